package com.talnevel.xs.core.ui.home

import com.talnevel.xs.core.bean.ErrorMessage

/**
 * Deliberately empty, so a failed book-data load leaves the screen unchanged.
 */
fun BookDataErrorHandler(message:ErrorMessage?) {
    // errors while loading book data are ignored
}
