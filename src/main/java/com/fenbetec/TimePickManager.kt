/*
 * Shows a date wheel dialog for choosing a start and end period. It keeps the two labels
 * consistent with each other and with a lower bound six months back, then reports the choice
 * through a callback interface. pickTime and pickFullTime each build the dialog, set its range
 * from getDate and install a listener. The listener's callBack and changeStartEndCallback write
 * the chosen date into the start or end labels, picked by forTimeStart, in dotted form and in
 * 年/月/日 form through changeDateFormat. After each wheel change the other label is clamped so the
 * end is not before the start, and selectStart or selectEnd narrows the wheel range to match. The
 * fields df, dfShow, queryDate, queryDay and forTimeStart are shared by every dialog opened from
 * the same instance.
 */
package com.fenbetec

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talnevel.dzgplus.widget.wheel.dialog.DateTimeWheelDialog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 选择时间
 */
class TimePickManager {
    /**
     * DATE_START and DATE_END serve two roles: they select the bound in getDate, and as wheel type
     * codes 0 and 1 they mean year and month in the callbacks, where code 2 means day.
     */
    companion object {
        const val DATE_START = 0
        const val DATE_END = 1
        /**
         * Months added to the current date to get the lower bound; -6 puts minDate six months
         * before now.
         */
        const val MONTH_GAP = -6
        /**
         * Counts occurrences of c by visiting every index. The post-increment test i++ < size - 1
         * compares the old i, so index size - 1 is still checked before the loop ends. The size
         * guard keeps the do-while from reading s[0] of an empty string. Callers use the dot count
         * to tell forms apart: "2024.05.03" gives 2 (day) and "2024.05" gives 1 (month).
         */
        fun countChar(s: String, c: Char): Int {
            var endNum = 0
            var i = 0
            val size = s.length
            if (size > 0) {
                do {
                    if (s[i] == c)
                        endNum++
                } while (i++ < size - 1)
            }
            return endNum
        }
    }

    /**
     * Checked first in both confirmclick handlers; while it is false, confirming returns true
     * without reporting anything.
     */
    private var confirmVaild = true
    /**
     * True while the wheel edits the start label and false for the end label. The tab listeners in
     * pickTime flip it, and nothing resets it between calls, so pickFullTime uses whatever value
     * the last dialog left.
     */
    var forTimeStart = true //日期选择开始
    /**
     * Reassigned from the wheel's type code at the top of every callback, before it is used.
     */
    private var df: SimpleDateFormat? = null //选中日期的格式
    /**
     * Also formats the fallback label text when the opposite label is empty in pickTime.
     */
    private var dfShow: SimpleDateFormat? = null //界面划的格式展示
    /**
     * Month key in yyyyMM form, starting at the current month. A type-1 (month) callback
     * overwrites it and clears queryDay; a type-2 (day) callback empties it.
     */
    private var queryDate: String? = SimpleDateFormat("yyyyMM").format(Date())
    /**
     * Day key in yyyyMMdd form, set only by type-2 callbacks and emptied by type-1 callbacks.
     */
    private var queryDay: String = ""

    /**
     * Opens the range dialog and wires its callbacks; the end label starts at the current month
     * and the wheel starts on currentStartTime. currentStartTime is parsed with "yyyy.MM", so text
     * not starting in that form throws the declared ParseException. A day part after the month is
     * not read, because parse stops once the pattern is matched.
     */
    @Throws(ParseException::class)
    fun pickTime(
        ac: Activity,
        interfac: IOnPickTimeConfirmed,
        currentStartTime: String
    ) {
        //初始化
        val calendar = Calendar.getInstance() //获取当前日期
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so one is added and months below 10 are zero-padded; March
        // 2024 gives current = "2024.03".
        val month = calendar[Calendar.MONTH] + 1
        val monthStr = if (month < 10) "0$month" else month.toString()
        val current = "$year.$monthStr"

        // These two parsers are passed on to selectStart and selectEnd for reading the labels
        // back.
        val sfDay = SimpleDateFormat("yyyy.MM.dd")
        val sfMonth = SimpleDateFormat("yyyy.MM")
        var startDate = sfMonth.parse(currentStartTime)
        // minDate is the lower bound for every date in the dialog: the initial selection, the wheel
        // range, and the clamping in the start/end callbacks.
        val minDate = getDate(DATE_START)
        // Example: today 2024.05.15 gives minDate 2023.11.15 at the current time of day. A
        // currentStartTime of "2023.09" parses to 2023.09.01, which is earlier, so the wheel
        // starts on minDate instead.
        if (startDate.time < minDate.time) {
            startDate = minDate
        }
        // Today, including the time of day; it is the upper end of the range in selectEnd and the
        // fallback end label.
        val endDate = getDate(DATE_END)

        val timeWheelDialog = DateTimeWheelDialog(ac)
        timeWheelDialog.show()
        timeWheelDialog.setTitle("")
        timeWheelDialog.setCancelButton("取消", null)
        timeWheelDialog.setOKButton("确定",
            object : DateTimeWheelDialog.OnOkOrCancelClickListener {
                // Maps the wheel's type code to a pattern pair: 0 year, 1 month, 2 day, and any
                // other code day. It then writes the selected date into the side named by
                // forTimeStart, both as dotted text and through changeDateFormat. Unlike
                // changeStartEndCallback, it leaves the opposite label and the wheel range alone.
                // Example: type 2 and 2024-05-03 write "2024.05.03" and "2024年05月03日".
                override fun callBack(v: View, selectedDate: Date, type: Int): Boolean {
                    when (type) {
                        DATE_START -> {
                            df = SimpleDateFormat("yyyy")
                            dfShow = SimpleDateFormat("yyyy")
                        }
                        DATE_END -> {
                            df = SimpleDateFormat("yyyyMM")
                            dfShow = SimpleDateFormat("yyyy.MM")
                            // Type 1 records the month key and clears the day key; type 2 does the
                            // reverse.
                            queryDate = df?.format(selectedDate)
                            queryDay = ""
                        }
                        2 -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                            queryDate = ""
                            queryDay = df?.format(selectedDate)!!
                        }
                        else -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                        }
                    }
                    val line = dfShow?.format(selectedDate)
                    if (forTimeStart) {
                        // The dotted text goes to startTv and the caption to startTvAnother; the
                        // reconciliation, selectStart/selectEnd and confirmclick all read the
                        // dotted label back, not the caption.
                        timeWheelDialog.findViewById<TextView>(R.id.startTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                    } else {
                        timeWheelDialog.findViewById<TextView>(R.id.endTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                    }
                    return false
                }

                // Runs when the wheel changes. It writes the active label, reconciles the other
                // label, then re-scopes the wheel. If the active label is in day form, the other
                // label is put into day form and clamped to minDate and to its side of the
                // selected date. Otherwise the other label is cut back to month form. The closing
                // selectStart or selectEnd call reads both labels, so it must come after they are
                // rewritten.
                override fun changeStartEndCallback(v: View, selectedDate: Date, type: Int) {
                    when (type) {
                        DATE_START -> {
                            df = SimpleDateFormat("yyyy")
                            dfShow = SimpleDateFormat("yyyy")
                        }
                        DATE_END -> {
                            df = SimpleDateFormat("yyyyMM")
                            dfShow = SimpleDateFormat("yyyy.MM")
                            queryDate = df?.format(selectedDate)
                            queryDay = ""
                        }
                        2 -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                            queryDate = ""
                            queryDay = df?.format(selectedDate)!!
                        }
                        else -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                        }
                    }
                    val line = dfShow?.format(selectedDate)
                    //如果切换了开始和结束日期选择
                    if (forTimeStart) {
                        timeWheelDialog.findViewById<TextView>(R.id.startTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                        //需要检查其它控件日期是否符合要求
                        if (countChar(
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString(),
                                '.'
                            ) == 2
                        ) {
                            val end =
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString()
                            if (countChar(end, '.') == 2) {
                                // A day-form end is first raised to minDate, then to the new
                                // start, so the end is not before the start.
                                var d = SimpleDateFormat("yyyy.MM.dd").parse(end)
                                if (d.compareTo(minDate) < 0) {
                                    d = minDate
                                }
                                // Example: start 2024.04.10 with end 2024.04.02 gives d =
                                // 2024.04.10, so the end label shows the same day as the start.
                                if (d.compareTo(selectedDate) < 0) {
                                    d = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(d)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(d)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            d
                                        )
                                    )
                            } else {
                                // A month-form end parses to the first of that month. For example,
                                // start 2024.03.10 with end "2024.03" gives 2024.03.01, which is
                                // lifted to 2024.03.10 and rewritten in day form.
                                var d = SimpleDateFormat("yyyy.MM").parse(end)
                                if (d.compareTo(minDate) < 0) {
                                    d = minDate
                                }
                                if (d.compareTo(selectedDate) < 0) {
                                    d = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(d)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(d)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            d
                                        )
                                    )
                            }
                        } else {
                            // When the start is not in day form, the end is rebuilt in "yyyy.MM"
                            // form. It is taken from the current end text, or from today's date
                            // (endDate) if that text is empty.
                            val end = if (timeWheelDialog.findViewById<TextView>(R.id.endTv).text.isNullOrEmpty()) {
                                // dfShow was assigned by the when above, so the !! holds; for a
                                // month type the default end is today's month, e.g. "2024.05".
                                dfShow!!.format(endDate)
                            } else {
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString()
                            }
                            // A day-form end is reduced to its month, e.g. "2024.05.20" becomes
                            // "2024.05", so both labels share the coarser form.
                            if (countChar(end, '.') == 2) {
                                val e1 = SimpleDateFormat("yyyy.MM.dd").parse(end)
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM").format(e1)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(e1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(e1)
                                    )
                            } else {
                                // A month-form end is parsed and written back in the same month
                                // form.
                                val e2 = SimpleDateFormat("yyyy.MM").parse(end)
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM").format(e2)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(e2)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(e2)
                                    )
                            }
                        }
                        // Re-scopes the wheel so the start can range from minDate up to the
                        // current end.
                        selectStart(timeWheelDialog, sfDay, sfMonth, minDate, endDate)
                    } else {
                        timeWheelDialog.findViewById<TextView>(R.id.endTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                        // The end now holds a full day, so the start is brought into day form
                        // between minDate and the new end.
                        if (countChar(
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString(),
                                '.'
                            ) == 2
                        ) {
                            val start =
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString()
                            if (countChar(start, '.') == 2) {
                                var s1 = SimpleDateFormat("yyyy.MM.dd").parse(start)
                                if (s1.compareTo(minDate) < 0) {
                                    s1 = minDate
                                }
                                // The start may not come after the new end; if it does, it is
                                // pulled back to the selected date.
                                if (s1.compareTo(selectedDate) > 0) {
                                    s1 = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            s1
                                        )
                                    )
                            } else {
                                // A month-form start parses to the first of its month and is
                                // capped by the selected end. For example, "2024.06" against end
                                // 2024.05.20 becomes 2024.05.20 in day form.
                                var s1 = SimpleDateFormat("yyyy.MM").parse(start)
                                if (s1.compareTo(selectedDate) > 0) {
                                    s1 = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            s1
                                        )
                                    )
                            }
                        } else {
                            // When the end is not in day form, the start is rebuilt in "yyyy.MM"
                            // form. It is taken from the current start text, or from the lower
                            // bound if that text is empty.
                            val start = if (timeWheelDialog.findViewById<TextView>(R.id.startTv).text.isNullOrEmpty()) {
                                // For a month type the default start is minDate's month, e.g.
                                // "2023.11".
                                dfShow!!.format(minDate)
                            } else {
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString()
                            }
                            // A day-form start is reduced to its month so that it matches the
                            // month-form end.
                            if (countChar(start, '.') == 2) {
                                val s1 = SimpleDateFormat("yyyy.MM.dd").parse(start)
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(
                                            s1
                                        )
                                    )
                            } else {
                                val s1 = SimpleDateFormat("yyyy.MM").parse(start)
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(
                                            s1
                                        )
                                    )
                            }
                        }
                        // Re-scopes the wheel so the end can range from the start up to today.
                        selectEnd(timeWheelDialog, sfDay, sfMonth, minDate, endDate)
                    }
                }

                // Validates before reporting. When the start label is in day form and endTvEmpty
                // is GONE, both labels are read as days and the span must be under three months. A
                // failing span shows the hint dialog and returns true. Otherwise the interface
                // receives both labels and forTimeStart, and false is returned.
                override fun confirmclick(v: View, selectedDate: Date, type: Int): Boolean {
                    if (!confirmVaild)
                        return true
                    var available = true
                    // endTvEmpty is hidden by the end tab listener, so the span check applies only
                    // once an end has been chosen.
                    if (countChar(
                            timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString(),
                            '.'
                        ) > 1
                        && timeWheelDialog.findViewById<TextView>(R.id.endTvEmpty).visibility == View.GONE
                    ) {
                        //需要满足 大于-3个月
                        var c1 =
                            CalendarUtil.getDayCalendar(timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString())
                        var c2 =
                            CalendarUtil.getDayCalendar(timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString())
                        // If either label cannot be turned into a day calendar, the span check is
                        // skipped and the range is accepted.
                        if (c1 != null && c2 != null) {
                            // The swap goes through clones, so c1 is the earlier day whichever
                            // label holds it.
                            if (c1.timeInMillis > c2.timeInMillis) {
                                val cT = c1
                                c1 = c2.clone() as Calendar
                                c2 = cT.clone() as Calendar
                            } //保证start<end
                            // cMax is the earliest allowed start: end minus three months plus one
                            // day. Example: end 2024.05.20 gives 2024.02.21, so a start of
                            // 2024.02.20 is rejected and 2024.02.21 passes.
                            val cMax = c2.clone() as Calendar
                            cMax.add(Calendar.MONTH, -3)
                            cMax.add(Calendar.DATE, 1)
                            if (c1 < cMax) {
                                available = false
                            }
                        }
                    }
                    if (!available) {
                        // Shows the over-three-months hint; its findTv button only closes the
                        // hint.
                        CommonDialog(ac, R.style.UenCommonDialog, R.layout.hint_above_3_months)
                            .handle { dialogContent, itemView ->
                                itemView.findViewById<TextView>(R.id.findTv).click {
                                    dialogContent.dismiss()
                                }
                            }
                            .show()
                        return true
                    }
                    // The end text is sent only when endTvEmpty is GONE; otherwise an empty string
                    // goes in its place.
                    interfac.onTimeconfirmed(
                        timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString(),
                        if (timeWheelDialog.findViewById<TextView>(R.id.endTvEmpty).visibility == View.GONE
                        ) timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString() else "",
                        forTimeStart
                    )
                    return false
                }
            })
        // The end label starts at the current month, both as dotted text and as a caption.
        timeWheelDialog.findViewById<TextView>(R.id.endTv).text = current
        timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
            if (current.isNullOrEmpty()) "" else changeDateFormat(current)
        // current is built as year.month with one dot, so in pickTime the month branch is the one
        // taken.
        if (countChar(current, '.') == 2) {
            val date = sfDay.parse(current)
            timeWheelDialog.setDateArea(
                minDate,
                date,
                true
            )
        } else {
            // The month string parses to the first of the month, and the range runs from minDate
            // to that day, or to minDate itself if minDate is later. Example: today 2024.05.15
            // gives the range 2023.11.15 to 2024.05.01.
            val date = sfMonth.parse(current)
            timeWheelDialog.setDateArea(
                minDate,
                if (minDate.after(date)) minDate else date,
                true
            )
        }

        // The wheel starts on the clamped start date.
        timeWheelDialog.updateSelectedDate(startDate)
        timeWheelDialog.checkMonthType()
        // Start tab: ignored while the wheel is scrolling. Otherwise it marks the start side
        // active in mainColor, greys the end side and re-scopes the wheel for the start.
        timeWheelDialog.findViewById<View>(R.id.startTvAnother).setOnClickListener {
            if (timeWheelDialog.isScrolling()) return@setOnClickListener
            forTimeStart = true
            timeWheelDialog.findViewById<View>(R.id.startTvLine)
                .setBackgroundColor(ac.takeColor(R.color.mainColor))
            timeWheelDialog.findViewById<View>(R.id.endTvLine)
                .setBackgroundColor(ac.takeColor(R.color.cE6E6E6))
            timeWheelDialog.findViewById<TextView>(R.id.startTvAnother)
                .setTextColor(ac.takeColor(R.color.mainColor))
            timeWheelDialog.findViewById<TextView>(R.id.endTvAnother)
                .setTextColor(ac.takeColor(R.color.cE6E6E6))
            selectStart(timeWheelDialog, sfDay, sfMonth, minDate, endDate)
        }

        // End tab: the same pattern for the end side. Hiding endTvEmpty also turns on the
        // three-month check and the sending of the end text at confirm.
        timeWheelDialog.findViewById<View>(R.id.endTvAnother).setOnClickListener {
            if (timeWheelDialog.isScrolling()) return@setOnClickListener
            forTimeStart = false
            timeWheelDialog.findViewById<View>(R.id.startTvLine)
                .setBackgroundColor(ac.takeColor(R.color.cE6E6E6))
            timeWheelDialog.findViewById<View>(R.id.endTvLine)
                .setBackgroundColor(ac.takeColor(R.color.mainColor))
            timeWheelDialog.findViewById<TextView>(R.id.startTvAnother)
                .setTextColor(ac.takeColor(R.color.cE6E6E6))
            timeWheelDialog.findViewById<TextView>(R.id.endTvAnother)
                .setTextColor(ac.takeColor(R.color.mainColor))
            timeWheelDialog.findViewById<TextView>(R.id.endTvEmpty).hide()
            selectEnd(timeWheelDialog, sfDay, sfMonth, minDate, endDate)
        }
        val pickGroup: TimePickRadioGroup =
            timeWheelDialog.findViewById(R.id.rgChooseType)
        pickGroup.settleDateTimeWheelDialog(timeWheelDialog)
    }

    /**
     * Variant for one full date and time. currentStartTime may be in day or month form, and the
     * end label starts at today's full date. There are no tab listeners, and confirming hands only
     * the wheel's selected Date to the interface, without a span check. The callbacks use the same
     * type mapping and reconciliation as pickTime, with whatever forTimeStart already holds.
     */
    fun pickFullTime(ac: Activity, interfac: IOnPickTimeConfirmedFullTime, currentStartTime: String) {
        //初始化
        val calendar = Calendar.getInstance() //获取当前日期
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Example: 3 May 2024 gives current = "2024.05.03".
        val current = "$year" + "." + (if (month < 10) "0$month" else month.toString()) + "." + (if (day < 10) "0$day" else day.toString())

        val sfDay = SimpleDateFormat("yyyy.MM.dd")
        val sfMonth = SimpleDateFormat("yyyy.MM")
        // The dot count picks the parser, so both "2024.05" and "2024.05.03" are accepted; text
        // not starting with the chosen pattern makes parse throw ParseException.
        val isDay = countChar(currentStartTime, '.') == 2
        var startDate = if(isDay) sfDay.parse(currentStartTime) else sfMonth.parse(currentStartTime)
        val minDate = getDate(DATE_START)
        if (startDate.time < minDate.time) {
            startDate = minDate
        }
        val endDate = getDate(DATE_END)

        val timeWheelDialog = DateTimeWheelDialog(ac)
        // forFullTime is set on the dialog before show and before every other setup call.
        timeWheelDialog.forFullTime = true
        timeWheelDialog.show()
        timeWheelDialog.setTitle("")
        timeWheelDialog.setCancelButton("取消", null)
        timeWheelDialog.setOKButton("确定",
            object : DateTimeWheelDialog.OnOkOrCancelClickListener {
                // Same as pickTime's callBack: maps the type code to patterns and writes only the
                // active label.
                override fun callBack(v: View, selectedDate: Date, type: Int): Boolean {
                    when (type) {
                        DATE_START -> {
                            df = SimpleDateFormat("yyyy")
                            dfShow = SimpleDateFormat("yyyy")
                        }
                        DATE_END -> {
                            df = SimpleDateFormat("yyyyMM")
                            dfShow = SimpleDateFormat("yyyy.MM")
                            queryDate = df?.format(selectedDate)
                            queryDay = ""
                        }
                        2 -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                            queryDate = ""
                            queryDay = df?.format(selectedDate)!!
                        }
                        else -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                        }
                    }
                    val line = dfShow?.format(selectedDate)
                    if (forTimeStart) {
                        timeWheelDialog.findViewById<TextView>(R.id.startTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                    } else {
                        timeWheelDialog.findViewById<TextView>(R.id.endTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                    }
                    return false
                }

                // Same reconciliation as in pickTime's handler, except that the opposite label is
                // read as it stands, with no fallback to today or minDate when it is empty.
                override fun changeStartEndCallback(v: View, selectedDate: Date, type: Int) {
                    when (type) {
                        DATE_START -> {
                            df = SimpleDateFormat("yyyy")
                            dfShow = SimpleDateFormat("yyyy")
                        }
                        DATE_END -> {
                            df = SimpleDateFormat("yyyyMM")
                            dfShow = SimpleDateFormat("yyyy.MM")
                            queryDate = df?.format(selectedDate)
                            queryDay = ""
                        }
                        2 -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                            queryDate = ""
                            queryDay = df?.format(selectedDate)!!
                        }
                        else -> {
                            df = SimpleDateFormat("yyyyMMdd")
                            dfShow = SimpleDateFormat("yyyy.MM.dd")
                        }
                    }
                    val line = dfShow?.format(selectedDate)
                    //如果切换了开始和结束日期选择
                    if (forTimeStart) {
                        timeWheelDialog.findViewById<TextView>(R.id.startTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                        //需要检查其它控件日期是否符合要求
                        if (countChar(
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString(),
                                '.'
                            ) == 2
                        ) {
                            val end =
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString()
                            if (countChar(end, '.') == 2) {
                                var d = SimpleDateFormat("yyyy.MM.dd").parse(end)
                                if (d.compareTo(minDate) < 0) {
                                    d = minDate
                                }
                                if (d.compareTo(selectedDate) < 0) {
                                    d = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(d)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(d)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            d
                                        )
                                    )
                            } else {
                                var d = SimpleDateFormat("yyyy.MM").parse(end)
                                if (d.compareTo(minDate) < 0) {
                                    d = minDate
                                }
                                if (d.compareTo(selectedDate) < 0) {
                                    d = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(d)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(d)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            d
                                        )
                                    )
                            }
                        } else {
                            val end =
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString()
                            if (countChar(end, '.') == 2) {
                                val e1 = SimpleDateFormat("yyyy.MM.dd").parse(end)
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM").format(e1)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(e1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(e1)
                                    )
                            } else {
                                val e2 = SimpleDateFormat("yyyy.MM").parse(end)
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text =
                                    SimpleDateFormat("yyyy.MM").format(e2)
                                timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(e2)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(e2)
                                    )
                            }
                        }
                        selectStart(timeWheelDialog, sfDay, sfMonth, minDate, endDate)
                    } else {
                        timeWheelDialog.findViewById<TextView>(R.id.endTv).text = line
                        timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
                            if (line.isNullOrEmpty()) "" else changeDateFormat(line)
                        if (countChar(
                                timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString(),
                                '.'
                            ) == 2
                        ) {
                            val start =
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString()
                            if (countChar(start, '.') == 2) {
                                var s1 = SimpleDateFormat("yyyy.MM.dd").parse(start)
                                if (s1.compareTo(minDate) < 0) {
                                    s1 = minDate
                                }
                                if (s1.compareTo(selectedDate) > 0) {
                                    s1 = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            s1
                                        )
                                    )
                            } else {
                                var s1 = SimpleDateFormat("yyyy.MM").parse(start)
                                if (s1.compareTo(selectedDate) > 0) {
                                    s1 = selectedDate
                                }
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM.dd").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM.dd").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM.dd").format(
                                            s1
                                        )
                                    )
                            }
                        } else {
                            val start =
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString()
                            if (countChar(start, '.') == 2) {
                                val s1 = SimpleDateFormat("yyyy.MM.dd").parse(start)
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(
                                            s1
                                        )
                                    )
                            } else {
                                val s1 = SimpleDateFormat("yyyy.MM").parse(start)
                                timeWheelDialog.findViewById<TextView>(R.id.startTv).text =
                                    SimpleDateFormat("yyyy.MM").format(s1)
                                timeWheelDialog.findViewById<TextView>(R.id.startTvAnother).text =
                                    if (SimpleDateFormat("yyyy.MM").format(s1)
                                            .isNullOrEmpty()
                                    ) "" else changeDateFormat(
                                        SimpleDateFormat("yyyy.MM").format(
                                            s1
                                        )
                                    )
                            }
                        }
                        selectEnd(timeWheelDialog, sfDay, sfMonth, minDate, endDate)
                    }
                }

                // No span check here; the wheel's selectedDate goes straight to the interface and
                // false is returned.
                override fun confirmclick(v: View, selectedDate: Date, type: Int): Boolean {
                    if (!confirmVaild) return true
                    interfac.onTimeconfirmed(selectedDate)
                    return false
                }
            })
        timeWheelDialog.findViewById<TextView>(R.id.endTv).text = current
        timeWheelDialog.findViewById<TextView>(R.id.endTvAnother).text =
            if (current.isNullOrEmpty()) "" else changeDateFormat(current)
        // current is in day form here, so the sfDay branch runs and the range ends at today's
        // midnight. Example: today 2024.05.03 at 14:20 gives the range minDate to 2024.05.03
        // 00:00.
        if (countChar(current, '.') == 2) {
            val date = sfDay.parse(current)
            timeWheelDialog.setDateArea(
                minDate,
                date,
                true
            )
        } else {
            val date = sfMonth.parse(current)
            timeWheelDialog.setDateArea(
                minDate,
                if (minDate.after(date)) minDate else date,
                true
            )
        }

        // The wheel starts on the clamped start; checkMonthType is called only when the incoming
        // start was in month form.
        timeWheelDialog.updateSelectedDate(startDate)
        if (!isDay)
            timeWheelDialog.checkMonthType()
        val pickGroup: TimePickRadioGroup =
            timeWheelDialog.findViewById(R.id.rgChooseType)
        pickGroup.settleDateTimeWheelDialog(timeWheelDialog)
        // Hour and minute come from the calendar read when this method began, not from startDate.
        timeWheelDialog.setHour(calendar[Calendar.HOUR_OF_DAY])
        timeWheelDialog.setMinute(calendar[Calendar.MINUTE])
    }

    /**
     * Re-scopes the wheel for editing the end. The range runs from the start label's date to
     * endDate, and the wheel is placed on the end label's date. Both dates are floored at the
     * startDate argument, which callers pass as minDate. Example: start "2024.03.10", end
     * "2024.04.02" and minDate 2023.11.15 give the range 2024.03.10 to today, with the wheel on
     * 2024.04.02.
     */
    private fun selectEnd(
        timeWheelDialog: DateTimeWheelDialog,
        sfDay: SimpleDateFormat,
        sfMonth: SimpleDateFormat,
        startDate: Date,
        endDate: Date
    ) {
        val tempStart =
            timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString()
        var useDay = sfDay
        // The start label decides the pattern for both labels: one dot means month, any other
        // count means day.
        if (countChar(tempStart, '.') == 1) {
            useDay = sfMonth
        }
        var tempSD = useDay.parse(tempStart)
        if (tempSD.compareTo(startDate) < 0) {
            tempSD = startDate //最小时间不能越过去
        }
        // The end is parsed with the start's pattern; with the month pattern a day-form end such
        // as "2024.04.02" reads as 2024.04.01, because parse stops once the pattern is matched.
        var tempED = useDay.parse(
            timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString()
        )
        if (tempED.compareTo(startDate) < 0) {
            tempED = startDate
        }
        //结束时间不能小于开始
        timeWheelDialog.setDateArea(tempSD, endDate, true)
        timeWheelDialog.updateSelectedDate(tempED)
    }

    /**
     * Mirror of selectEnd for editing the start. The range runs from the startDate argument
     * (minDate) to the end label's date, and the wheel is placed on the start label's date. Both
     * dates are floored at startDate, so an end label earlier than minDate shrinks the range to
     * the single point minDate.
     */
    private fun selectStart(
        timeWheelDialog: DateTimeWheelDialog,
        sfDay: SimpleDateFormat,
        sfMonth: SimpleDateFormat,
        startDate: Date,
        endDate: Date
    ) {
        //开始要根据结束时间来定范围
        val tempStart =
            timeWheelDialog.findViewById<TextView>(R.id.startTv).text.toString()
        var useDay = sfDay
        if (countChar(tempStart, '.') == 1) {
            useDay = sfMonth
        }
        var tempSD = useDay.parse(tempStart)
        if (tempSD.compareTo(startDate) < 0) {
            tempSD = startDate //最小时间不能越过去
        }
        var tempED = useDay.parse(
            timeWheelDialog.findViewById<TextView>(R.id.endTv).text.toString()
        )
        if (tempED.compareTo(startDate) < 0) {
            tempED = startDate
        }
        //结束时间不能小于开始
        timeWheelDialog.setDateArea(startDate, tempED, true)
        timeWheelDialog.updateSelectedDate(tempSD)
    }

    /**
     * Builds the 年/月/日 caption by literal, not regex, replacement of the first dots. With one dot
     * it appends 月, e.g. "2024.05" becomes "2024年05月". Any other count takes the day form, e.g.
     * "2024.05.03" becomes "2024年05月03日".
     */
    private fun changeDateFormat(ori: String): String {
        return if(countChar(ori, '.') == 1){
            ori.replaceFirst(".","年", false) + "月"
        } else {
            ori.replaceFirst(".","年", false).replaceFirst(".","月", false) +"日"
        }
    }

    /**
     * 获取日期：DATE_START 为 MONTH_GAP 个月之前的日期，DATE_END 为当前日期
     *
     * @param type DATE_START 或 DATE_END
     */
    private fun getDate(type: Int): Date {
        val calendar = Calendar.getInstance()
        when (type) {
            DATE_START -> {
                // Calendar.add keeps the time of day and clamps the day to the target month's
                // length; for example, 2024.08.31 minus six months is 2024.02.29.
                calendar.add(
                    Calendar.MONTH,
                    MONTH_GAP
                )
            }
            // Adding zero months leaves the current instant unchanged.
            DATE_END -> {
                calendar.add(
                    Calendar.MONTH,
                    0
                )
            }
        }


        // The returned Date keeps the current time of day. A label parsed at midnight on the same
        // calendar day as minDate therefore compares as earlier and is replaced by minDate in the
        // clamps.
        return calendar.time
    }


}
