/*
 * Holds reminder content, status, type and extJson as nullable strings; extJson stays unparsed
 * here.
 */
package com.talnevel.xs.core.bean

data class RemindBean(
        val content : String?,
        val status : String?,
        val extJson : String?,
        val type : String?) {
    override fun toString(): String {
        return "RemindBean(content=$content, status=$status, extJson=$extJson, type=$type)"
    }
}
