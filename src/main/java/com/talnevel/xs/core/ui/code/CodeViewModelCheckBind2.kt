/*
 * Turns any error, null included, into onSuccess(null, false), so callers see failure only through
 * the Boolean.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CheckBindBean
import com.talnevel.xs.core.bean.ErrorMessage

class CodeViewModelCheckBind2(val onSuccess: (CheckBindBean?, Boolean) -> Unit) :
    (ErrorMessage?) -> Unit {
  override fun invoke(p1: ErrorMessage?) {
    onSuccess(null, false)
  }

}
