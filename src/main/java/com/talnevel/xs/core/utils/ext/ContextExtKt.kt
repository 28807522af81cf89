package com.talnevel.xs.core.utils.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import com.talnevel.xs.core.utils.KLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Colour of a resource id. */
fun Context.takeColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Both forms would compile to takeColor(Context, int); Java calls this one as takeColorOf.
 */
@JvmName("takeColorOf")
fun takeColor(context: Context, @ColorRes colorRes: Int): Int = context.takeColor(colorRes)

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun hideKeyboard(view: View?) = view?.hideKeyboard()

fun View.showKeyboard() {
    // showSoftInput needs the view to have focus.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun showKeyboard(view: View?) = view?.showKeyboard()

fun TextView.setDrawableStart(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // Only the start drawable is replaced; top, end and bottom are kept.
    // setCompoundDrawablesRelative uses the bounds as set, so they are set first.
    setCompoundDrawablesRelative(drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])
}

/** Two digits: 7 -> "07". */
fun Int.fillZero(): String = if (this in 0..9) "0$this" else toString()

/**
 * Same clash as takeColorOf: both forms compile to fillZero(int). Negative numbers and numbers
 * from 10 up are unchanged: -5 gives "-5".
 */
@JvmName("fillZeroOf")
fun fillZero(num: Int): String = num.fillZero()

private fun dayOffset(days: Int, pattern: String): String {
    val calendar = Calendar.getInstance()
    // add rolls over month and year ends: -1 on the first of a month gives the last day of the
    // month before.
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
}

/** The date [days] from today as yyyyMMdd (0 = today, -1 = yesterday). */
fun getDateString(days: Int): String = dayOffset(days, "yyyyMMdd")

/** The date [days] from today as yyyy-MM-dd. */
fun getDateStringWithLine(days: Int): String = dayOffset(days, "yyyy-MM-dd")

/** Picasso as the app's image loader; it is one per process, so a later Application keeps the first. */
fun initPicasso(context: Context) {
    try {
        // The application context, so the singleton does not hold an Activity.
        Picasso.setSingletonInstance(Picasso.Builder(context.applicationContext).build())
    } catch (alreadySet: IllegalStateException) {
        // setSingletonInstance throws once an instance exists, also one made by an earlier
        // Picasso.get().
        KLog.d("Picasso", "already set up in this process")
    }
}

/** Loads a network image as this view's picture, with a placeholder while loading and on error. */
fun ImageView.showImageBg(url: String?, @DrawableRes placeholder: Int) {
    // A null or empty url shows the placeholder at once, without a request.
    if (url.isNullOrEmpty()) setImageResource(placeholder)
    else Picasso.get().load(url).placeholder(placeholder).error(placeholder).into(this)
}
