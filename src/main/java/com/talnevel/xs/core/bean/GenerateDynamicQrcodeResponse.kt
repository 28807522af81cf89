/*
 * Wraps a single nullable string, content, and adds no behaviour of its own.
 */
package com.talnevel.xs.core.bean

data class GenerateDynamicQrcodeResponse(
        val content: String?
)
