/*
 * Singleton callback that discards the replaced template content string.
 */
package com.talnevel.xs.core.ui.business

object ReplaceTempContentIgnoreHandler : (String) -> Unit {

    override fun invoke(result: String) {
        // 结果不做处理
    }
}
