/*
 * Serializable, read-only bundle of non-null phone, pwd, code and bizToken strings plus two
 * login-mode boolean flags.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class FaceAuthToLoginBean(val phone: String,
                               val pwd: String,
                               val code: String,
                               val isPwdLogin: Boolean,
                               val isBothLogin: Boolean,
                               val bizToken: String) : Serializable {
}
