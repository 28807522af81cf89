/*
 * Empty class with no state; instances compare by identity, not value.
 */
package com.talnevel.xs.core.bean

class TerminalPageStartBind
