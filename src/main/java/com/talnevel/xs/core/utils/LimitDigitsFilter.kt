/*
 * Keeps an amount field an unsigned decimal with at most digits places after the point. The parent
 * digit listener strips other characters first; filter() then rewrites the insert, rejects it with
 * an empty string, or passes it on.
 */
package com.talnevel.xs.core.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.DigitsKeyListener

 /**
  * 用于金额输入框，防止输入小数位数过长
  */
 class LimitDigitsFilter : DigitsKeyListener(false, true) {
     private var digits = 2
 
     fun setDigits(d: Int): LimitDigitsFilter {
         digits = d
         return this
     }
 
     override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
         var source = source
         var start = start
         var end = end
         // A non-null result is the parent's filtered text, which the checks below then use from
         // index 0.
         val sequence = super.filter(source, start, end, dest, dstart, dend)
         if (sequence != null) {
             source = sequence
             start = 0
             end = sequence.length
         }
 
         if (end - start == 0) {
             return source
         }
 
         if (source.toString() == "." && dstart == 0)
             return "0."
         // Once the field holds just "0", only a point may follow, so "05" cannot be formed.
         if (source.toString() != "." && dest.toString() == "0") {
             return ""
         }
         val dindexPoint = dest.length // dest的长度
 
         // dest中插入位置之前已有“.”时，限制小数位数
         if (dstart > 0) {
             var i = 0
             var c: Char
             while (i < dstart) {
                 c = dest[i]
                 if (c == '.') {
                     // With digits 2, dest "12.3" has its point at i 2; typing one char gives 4 -
                     // 3 + 1 = 2 and is kept, while on "12.34" it gives 3 and is dropped.
                     return if (dindexPoint - (i + 1) + (end - start) > digits) {
                         ""
                     } else SpannableStringBuilder(source, start, end)
                 }
                 i++
             }
         }
 
         // 输入内容中含有“.”时，限制其后的小数位数
         if (start < end) {
             var i = start
             var c: Char
             while (i < end) {
                 c = source[i]
                 if (c == '.') {
                     // Counts the digits that would follow the new point: dest "1234" with "."
                     // typed at 1 leaves 3 after it, above 2, so it is rejected.
                     if (dindexPoint - dend + (end - i - 1) > digits) {
                         return ""
                     }
                     break
                 }
                 i++
             }
         }
         // 正常输入123456.78这样的
         return SpannableStringBuilder(source, start, end)
     }

     companion object {
         private val TAG = "LimitDigitsFilter"
     }
 }
