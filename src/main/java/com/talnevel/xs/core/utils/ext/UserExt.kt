package com.talnevel.xs.core.utils.ext

/** The signed-in user's phone number (see [getUserPhone]). */
val userPhone: String
    get() = getUserPhone()
