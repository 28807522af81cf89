/*
 * Ad request parameters; countyName defaults to AppConfig.mLocation.district when omitted.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.config.AppConfig

data class AdvertisingRequest(val productType: String?, val advertisingSpace: String?, val countyName: String? = AppConfig.mLocation.district)
