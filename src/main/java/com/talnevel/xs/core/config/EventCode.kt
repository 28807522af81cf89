/*
 * Declares an enum with no constants, which ServerErrorEvent uses as its code type.
 */
package com.talnevel.xs.core.config

enum class EventCode
