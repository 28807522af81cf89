package com.talnevel.xs.core.utils.ext

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * Loads a network image into this view. A null or empty url loads nothing (Picasso rejects an
 * empty path).
 */
fun ImageView.showImage(url: String?) {
    // With a null path Picasso makes no request and cancels any earlier load into this view.
    Picasso.get().load(if (url.isNullOrEmpty()) null else url).into(this)
}

/** Loads a network image, showing [placeholder] while loading and [error] when it fails. */
fun ImageView.showImage(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    Picasso.get().load(if (url.isNullOrEmpty()) null else url).placeholder(placeholder).error(error).into(this)
}

/** Loads a network image and tells [callback] how it went; a [placeholder] of -1 shows none. */
fun ImageView.showImage(url: String?, @DrawableRes placeholder: Int, callback: Callback) {
    val request = Picasso.get().load(if (url.isNullOrEmpty()) null else url)
    // -1 means no placeholder; any other value is taken as a resource id.
    if (placeholder != -1) request.placeholder(placeholder)
    request.into(this, callback)
}

/** Same as [View.click], with the view passed as an argument; a null view (not in the layout) gets none. */
fun <T : View> click(view: T?, block: (T) -> Unit) {
    view?.click(block)
}
