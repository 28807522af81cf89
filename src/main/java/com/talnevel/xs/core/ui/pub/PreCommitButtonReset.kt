/*
 * Error callback that re-enables the activity's commit button and ignores the error message.
 */
package com.talnevel.xs.core.ui.pub

import com.talnevel.xs.core.bean.ErrorMessage

class PreCommitButtonReset(private val activity:ChangeSettlementCardActivity) : (ErrorMessage) -> Unit {
    override fun invoke(it: ErrorMessage) {
        activity.setCommitBtnStatus(true)
    }
}
