/*
 * Push message type codes, grouped as pass-through or notification-bar messages. Most codes come
 * in two forms: an Int for numeric comparison and the same digits as a String for text fields.
 */
package com.talnevel.xs.core.receiver

/**
 * The interface serves only as a namespace for the companion constants.
 */
interface PushMsgType {

    companion object {
        // 透传消息类 1收款消息
        const val PUSH_MSG_TYPE_1_RECEIVED = 1
        const val PUSH_MSG_TYPE_1_RECEIVED_STR = "1"

        // 透传消息类 2 付款消息
        const val PUSH_MSG_TYPE_2_PAY = 2
        const val PUSH_MSG_TYPE_2_PAY_STR = "2"

        // 透传 4转账  9撤销
        const val PUSH_MSG_TYPE_WITHDRAWAL = "4"
        const val PUSH_MSG_TYPE_CANCEL_PAY = "9"

        // 通知栏1 聊天消息
        const val PUSH_MSG_TYPE_66_CHAT_MAN = 66
        const val PUSH_MSG_TYPE_66_CHAT_MAN_STR = "66"

        // 通知栏2 聊天消息
        const val PUSH_MSG_TYPE_66_CHAT_GROUP = 67
        const val PUSH_MSG_TYPE_66_CHAT_GROUP_STR = "67"

        // 透传消息类 0默认逻辑
        const val PUSH_MSG_TYPE_0_DEFAULT = 0
        const val PUSH_MSG_TYPE_0_DEFAULT_STR = "0"

        // 通知栏消息类 80 系统通知消息
        const val PUSH_MSG_TYPE_80_SYS_NOTICE = 80
        const val PUSH_MSG_TYPE_80_SYS_NOTICE_STR = "80"
        /**
         * The withdraw notice code is "8", separate from the system notice code "80".
         */
        const val PUSH_MSG_TYPE_80_SYS_NOTICE_WITHDRAW = "8"
    }

}
