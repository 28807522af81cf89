/*
 * Forwards a non-null ErrorMessage to onError unchanged; the wrapper neither inspects nor
 * transforms it.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelGenerateDynamicQrcode2(val onError: (ErrorMessage) -> Unit) :
    (ErrorMessage) -> Unit {
  override fun invoke(p1: ErrorMessage) {
    onError(p1)
  }

}
