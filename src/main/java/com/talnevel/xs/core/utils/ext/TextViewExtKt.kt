/*
 * Styles TextView text with spans: a colour over given indices, a colour over the first occurrence
 * of a keyword, and a sans-serif typeface over a trimmed value. Each helper builds a new spannable
 * and replaces the view's whole text.
 */
package com.talnevel.xs.core.utils.ext

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import com.talnevel.xs.core.App
import androidx.core.content.ContextCompat


fun TextView.changeForegroundColor(
    startIndex: Int,
    endIndex: Int,
    idRes: Int,
    value: String
) {
    val builder = SpannableStringBuilder(value)
    val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this.context, idRes))
    // Indices must lie within value or setSpan throws. INCLUSIVE_EXCLUSIVE means text inserted at
    // the start takes the colour but text at the end does not.
    builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = builder
}


/**
 * 识别子字符串并改变字符颜色
 * @suppress
 * @param str
 * @param key
 * @param id
 */
fun TextView.changeForegroundColor2(str: String, key: String, id: Int) {
    //整个字符串S
    //关键字Num
    val start = str.indexOf(key)
    // Only the first occurrence is coloured. In Total 30, key 30 gives start 6 and end 8; a
    // missing key gives -1 and no span.
    val end = start + key.length
    val sp = SpannableString(str)
    var color = App.application.takeColor(id)
    //用color这个颜色为“”内容改变颜色
    if (start >= 0) {
        sp.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }
    this.setText(sp)
}

fun TextView.textDim(value: String?) {
    // A null value becomes the text null here, since toString on a nullable receiver returns that
    // string.
    val basicValues = value.toString().trim()
    val spannableString = SpannableString(basicValues)
    spannableString.setSpan(
        TypefaceSpan("sans-serif"),
        0,
        basicValues.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    this.text = spannableString
}
