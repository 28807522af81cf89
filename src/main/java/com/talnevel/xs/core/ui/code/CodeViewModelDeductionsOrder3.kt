/*
 * Runs onResults when the CommonBlankRequest arrives, null or not, without reading its contents.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CommonBlankRequest

class CodeViewModelDeductionsOrder3(val onResults: () -> Unit) : (CommonBlankRequest?) -> Unit {
  override fun invoke(p1: CommonBlankRequest?) {
    onResults()
  }

}
