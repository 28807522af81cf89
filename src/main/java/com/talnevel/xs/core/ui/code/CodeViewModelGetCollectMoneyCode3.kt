/*
 * Passes a non-null CollectMoneyResponse directly to onSuccess; any handling of its fields belongs
 * to that lambda.
 */
package com.talnevel.xs.core.ui.code

import com.talnevel.xs.core.bean.CollectMoneyResponse

class CodeViewModelGetCollectMoneyCode3(val onSuccess: (CollectMoneyResponse) -> Unit) :
    (CollectMoneyResponse) -> Unit {
  override fun invoke(p1: CollectMoneyResponse) {
    onSuccess(p1)
  }

}
