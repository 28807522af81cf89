/*
 * Returns a newly created WithdrawViewModel on every invoke, built by an AndroidViewModelFactory
 * from the application.
 */
package com.talnevel.xs.core.ui.withdraw

import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.App

object WithdrawModelProvider : Function0<WithdrawViewModel> {
    override fun invoke(): WithdrawViewModel {
        return ViewModelProvider.AndroidViewModelFactory(App.getApplication())
            .create(WithdrawViewModel::class.java)
    }

}
