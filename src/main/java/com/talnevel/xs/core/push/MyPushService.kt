/*
 * Declares a service that takes all of JCommonService's behaviour unchanged.
 */
package com.talnevel.xs.core.push

import cn.jpush.android.service.JCommonService

class MyPushService : JCommonService()
