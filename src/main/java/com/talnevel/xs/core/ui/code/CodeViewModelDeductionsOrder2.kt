/*
 * Runs onResults on any error, null or not, and discards the ErrorMessage itself.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelDeductionsOrder2(val onResults: () -> Unit) : (ErrorMessage?) -> Unit {
  override fun invoke(p1: ErrorMessage?) {
    onResults()
  }
}
