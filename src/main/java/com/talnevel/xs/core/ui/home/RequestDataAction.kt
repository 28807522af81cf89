/*
 * A no-op action, usable wherever a () -> Unit callback is required.
 */
package com.talnevel.xs.core.ui.home

object RequestDataAction : () -> Unit {

    override fun invoke() {}

}
