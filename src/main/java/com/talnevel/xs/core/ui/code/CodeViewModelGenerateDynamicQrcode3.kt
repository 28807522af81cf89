/*
 * Hands a non-null GenerateDynamicQrcodeResponse to onSuccess as is; no null check is needed
 * because the parameter type excludes null.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.GenerateDynamicQrcodeResponse

class CodeViewModelGenerateDynamicQrcode3(val onSuccess: (GenerateDynamicQrcodeResponse) -> Unit) :
    (GenerateDynamicQrcodeResponse) -> Unit {
  override fun invoke(p1: GenerateDynamicQrcodeResponse) {
    onSuccess(p1)
  }

}
