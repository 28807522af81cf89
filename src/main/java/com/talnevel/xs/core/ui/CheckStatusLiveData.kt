package com.talnevel.xs.core.ui

import g.o.p_2

class CheckStatusLiveData : p_2<String>() {

    companion object {
        /**
         * A single lazily created instance is shared, so every observer sees the same status
         * value.
         */
        val instance: CheckStatusLiveData by lazy { CheckStatusLiveData() }
    }
}
