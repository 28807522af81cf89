/*
 * Passes the bind result to onSuccess with true; a null bean still reports true.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CheckBindBean

class CodeViewModelCheckBind3(val onSuccess: (CheckBindBean?, Boolean) -> Unit) :
    (CheckBindBean?) -> Unit {
  override fun invoke(p1: CheckBindBean?) {
    onSuccess(p1, true)
  }

}
