package com.talnevel.xs.core.ui.base

import androidx.lifecycle.ViewModel

/**
 * A shared ViewModel base whose onCleared only calls through to the superclass.
 */
open class BaseViewModel : ViewModel() {

    override fun onCleared() {
        super.onCleared()
    }
}
