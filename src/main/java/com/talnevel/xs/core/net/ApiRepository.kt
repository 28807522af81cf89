/*
 * Holds the TalneVelApi service from RetrofitManager and the PGService.getInstance() result so
 * that subclasses and callers can reach both API clients.
 */
package com.talnevel.xs.core.net

import com.talnevel.xs.core.net.newApi.TalneVelApi
import com.talnevel.xs.core.net.pic.PGService

open class ApiRepository {

    /**
     * 客户端的接口
     */
    private val uenApi = RetrofitManager.get().getService(TalneVelApi::class.java)

    fun getUenApi() = uenApi

    /**
     * 第三方接口
     */
    val mPGservice: PGService = PGService.getInstance()
}
