/*
 * An event carrying an EventCode plus an optional message and attached object.
 */
package com.talnevel.xs.core.eventbus

import com.talnevel.xs.core.config.EventCode

data class ServerErrorEvent(val code: EventCode, val msg: String? = null, val obj: Any? = null)
