/*
 * Extends TextWatcher with empty beforeTextChanged and onTextChanged defaults, so implementers
 * need to write only afterTextChanged.
 */
package com.talnevel.xs.core.bean

import android.text.TextWatcher

interface CommonTextWatcher: TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
