/*
 * Runs onCheckSuccess only when AppConfig.orgDevPolicyFlag is exactly "1"; any other value, null
 * included, runs onCheckError, and exactly one callback fires synchronously.
 */
package com.talnevel.xs.core.utils.ext

import androidx.fragment.app.FragmentActivity
import com.talnevel.xs.core.config.AppConfig

fun FragmentActivity.checkServicePolicy(onCheckSuccess: () -> Unit, onCheckError: () -> Unit) {
    if(AppConfig.orgDevPolicyFlag != "1") {
        onCheckError()
    } else {
        onCheckSuccess()
    }
}
