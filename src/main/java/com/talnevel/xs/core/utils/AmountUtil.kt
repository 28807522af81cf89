package com.talnevel.xs.core.utils

import android.text.TextUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object AmountUtil {



    /**
     * 保留两位小数 为 金额设置两位小数
     * @param text  需要转换的的数字
     * @return 金额
     */
    fun changeTwoDecimals(text: String?): String {
        if (text == null || "null" == text || TextUtils.isEmpty(text)) {
            return "0.00"
        }
        var sb = text
        if (text.contains(",")) {
            // Thousands separators are stripped first because BigDecimal rejects "1,234.5"; any
            // other non-numeric text still throws NumberFormatException.
            sb = sb.replace(",", "")
        }
        // ROUND_UP rounds away from zero, so "1.001" becomes "1.01" and "-1.001" becomes "-1.01";
        // any non-zero third decimal raises the last cent.
        return BigDecimal(sb).setScale(2, BigDecimal.ROUND_UP).toString()
    }


    /**
     * 保留两位小数
     * 获取相减的结果
     * @param money 当前的余额数字
     * @param rate 转换比例
     * @return  金额
     */
    fun changeSubtractDecimals(money: String, rate: String): String {
        // Returns early when either is empty, since BigDecimal("") would throw
        // NumberFormatException.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(rate)) {
            return "0.00"
        }

        val num = BigDecimal(money).subtract(BigDecimal(rate))
        return num.setScale(2, BigDecimal.ROUND_UP).toString()
    }



    /**
     * 保留两位小数
     * 根据汇率码 获取兑换金额
     * 金额字符串 保留两位小数
     * @param money 当前的余额数字
     * @param rate 转换比例
     * @return 兑换后的金额数字
     */
    fun changeMultiplyDecimals(money: String, rate: String): String {
        // Returns early when either is empty, so no empty argument reaches BigDecimal.
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(rate)) {
            return "0.00"
        }
        val num = BigDecimal(money).multiply(BigDecimal(rate))
        return num.setScale(2, BigDecimal.ROUND_UP).toString()
    }

    /**
     * 不保留小数
     * 根据倍数 获取相乘后的金额(取整数部分)
     * @param money 当前的余额数字
     * @param multiple 倍数
     * @return 相乘后的金额数字
     */
    fun changeMultiplyNoDecimals(money: String, multiple: String): String {
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(multiple)) {
            return "0.00"
        }
        val num = BigDecimal(money).multiply(BigDecimal(multiple))
        // toBigInteger truncates toward zero, so "2.5" times "3" gives "7" and "-7.5" gives "-7",
        // yet the early return still yields "0.00".
        return num.toBigInteger().toString()
    }


    /**
     * 获取相加后的结果
     * decimalPointNumber 未参与计算, 默认四位
     */
    fun add(v1: String?, v2: String?, decimalPointNumber: Int = 4): Double {
        val b1 = BigDecimal(v1)
        val b2 = BigDecimal(v2)
        return b1.add(b2).toDouble()
    }


    /**
     * 获取相减后的结果
     * 任一参数为空时返回 0
     */
    fun sub(v1: String?, v2: String?): Double {
        if (v1.isNullOrBlank() || v2.isNullOrBlank()) return 0.0
        val b1 = BigDecimal(v1)
        val b2 = BigDecimal(v2)
        return b1.subtract(b2).toDouble()
    }


    /**
     * 比较大小
     * v1 大于v2 返回 1
     * v1 等于v2 返回 0
     * v1 小于v2 返回 -1
     */
    fun compareTo(v1: String, v2: String): Int {
        val b1 = BigDecimal(v1)
        val b2 = BigDecimal(v2)
        // Uses compareTo rather than equals, so "1.0" and "1.00" compare as 0 despite different
        // scales.
        return b1.compareTo(b2)
    }

    /**
     * 金额格式化(千分位, 保留两位小数)[没有千分位会显示0]
     */
    fun formatAmountWithComma(amount: Double?): String {
        if (amount == null) return "0.00"
        if (amount == 0.0) return "0.00"
        // DecimalFormat defaults to HALF_EVEN, so 2.345 is formatted from its binary double value
        // and may not round as expected; 1234.5 gives "1,234.50".
        val format = DecimalFormat("#,##0.00")
        return format.format(amount)
    }
    /**
     * 金额格式化(千分位, 保留两位小数)[没有千分位会显示0]
     */
    fun formatAmountWithCommaWithHalfUp(amount: Double?): String {
        if (amount == null) return "0.00"
        if (amount == 0.0) return "0.00"
        val format = DecimalFormat("#,##0.00")
        // HALF_UP still works on the double's binary value, so values like 1.005 may format as
        // "1.00".
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(amount)
    }

    fun formatAmountWithComma(amount: Float?): String {
        if (amount == null) return "0.00"
        if (amount == 0.0f) return "0.00"
        val format = DecimalFormat("#,##0.00")
        return format.format(amount)
    }

    fun formatAmountWithComma(amount: String?): String {
        if (amount == null) return "0.00"
        val value = amount.toDoubleOrNull() ?: return "0.00"
        if (value == 0.0) return "0.00"
        val format = DecimalFormat("#,##0.00")
        return format.format(value)
    }
    /**
     * 金额格式化(千分位, 不保留两位小数)[没有千分位会显示0]
     */
    fun formatInteger(amount: String?): String {
        if (amount == null) return "0"
        if (amount.isBlank()) return "0"
        // Non-integer text, such as decimals, is returned unchanged without separators.
        if (!VerifyUtils.isPositiveInteger(amount)) return amount
        val format = DecimalFormat(",###")
        // toInt throws for values above Int.MAX_VALUE even when the digit check passes.
        return format.format(amount.toInt())
    }
}
