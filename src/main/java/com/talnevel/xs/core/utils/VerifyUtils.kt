/*
 * Validates user input: passwords, phone numbers, names, shop and terminal names, invite codes,
 * email, ID card numbers and their validity periods, and rate values. Most checks are full-string
 * regex matches through the private match helper, while checkEmail and isPositiveInteger call
 * Pattern.matches directly. The others are hand-written loops over characters or fixed substring
 * positions. Several return integer codes instead of booleans, and 0 means success in verifyIDCard
 * but failure in verifyIdCardExpiryDate. No state is kept between calls.
 */
package com.talnevel.xs.core.utils

import java.util.regex.Pattern

object VerifyUtils {

    // 常用正则表达式
    private const val PASSWORD = "^[a-zA-Z0-9]{6,10}$"

    /**
     * DIGITAL and LETTERS accept 6 to 10 characters that are either all digits or all ASCII
     * letters; verifyPwdStrength is true when either one matches.
     */
    private const val DIGITAL= "^[0-9]{6,10}$"
    private const val LETTERS= "^[a-zA-Z]{6,10}$"

    /**
     * Matches CJK characters, then lowercase, then uppercase, in that order. Every part is
     * optional, so the empty string matches; for example, "abcXY" passes.
     */
    private const val USER_REAL_NAME = "[\\u4e00-\\u9fa5]*[a-z]*[A-Z]*"

    /**
     * Inside brackets '|' is a literal, so it is accepted alongside digits, letters and CJK
     * characters; at least one character is required.
     */
    private const val SHOP_NAME = "[0-9|a-zA-Z|\\u4e00-\\u9fa5]+"

    /**
     * Allows letters, digits, CJK characters, plus, minus, and ASCII and full-width parentheses;
     * the star lets an empty name match.
     */
    private const val TERMINAL_NAME = "[a-zA-Z0-9\\u4e00-\\u9fa5\\+\\-\\(\\)\\（\\）]*"

    private const val INVITE_CODE = "[0-9|a-zA-Z]+"

    private const val EMAIL = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"

    /**
     * An optional leading plus, then digits only, so "0" and "+12" match and "-1" does not.
     */
    private const val POSITIVE_INTEGER = "^[+]?(\\d+)$"

    /**
     * One digit followed by five copies of itself. Under match, the whole string must be exactly
     * that, so "111111" is true and "1111112" is false.
     */
    private const val PASSWORD_SAME_REGX = "([\\d])\\1{5}"

    const val RATE_TWO = 0
    const val RATE_THREE = 1

    /**
     * A dotted start date, a dash, then either a second dotted date or a fixed two-character
     * literal. The unescaped '.' accepts any separator character.
     */
    private const val id_card_verify_regx = "\\d{4}.\\d{2}.\\d{2}-((\\d{4}.\\d{2}.\\d{2})|\\u957f\\u671f)"

    private const val id_card_correct_regx = "\\d{4}.\\d{2}.\\d{2}-\\u957f\\u671f"
    /**
     * A single 0, optionally followed by a dot and up to two digits, so "0.25" and "0." match but
     * "1" and "0.125" do not; rate_three allows up to three digits.
     */
    private const val rate_two = "^(0{1})(\\.\\d{0,2})?"
    private const val rate_three = "^(0{1})(\\.\\d{0,3})?"

    /** 匹配正则表达式  */
    private fun match(regex: String?, input: String?): Boolean {
        // Compiles the regex on every call, and matches() requires the entire input to fit the
        // pattern.
        return if (input == null || regex == null) {
            false
        } else Pattern.compile(regex).matcher(input).matches()
    }


    fun verifyPassword(input: String): Boolean = match(PASSWORD, input)

    /**
     * True only for exactly 11 characters that start with '1' and are all digits.
     */
    fun verifyPhoneNumber(phone: String?): Boolean {
        if (phone.isNullOrBlank()) {
            return false
        }

        if (phone.length != 11) {
            return false
        }

        if (phone[0] == '1') {

            for (y in 0 until phone.length) {

                val x = phone[y]

                if (!Character.isDigit(x)) {
                    return false
                }
            }
        } else {

            return false
        }

        return true
    }


    fun verifyPwdStrength(input: String): Boolean = match(DIGITAL,input) || match(LETTERS,input)

    fun verifyRealName(input: String) : Boolean = match(USER_REAL_NAME,input)

    fun verifyShopName(input: String) : Boolean = match(SHOP_NAME,input)


    fun verifyTerminalName(input: String) : Boolean = match(TERMINAL_NAME,input)


    fun verifyInviteCode(input: String) : Boolean = match(INVITE_CODE,input)

    fun checkEmail(string: String?): Boolean = Pattern.matches(EMAIL,string)

    fun isPositiveInteger(str: String?) : Boolean = Pattern.matches(POSITIVE_INTEGER, str)

    /**
     * Walks adjacent pairs, counting steps of +1 and -1, and stops at the first pair that is
     * neither. The result is true only when one count is exactly 5, so "123456" is true and
     * "1234567" gives 6 and is false. Every character must be a digit, since each is parsed with
     * toInt().
     */
    fun continuousArrangement(pwd: String): Boolean {
        var incresing = 0
        var decreasing = 0

        val chars = pwd.length - 1

        for (index in 0 until chars){

            /**判断相邻的两个数字是否连续：升序或降序，不连续即停止*/
            val pre_next_string = pwd.substring(index,index + 2)

            val firstInt = pre_next_string.substring(0,pre_next_string.length - 1).toInt()
            val nextInt = pre_next_string.substring(1,pre_next_string.length).toInt()
            if (nextInt - firstInt == 1){
                incresing++
            }else if(nextInt - firstInt == -1){
                decreasing++
            }else{
                break
            }
        }
        return incresing == 5 || decreasing == 5
    }

    fun pwdSameRegx(account: String): Boolean = match(PASSWORD_SAME_REGX,account)

    fun stringFilter(str: String): String {
        // 清除掉所有特殊字符
        val regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(str)
        // Drops anything that is not an ASCII letter, digit or CJK character in the given range,
        // then trims; for example, "a b-1" becomes "ab1".
        return m.replaceAll("").trim()
    }

    fun validateIdCardCorrect(input: String): Boolean {
      return match(id_card_correct_regx,input)
    }
    fun validateIdCardVerify(input: String): Boolean {
       return match(id_card_verify_regx,input)
    }

    /**
     * Expects "yyyy.MM.dd-yyyy.MM.dd". Returns 0 for a malformed period or any exception,
     * including strings shorter than 21 characters. It returns 1 when the end date is not after
     * DateUtils.getData(), -1 when the span is at most 20 years and the start is earlier than that
     * value, and 2 otherwise.
     */
    fun verifyIdCardExpiryDate(str: String): Int {

        try {

            // Despite the names, these four slices are the month and day fields of both dates,
            // checked against 1 to 12 and 1 to 31.
            val startYear = str.substring(5, 7).toInt()

            val endYear = str.substring(16, 18).toInt()

            val startMonth = str.substring(8, 10).toInt()

            val endMonth = str.substring(19, 21).toInt()


            if (!((1 <= startYear && 12 >= startYear) && (1 <= endYear && 12 >= endYear) && ((1 <= startMonth && 31 >= startMonth) && ((1 <= endMonth && 31 >= endMonth))))) {

                return 0
            }

            // Removing the dots turns the end date into an eight-digit number, which is compared
            // as an integer.
            val endDate = str.substring(11).replace(".", "").toInt()

            //证件有效期不晚于当前日期
            if (endDate <= DateUtils.getData().toInt()) {
                return 1
            } else {
                val temp_end = str.substring(11, 15).toInt()
                val temp_start = str.substring(0, 4).toInt()

                // Only the year fields count toward the span, so a 20-year difference reaches the
                // start-date check and a 21-year one returns 2 directly.
                if (temp_end - temp_start <= 20) {
                    val start_date = str.substring(0, 10).replace(".", "")
                    if (start_date.toInt() < DateUtils.getData().toInt())
                        return -1
                }

                return 2
            }

        } catch (e: Exception) {
            return 0
        }
    }


    /**
     * 功能：判定输入汉字
     *
     * @param str
     * @return boolean true表示是汉字
     */
    fun isChinese(str :String): Boolean {
        var isChinese = true
        val length = str.length
        var i = 0
        if (length > 0) {
            do {
                val s = i++
                if (str[s] !in '\u4e00'..'\u9fa4') {
                    isChinese = false
                    break
                }
            } while (i < length)
        }
        return isChinese
    }

    /**
     * This check is wider than the string overload because it also accepts extension and
     * compatibility ideographs, general and CJK punctuation, and full-width forms.
     */
    private fun isChinese(c: Char): Boolean {
        val ub = Character.UnicodeBlock.of(c)
        return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    /**
     * Each Char goes to the private isChinese(Char) overload, and an empty name passes.
     */
    fun checkNameChese(name: String): Boolean {
        var pass = true
        val nameChar = name.toCharArray()
        val length = name.length
        if (length > 0) {
            var i = 0
            do {
                val s = i++
                if (!isChinese(nameChar[s])) {
                    pass = false
                    break
                }
            } while (i < length)
        }
        return pass

    }

    /**
     * Returns 0 when valid. Otherwise it returns 1 for a length other than 18, 2 for a non-digit
     * in the first 17 positions, 3 for a final character other than a digit, x or X, 4 for a year
     * outside 1900 to 2100, 5 for a bad month, and 6 for a day outside that month's range.
     */
    fun verifyIDCard(s: String): Int {
        if (s.length != 18) {
            return 1
        }
        for (i in 0..16) {
            if (s[i] < '0' || s[i] > '9') {
                return 2
            }
        }
        if (s[17] != 'x' && s[17] != 'X' && (s[17] < '0' || s[17] > '9')) {
            return 3
        }
        //代表年份
        val year = Integer.parseInt(s.substring(6, 10))
        if (year < 1900 || year > 2100) {
            return 4
        }
        //代表月份
        val month = Integer.parseInt(s.substring(10, 12))
        if (month < 1 || month > 12) {
            return 5
        }
        //代表日期 判断每个月多少天
        val day = Integer.parseInt(s.substring(12, 14))
        // Gregorian leap rule: 2000 is a leap year, 1900 is not, so February allows 29 days only
        // in the first case.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            if (month == 2) {
                if (day < 1 || day > 29) {
                    return 6
                }
            } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                if (day < 1 || day > 31) {
                    return 6
                }
            } else {
                if (day < 1 || day > 30) {
                    return 6
                }
            }
        } else {
            if (month == 2) {
                if (day < 1 || day > 28) {
                    return 6
                }
            } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                if (day < 1 || day > 31) {
                    return 6
                }
            } else {
                if (day < 1 || day > 30) {
                    return 6
                }
            }
        }
        return 0
    }


    /**
     * Returns true as soon as any value fails the pattern chosen by type, so true means invalid.
     * It returns false when all values pass, when no values are given, or when type is neither
     * constant. For example, RATE_TWO with "0.5" and "0.123" returns true.
     */
    fun verifyRateFormat(type: Int, vararg args: String): Boolean{

        args.forEach { value ->

           when(type) {

               RATE_THREE -> {

                   if (!match(rate_three, value)) {

                       return true
                   }
               }
               RATE_TWO -> {

                   if (!match(rate_two, value)) {

                       return true
                   }
               }
           }

        }

        return false

    }

}
