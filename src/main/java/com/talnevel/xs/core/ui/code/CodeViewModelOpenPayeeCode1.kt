/*
 * Singleton no-argument callback whose invoke has an empty body and does nothing.
 */
package com.talnevel.xs.core.ui.code

object CodeViewModelOpenPayeeCode1 : () -> Unit {
  override fun invoke() {
  }
}
