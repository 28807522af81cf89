/*
 * Process-wide string LiveData, created lazily on first access to instance.
 */
package com.talnevel.xs.core.ui

import androidx.lifecycle.MutableLiveData

class CheckStatusLiveData : MutableLiveData<String>() {

    companion object {
        /**
         * Lazy initialization makes every caller share one instance, so observers see all posted
         * values.
         */
        val instance: CheckStatusLiveData by lazy { CheckStatusLiveData() }
    }
}
