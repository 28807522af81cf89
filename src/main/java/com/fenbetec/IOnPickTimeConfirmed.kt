package com.fenbetec

/**
 * Result of [TimePickManager.pickTime]: start and end as shown in the dialog ("yyyy.MM" or
 * "yyyy.MM.dd"); end is "" when no end was chosen.
 */
interface IOnPickTimeConfirmed {
    fun onTimeconfirmed(start: String, end: String, forTimeStart: Boolean)
}
