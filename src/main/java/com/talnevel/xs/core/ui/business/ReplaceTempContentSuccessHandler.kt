/*
 * Forwards the replaced template content string to onSuccess unchanged.
 */
package com.talnevel.xs.core.ui.business

class ReplaceTempContentSuccessHandler(
    private val onSuccess: (data: String) -> Unit
) : (String) -> Unit {

    override fun invoke(result: String) {
        onSuccess(result)
    }
}
