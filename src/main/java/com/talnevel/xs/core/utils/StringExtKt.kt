/*
 * Kotlin extensions that check form input. Each check returns true silently or shows an error
 * toast and returns false, testing emptiness first, then length, then format; checkPhoneNoToast
 * runs the phone check without toasts. isBlank treats only null and empty values as blank, and
 * isNotBlanks applies it to many values. toPhoneNumberShow groups a phone number with spaces for
 * display.
 */
@file:JvmName("StringExtKt")

package com.talnevel.xs.core.utils

import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import org.json.JSONObject

 fun String?.checkIdentity() : Boolean {
     when {
         // A null receiver gives null here, which is not true, so null takes this branch and gets
         // the length message; only a blank string reaches the empty message.
         this?.isBlank() != true -> {
             if (this?.length == 18) {
                 return true
             } else {
                 "身份证号长度有误".showToast(CustomToast.ERROR)
                 return false
             }
         }
         else -> {
             "身份证号不能为空".showToast(CustomToast.ERROR)
             return false
         }
     }
 }
 
 fun String?.checkPhone(): Boolean {
     when {
         this?.isBlank() != true -> {
             if (this?.length == 11) {
                 val check = Regex("^(?:\\+?86)?1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[0-35-9]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[0-35-9]\\d{2}|6[2567]\\d{2}|4[579]\\d{2})\\d{6}$").find(this) != null
                 if (check) {
                     return true
                 } else {
                     "手机号格式有误".showToast(CustomToast.ERROR)
                     return false
                 }
             } else {
                 "手机号长度有误".showToast(CustomToast.ERROR)
                 return false
             }
         }
         else -> {
             "手机号不能为空".showToast(CustomToast.ERROR)
             return false
         }
     }
 }
 
 fun String?.checkPhoneNoToast(): Boolean {
     when {
         !this.isNullOrBlank() -> {
             if (this.length == 11) {
                 val check = Regex("^(?:\\+?86)?1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[0-35-9]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[0-35-9]\\d{2}|6[2567]\\d{2}|4[579]\\d{2})\\d{6}$").find(this) != null
                 if (check) {
                     return true
                 } else {
                     return false
                 }
             } else {
                 return false
             }
         }
         else -> {
             return false
         }
     }
 }
 
 
 /**
  * true passes; false shows content, or a default prompt when content is null; null returns false
  * with no toast.
  */
 fun Boolean?.checkPolicy(content : String ?= null): Boolean {
     when(this){
         true -> return true
         false -> {
             if(content != null){
                 content.showToast()
             } else {
                 "请勾选协议".showToast()
             }
             return false
         }
         else -> return false
     }
 }
 
 fun String?.checkPwd(): Boolean {
     val content = this ?: ""
     return when {
         // The length must be 8 to 20 inclusive, so a 7-character password stops here with the
         // length message.
         content.length in 8..20 -> {
             when {
                 !VerifyUtils.verifyPassword(content) -> {
                     "密码不能含有特殊字符".showToast(CustomToast.ERROR)
                     return false
                 }
                 // A true result from verifyPwdStrength means the password is rejected as too
                 // simple.
                 VerifyUtils.verifyPwdStrength(content) -> {
                     "密码过于简单，请重新设置".showToast(CustomToast.ERROR)
                     return false
                 }
                 else -> true
             }
         }
         else -> {
             "密码长度只能为8~20位".showToast(CustomToast.ERROR)
             return false
         }
     }
 }
 
 fun String?.checkSmsCode() :Boolean {
     when {
         this?.isBlank() != true -> {
             // Only the length is checked, exactly 6 characters; the characters themselves are
             // not.
             if (this?.length == 6){
                 return true
             } else {
                 "验证码长度有误".showToast(CustomToast.ERROR)
                 return false
             }
         }
         else -> {
             "验证码不能为空".showToast(CustomToast.ERROR)
             return false
         }
     }
 }
 
 /**
  * 判断对象是否为空
  * 参数：
  * * null -> true
  * * "" -> true
  * * "   ", "\n\t" -> false
  * * [空列表] -> true
  * * {空Map} -> true
  * * {空JSON} -> true
  * * [空数组] -> true
  */
 inline fun <reified T> isBlank(value: T?): Boolean {
     // Whitespace strings count as filled: isBlank("  ") is false. Types not listed, such as a Set
     // or a number, are never blank.
     return when {
         value == null -> {
             true
         }
         value is String -> {
             value.isEmpty()
         }
         value is List<*> -> {
             value.isEmpty()
         }
         value is Map<*,*> -> {
             value.isEmpty()
         }
         value is JSONObject -> {
             value.length() == 0
         }
         value is Array<*> -> {
             value.isEmpty()
         }
         else -> {
             false
         }
     }
 }
 
 inline fun <reified T> isNotBlank(value: T?): Boolean{
     return !isBlank(value)
 }
 
 /**
  * 判断所有的对象都不为空
  */
 fun isNotBlanks(vararg values: Any?): Boolean{
     // Called with T as Any?, the runtime type checks in isBlank still apply. Example: ("a", "")
     // passes index 0, stops at index 1 and returns false; no arguments returns true.
     values.let {
         if(it.size > 0){
             var i = 0
             while (true){
                 if(isBlank(it[i])) break
                 i++
                 if(i >= it.size) return true
             }
         } else return true
     }
     return false
 }
 
 /**
  * 手机号显示格式处理
  */
 fun String?.toPhoneNumberShow(): String{
     // Example: "13812345678" becomes "138 1234 5678". The third step inserts at index 13, so
     // it adds a third space only when the input has more than 11 characters.
     var value = this ?: ""
     // lastIndex follows the length after each insert, so index 8 counts the first space; a value
     // shorter than 3 comes back unchanged and null gives "".
     var lastIndex = value.length
 
     if (lastIndex >= 3) {
         value = value.substring(0, 3) + " " + value.substring(3, lastIndex)
         lastIndex++
     }
     if (lastIndex >= 8) {
         value = value.substring(0, 8) + " " + value.substring(8, lastIndex)
         lastIndex++
     }
     if (lastIndex > 13) {
         value = value.substring(0, 13) + " " + value.substring(13, lastIndex)
     }
     return value
 }
