/*
 * A success handler that ignores the CommonBlankRequest result and calls the no-argument onSuccess
 * callback.
 */
package com.talnevel.xs.core.ui.auth

import com.talnevel.xs.core.bean.CommonBlankRequest

class SaveFaceImageAndVideoOnSuccess(val onSuccess: () -> Unit) : (CommonBlankRequest) -> Unit {

    override fun invoke(p1: CommonBlankRequest) {
        onSuccess()
    }

}
