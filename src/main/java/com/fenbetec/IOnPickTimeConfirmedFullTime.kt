package com.fenbetec

import java.util.Date

/**
 * Result of [TimePickManager.pickFullTime]: the picked date and time.
 */
interface IOnPickTimeConfirmedFullTime {
    fun onTimeconfirmed(time: Date)
}
