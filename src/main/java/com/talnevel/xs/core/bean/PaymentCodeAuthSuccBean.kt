/*
 * Empty type with no fields or members, so its instances carry no data.
 */
package com.talnevel.xs.core.bean

class PaymentCodeAuthSuccBean
