/*
 * Describes one identity file by name, type and photos, each a nullable string.
 */
package com.talnevel.xs.core.bean

data class IdentityBean(
    val fileName: String?,
    val fileType: String?,
    val photos: String?
)
