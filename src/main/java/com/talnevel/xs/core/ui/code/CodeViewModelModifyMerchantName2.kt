/*
 * Calls onSuccess for any CommonBlankRequest, null or not, and discards the request object itself.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CommonBlankRequest

class CodeViewModelModifyMerchantName2(val onSuccess: () -> Unit) : (CommonBlankRequest?) -> Unit {
  override fun invoke(p1: CommonBlankRequest?) {
    onSuccess()
  }

}
