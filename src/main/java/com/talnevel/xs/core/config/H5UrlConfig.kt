/*
 * Holds one constant web address for the app's download page.
 */
package com.talnevel.xs.core.config

object H5UrlConfig {
    const val BASE_DOWNLOAD_WFM = "https://h5.example/wfm-merchant-h5/portal/#/wfm/download_wfm"
}
