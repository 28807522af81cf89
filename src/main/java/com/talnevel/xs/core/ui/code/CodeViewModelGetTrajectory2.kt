/*
 * Shared singleton callback that ignores its CommonBlankRequest and does nothing.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CommonBlankRequest

object CodeViewModelGetTrajectory2 : (CommonBlankRequest?) -> Unit {
  override fun invoke(p1: CommonBlankRequest?) {
  }
}
