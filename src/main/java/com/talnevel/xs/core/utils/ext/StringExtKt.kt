/*
 * Decides emptiness for any value. Null counts as blank, and a String, List, Map, JSONObject or
 * Array is blank only when it holds nothing; isNotBlank and isNotBlanks both build on isBlank.
 */
package com.talnevel.xs.core.utils.ext

import org.json.JSONObject

fun <T> isBlank(value: T?): Boolean {
    if (value == null) return true
    when (value) {
        //String类型
        is String -> return value.isEmpty()
        //list类型
        is List<*> -> return value.isEmpty()
        //Map集合
        is Map<*, *> -> return value.isEmpty()
        //JSONObject
        is JSONObject-> return value.length()==0
        //任意类型数组
        is Array<*> -> return value.isEmpty()
    }
    // Any other non-null type, such as a number or a Set, is never blank.
    return false
}

fun <T> isNotBlank(value: T?): Boolean {
    return !isBlank(value)
}

/**
 * 检测多个字段非空
 */
fun isNotBlanks(vararg values: Any?): Boolean {
    // With no arguments the loop is skipped and the result is true; otherwise the first blank
    // argument returns false.
    val counts = values.size
    if (counts > 0){
        for (index in 0 until counts) {
            if (isBlank(values[index])){
                return false
            }
        }
    }
    return true
}
