package com.talnevel.xs.core.utils

/**
 * checkPhone(phone) form of [String.checkPhone] (StringExtKt.kt): same rules and the same error
 * toasts. Kept in its own file because both forms have the JVM signature checkPhone(String).
 */
fun checkPhone(phone: String?): Boolean = phone.checkPhone()
