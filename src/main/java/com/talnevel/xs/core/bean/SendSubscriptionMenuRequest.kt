package com.talnevel.xs.core.bean

//发送订阅号菜单的bean
data class SendSubscriptionMenuRequest(val id: String?)
