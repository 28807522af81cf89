/*
 * Groups three nullable password-related strings into one immutable value.
 */
package com.talnevel.xs.core.bean

/**
 * Each argument must be passed, though null is accepted.
 */
data class PayPasswordBean (val pwd:String?,val validateNum:String?,val fingerprintPwd:String?)
