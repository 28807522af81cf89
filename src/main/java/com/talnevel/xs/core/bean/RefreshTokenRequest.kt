/*
 * Holds an integer device with non-null refreshToken and scope strings; toString builds the
 * generated data-class layout in pieces.
 */
package com.talnevel.xs.core.bean

data class RefreshTokenRequest(
        val device: Int,
        val refreshToken: String,
        val scope: String) {

    override fun toString(): String {
        return "RefreshTokenRequest(" +
                "device=$device, " +
                "refreshToken=$refreshToken, " +
                "scope=$scope" +
                ")"
    }
}
