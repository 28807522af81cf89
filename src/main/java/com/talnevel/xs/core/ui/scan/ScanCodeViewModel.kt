/*
 * Classifies a scanned string as a terminal code, a payment code or unknown by matching it against
 * regular expressions built from three base URL prefixes (current, old, business), and returns the
 * part after the prefix. init fills the five pattern lists and must run before handleDecode;
 * otherwise every list is empty and every scan comes back as UNKNOWN_TYPE. handleDecode tries four
 * groups in a fixed order: plain terminal, AES-encrypted terminal, QrCrypto-encrypted terminal,
 * then payment. It returns on the first match that yields a usable code. Encrypted terminal codes
 * are decrypted through handleScanCode or QrCrypto before they are returned.
 */
package com.talnevel.xs.core.ui.scan

import com.talnevel.xs.core.bean.ScanResult
import com.talnevel.xs.core.net.EnvironmentManager.SCAN_BASE_BUSINESS_URL
import com.talnevel.xs.core.net.EnvironmentManager.SCAN_BASE_URL
import com.talnevel.xs.core.net.EnvironmentManager.SCAN_BASE_URL_OLD
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.encrypt.AESUtil
import com.talnevel.xs.core.utils.encrypt.QrCrypto
import java.util.regex.Pattern

class ScanCodeViewModel: BaseViewModel() {

    companion object{

        /**
         * Type codes stored in ScanResult; UNKNOWN_TYPE is always paired with an empty code
         * string.
         */
        const val TERMINAL_TYPE = 1

        const val PAYMENT_TYPE = 2

        const val UNKNOWN_TYPE = -1

        /**
         * The key AESUtil.decrypt uses in both branches of handleScanCode.
         */
        private const val ENCRYPT_KEY = "YOUR_AES_KEY"

        /**
        * 终端设备的二维码规则
        */
        val TERMINAL_PATTERN = "^" + SCAN_BASE_URL + "[A-Z]{4}[0-9]{12}$"

        /**
         * Each rule has one variant per base URL, and the URL text goes into the regex without
         * quoting. A plain terminal code is exactly 4 capital letters followed by 12 digits, e.g.
         * ABCD123456789012.
         */
        val TERMINAL_PATTERN_OLD = "^" + SCAN_BASE_URL_OLD + "[A-Z]{4}[0-9]{12}$"

        val TERMINAL_PATTERN_BUSINESS = "^" + SCAN_BASE_BUSINESS_URL + "[A-Z]{4}[0-9]{12}$"

        /**
         * 对终端设备的二维码的加密规则
         */
        val TERMINAL_ENCRYPTED_PATTERN = "^" + SCAN_BASE_URL + "[a-zA-Z0-9=/+]{44}$"

        /**
         * Exactly 44 characters from the Base64 alphabet follow the prefix; these codes are
         * decrypted with AESUtil.
         */
        val TERMINAL_ENCRYPTED_PATTERN_OLD = "^" + SCAN_BASE_URL_OLD + "[a-zA-Z0-9=/+]{44}$"

        val TERMINAL_ENCRYPTED_PATTERN_BUSINESS = "^" + SCAN_BASE_BUSINESS_URL + "[a-zA-Z0-9=/+]{44}$"

        /**
         * 支付授权码的规则
         */
        val PAYMENT_PATTERN = "^" + SCAN_BASE_URL + "[A-Z0-9]{48}$"

        /**
         * Exactly 48 capital letters or digits. The UNLIMITED variants below accept 48 or more.
         */
        val PAYMENT_PATTERN_OLD = "^" + SCAN_BASE_URL_OLD + "[A-Z0-9]{48}$"

        val PAYMENT_PATTERN_BUSINESS = "^" + SCAN_BASE_BUSINESS_URL + "[A-Z0-9]{48}$"

        /**
         * 支付授权码的规则(无长度限制)
         */
        val PAYMENT_PATTERN_UNLIMITED = "^" + SCAN_BASE_URL + "[A-Z0-9]{48,}$"

        val PAYMENT_PATTERN_UNLIMITED_OLD = "^" + SCAN_BASE_URL_OLD + "[A-Z0-9]{48,}$"

        val PAYMENT_PATTERN_UNLIMITED_BUSINESS = "^" + SCAN_BASE_BUSINESS_URL + "[A-Z0-9]{48,}$"

        /**
         * 终端设备二维码的另一种加密规则，8-12位字母加数字的码
         */
        val TERMINAL_ENCRYPTED_PATTERN_2 = "^" + SCAN_BASE_URL + "[a-zA-Z0-9]{8,12}$"

        /**
         * 8 to 12 letters or digits, decoded by QrCrypto rather than AESUtil.
         */
        val TERMINAL_ENCRYPTED_PATTERN_2_OLD = "^" + SCAN_BASE_URL_OLD + "[a-zA-Z0-9]{8,12}$"

        val TERMINAL_ENCRYPTED_PATTERN_2_BUSINESS = "^" + SCAN_BASE_BUSINESS_URL + "[a-zA-Z0-9]{8,12}$"

    }

    /**
     * Each list holds the current, old and business variants in that order. handleDecode uses the
     * loop index to pick which prefix length to strip, so the order here and in init must match
     * those when branches.
     */
    private val terminalPatternList = ArrayList<String>()
    private val terminalEncryptedPatternList = ArrayList<String>()
    private val paymentPatternList = ArrayList<String>()
    private val paymentPatternUnlimitedList = ArrayList<String>()
    private val terminalEncryptedList = ArrayList<String>()

    /**
     * Entries are appended, never cleared, so a second call adds the same patterns again after the
     * first three.
     */
    fun init() {
        terminalPatternList.add(TERMINAL_PATTERN)
        terminalPatternList.add(TERMINAL_PATTERN_OLD)
        terminalPatternList.add(TERMINAL_PATTERN_BUSINESS)

        terminalEncryptedPatternList.add(TERMINAL_ENCRYPTED_PATTERN)
        terminalEncryptedPatternList.add(TERMINAL_ENCRYPTED_PATTERN_OLD)
        terminalEncryptedPatternList.add(TERMINAL_ENCRYPTED_PATTERN_BUSINESS)


        paymentPatternList.add(PAYMENT_PATTERN)
        paymentPatternList.add(PAYMENT_PATTERN_OLD)
        paymentPatternList.add(PAYMENT_PATTERN_BUSINESS)

        paymentPatternUnlimitedList.add(PAYMENT_PATTERN_UNLIMITED)
        paymentPatternUnlimitedList.add(PAYMENT_PATTERN_UNLIMITED_OLD)
        paymentPatternUnlimitedList.add(PAYMENT_PATTERN_UNLIMITED_BUSINESS)

        terminalEncryptedList.add(TERMINAL_ENCRYPTED_PATTERN_2)
        terminalEncryptedList.add(TERMINAL_ENCRYPTED_PATTERN_2_OLD)
        terminalEncryptedList.add(TERMINAL_ENCRYPTED_PATTERN_2_BUSINESS)

    }

    /**
     * Returns the first match in group order. A plain terminal code wins over every encrypted or
     * payment form, and an encrypted match that fails to decrypt falls through to the later groups
     * instead of returning.
     */
    fun handleDecode(result: String, forPaymentUnlimited: Boolean): ScanResult{
        KLog.d("handleDecode $result")

        for ((index, value) in terminalPatternList.withIndex()){
            if (Pattern.compile(value).matcher(result).matches()){
                // Index 0, 1 and 2 map to the current, old and business base URLs. For example,
                // SCAN_BASE_URL + "ABCD123456789012" matches at index 0 and yields
                // "ABCD123456789012".
                val scanCode = when (index) {
                    0 -> {
                        result.substring(SCAN_BASE_URL.length)
                    }
                    1 -> {
                        result.substring(SCAN_BASE_URL_OLD.length)
                    }
                    2 -> {
                        result.substring(SCAN_BASE_BUSINESS_URL.length)
                    }
                    else -> {
                        result.substring(SCAN_BASE_URL.length)
                    }
                }
                return ScanResult(TERMINAL_TYPE, scanCode)
            }

        }

        for ((index, value) in terminalEncryptedPatternList.withIndex()){
            if (Pattern.compile(value).matcher(result).matches()){
                val scanCode = when (index) {
                    0 -> {
                        result.substring(SCAN_BASE_URL.length)
                    }
                    1 -> {
                        result.substring(SCAN_BASE_URL_OLD.length)
                    }
                    2 -> {
                        result.substring(SCAN_BASE_BUSINESS_URL.length)
                    }
                    else -> {
                        result.substring(SCAN_BASE_URL.length)
                    }
                }

                // decryptDirect true skips the 12-digit check and always runs AES. A null or empty
                // result, including a decryption exception, lets the loop move on to the next
                // variant.
                val decryptQrCode = handleScanCode(scanCode, true)
                if (!decryptQrCode.isNullOrEmpty()){
                    return ScanResult(TERMINAL_TYPE, decryptQrCode)
                }
            }
        }

        for ((index, value) in terminalEncryptedList.withIndex()){
            if (Pattern.compile(value).matcher(result).matches()){
                // The try covers both the substring and QrCrypto. Any exception is printed and
                // matching continues with the next variant.
                try {
                    val scanCode = when (index) {
                        0 -> {
                            result.substring(SCAN_BASE_URL.length)
                        }
                        1 -> {
                            result.substring(SCAN_BASE_URL_OLD.length)
                        }
                        2 -> {
                            result.substring(SCAN_BASE_BUSINESS_URL.length)
                        }
                        else -> {
                            result.substring(SCAN_BASE_URL.length)
                        }
                    }
                    val decryptQrCode = QrCrypto.decryptQrCode(scanCode)
                    if (!decryptQrCode.isNullOrEmpty()){
                        return ScanResult(TERMINAL_TYPE, decryptQrCode)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }

        // The flag only changes the length rule. A 50-character uppercase code after SCAN_BASE_URL
        // becomes PAYMENT_TYPE when the flag is true and UNKNOWN_TYPE when it is false.
        if (forPaymentUnlimited){
            for ((index, value) in paymentPatternUnlimitedList.withIndex()){
                if (Pattern.compile(value).matcher(result).matches()){
                    val scanCode = when (index) {
                        0 -> {
                            result.substring(SCAN_BASE_URL.length)
                        }
                        1 -> {
                            result.substring(SCAN_BASE_URL_OLD.length)
                        }
                        2 -> {
                            result.substring(SCAN_BASE_BUSINESS_URL.length)
                        }
                        else -> {
                            result.substring(SCAN_BASE_URL.length)
                        }
                    }
                    return ScanResult(PAYMENT_TYPE, scanCode)
                }
            }
        }else{
            for ((index, value) in paymentPatternList.withIndex()){
                if (Pattern.compile(value).matcher(result).matches()) {
                    val scanCode = when (index) {
                        0 -> {
                            result.substring(SCAN_BASE_URL.length)
                        }

                        1 -> {
                            result.substring(SCAN_BASE_URL_OLD.length)
                        }

                        2 -> {
                            result.substring(SCAN_BASE_BUSINESS_URL.length)
                        }

                        else -> {
                            result.substring(SCAN_BASE_URL.length)
                        }
                    }
                    return ScanResult(PAYMENT_TYPE, scanCode)
                }
            }
        }

        // Reached when no group produced a code, including when init was never called.
        return ScanResult(UNKNOWN_TYPE, "")

    }

    /**
     * Returns the code unchanged if it ends in 12 digits, and otherwise returns its AES
     * decryption. It returns null whenever AESUtil.decrypt throws.
     */
    fun handleScanCode(code: String, decryptDirect: Boolean = false): String?{
        if (decryptDirect) {
            return try {
                AESUtil.decrypt(code, ENCRYPT_KEY)
            }catch (e: Exception){
                null
            }
        }
        KLog.d("扫描的原code $code")

        var keyValue: String? = code
        // matches() must cover the whole string, so this tests for 12 digits at the end.
        // "ABCD123456789012" passes and is returned as is, while "Xy9k..." fails and is sent to
        // decryption. matches() resets the matcher, so calling it again in the log line does not
        // change the test below.
        val matcher = Pattern.compile("^.*\\d{12}").matcher(keyValue)
        KLog.d("扫描是否匹配 ${matcher.matches()}")
        // 不以12位数字结尾的码视为加密码，需要解密
        if (!matcher.matches()){
            keyValue = try {
                AESUtil.decrypt(code, ENCRYPT_KEY)
            }catch (e: Exception){
                null
            }
        }

        // Null means decryption failed; handleDecode treats null and empty the same way.
        return keyValue
    }

}
