/*
 * Declares a class with no members, so instances compare by reference rather than by value.
 */
package com.talnevel.xs.core.bean

class WebViewScanCodeBean
