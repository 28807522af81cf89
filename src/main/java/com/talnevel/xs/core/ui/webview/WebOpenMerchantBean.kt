/*
 * Holds ten mutable, nullable string fields; the data class supplies equality and copy.
 */
package com.talnevel.xs.core.ui.webview

/**
 * Each field defaults to null, allowing a no-argument instance.
 */
data class WebOpenMerchantBean(
        var shopAuditStatus: String? = null,
        var refuseType: String? = null,
        var merchantType: String? = null,
        var shopStatus: String? = null,
        var userId: String? = null,
        var applyResult: String? = null,
        var payStatus: String? = null,
        var isAgent: String? = null,
        var clickChannel: String? = null,
        var faceFlag: String? = null,
)
