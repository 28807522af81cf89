/*
 * Formats and masks display strings. Amounts go to AmountUtil, and the masking helpers replace
 * part of an ID, bank card, phone number or name with asterisks, mostly leaving short input
 * unchanged. getFirstLetter turns CharacterParser's output into an A–Z index letter or #.
 */
package com.talnevel.xs.core.utils.ext

import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.CharacterParser
import java.util.Locale

fun String?.formatAmount(): String {
    return AmountUtil.formatAmountWithComma(this)
}


/** 身份证号加密信息 **/
fun String.idNoEncrypt(startIndex: Int, endIndex: Int, number: Int): String {
    if (isBlank()){
        return this
    }
    // Input shorter than 18 is returned as is. Otherwise [startIndex, endIndex) is replaced by
    // number asterisks, so 6, 14, 8 keeps an 18-character value at 18 characters.
    if (this.length < 18) {
        return this
    }
    var str: StringBuilder = StringBuilder()
    if (number > 0) {
        for (i in 0 until number) {
            str.append("*")
        }
    }
    return this.replaceRange(startIndex, endIndex, str)
}


fun String.bankCardNumEncrypt(): String {
    return if ((this.length) < 4) {
        "**** ${this}"
    } else {
        // Keeps only the last four characters, so 6222021234567890 becomes **** 7890.
        this.replaceRange(0, this.length - 4, "**** ")
    }
}

fun String.idCardNumEncrypt(): String {
    return if (this.length >= 10) {
        // Keeps the first six and last four characters and always inserts eight asterisks, so an
        // 18-character ID stays 18 long.
        this.replaceRange(6, this.length - 4, "********")
    } else {
        this
    }

}

fun String.phoneNumEncrypt(): String {
    return if (this.length >= 7) {
        // 13812345678 becomes 138****5678; the middle is always four asterisks, whatever its
        // length.
        this.replaceRange(3, this.length - 4, "****")
    } else {
        this
    }
}


fun String.authNameEncrypt(): String {
    if (isBlank()){
        return this
    }
    if (this.length < 2) {
        return this
    }
    // A two-character name keeps its first character. Longer names keep first and last, with one
    // asterisk per hidden character, so ABCD becomes A**D.
    if (this.length == 2) {
        return this.replaceRange(1,2,"*")
    }
    val str = StringBuilder()
    for (i in 1 until (this.length -1 )) {
        str.append("*")
    }
    return this.replaceRange(1,this.length -1,str)
}


fun String.nameEncrypt(number:Int): String {
    if (isBlank()){
        return this
    }
    if (this.length < number) {
        return this
    }
    val str = StringBuilder()
    if (number > 0) {
        for (i in 0 until number) {
            str.append("*")
        }
    }
    // The first number characters become asterisks; a string shorter than number is returned
    // unchanged.
    return this.replaceRange(0,number,str)
}


fun String.getFirstLetter(): String {
    // Uppercases the first character of getSelling's result; anything outside A–Z, or an empty
    // result, yields #.
    var temp = CharacterParser.getInstance().getSelling(this).take(1).toUpperCase(Locale.ROOT)
    return if (temp.matches(Regex("[A-Z]"))) temp else "#"
}
