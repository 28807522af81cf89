/*
 * Single-method callback that hands its implementer a nullable string.
 */
package com.talnevel.xs.core.widget

interface OnAutomaticListener {

    fun onAutomatic(text: String?)
}
