/*
 * Shows a bottom-anchored dialog with up to five wheel columns (year, month, day, hour, minute)
 * for picking a date or date-time within a start/end range. Wheels are created in onCreate, so
 * content depends on settings made before the dialog is first shown. setDateArea stores the bounds
 * and fills the item lists, and updateSelectedDate applies a selection and attaches the wheel
 * listeners. Every scroll writes into selectedCalendar and rebuilds the dependent month or day
 * lists so they stay within range. A by-day/by-month radio group switches the display mode, and
 * the OK and cancel buttons pass selectedCalendar to optional callbacks that can keep the dialog
 * open.
 */
package com.talnevel.dzgplus.widget.wheel.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.talnevel.xs.core.App
import com.talnevel.xs.core.utils.ScreenUtil
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.fenbetec.DatePickerLinearLayout
import com.fenbetec.DrawBottomLineDrawable
import com.fenbetec.WheelItemView
import com.fenbetec.WheelView
import com.zd.wfm.R
import java.util.Calendar
import java.util.Date

/**
 * Callers normally set showCount, itemVerticalSpace and forFullTime first, then show the dialog,
 * then call setDateArea and updateSelectedDate, because the wheels are only built when onCreate
 * runs and every wheel call before that is skipped through the null-safe operators.
 */
class DateTimeWheelDialog(context: Context) : Dialog(context, R.style.CommonDialogStyle) {

    private var tvTitle: TextView? = null
    private var tvCancel: TextView? = null
    private var tvOK: TextView? = null
    private var yearWheelItemView: WheelItemView? = null
    private var monthWheelItemView: WheelItemView? = null
    private var dayWheelItemView: WheelItemView? = null
    private var hourWheelItemView: WheelItemView? = null
    private var minuteWheelItemView: WheelItemView? = null

    var clickTipsWhenIsScrolling: CharSequence = "正在滚动，请稍等..."

    /**
     * Set to true at the start of initView and never reset.
     */
    private var isViewInitialized = false

    /**
     * Each list mirrors what its wheel displays, so a wheel's selected index is looked up in the
     * matching list; a list must be replaced together with the wheel's setItems, as onYearChanged
     * and onMonthChanged do.
     */
    private var yearItems = emptyList<DateItem>()   //年份的数据
    private var monthItems = emptyList<DateItem>()  //月份的数据
    private var dayItems = emptyList<DateItem>()    //日期的数据
    private var hourItems = emptyList<DateItem>()   //小时的数据
    private var minuteItems = emptyList<DateItem>() //分钟的数据

    /**
     * Both bounds are inclusive: updateSelectedDate accepts a date equal to either one, and
     * setDateArea accepts start equal to end.
     */
    val startCalendar = Calendar.getInstance()      //起始日期
    val endCalendar = Calendar.getInstance()        //结束日期
    /**
     * Shared state of the dialog: every wheel listener writes one field into it, the month and day
     * lists are derived from it, and the buttons and callbacks report its time.
     */
    val selectedCalendar = Calendar.getInstance()   //选中的日期

    /**
     * Read only when initView creates the wheels, so changes after the first show have no effect.
     */
    var showCount = 5     //每页显示的行数
    var itemVerticalSpace = 96
    /**
     * One of the SHOW_* modes; listeners compare it with < and >, so it relies on the constants
     * rising as more columns are shown.
     */
    private var showConfig = SHOW_YEAR_MONTH
    //确定按钮回调
    private var okCallBack: OnOkOrCancelClickListener? = null
    //取消按钮回调
    private var cancelCallBack: OnOkOrCancelClickListener? = null
    //是否保留上次的选中状态
    private var keepLastSelected = false

    //是否显示到分钟
    var forFullTime = false

    /**
     * 确认or取消按钮回调
     */
    interface OnOkOrCancelClickListener {
        // 时间修改回调
        fun changeStartEndCallback(v: View, selectedDate: Date, type: Int)
        //当点击OK or Cancel时回调 返回true表示系统不关闭弹框
        fun callBack(v: View, selectedDate: Date, type: Int): Boolean
        //当点击OK or Cancel时回调 返回true表示系统不关闭弹框
        fun confirmclick(v: View, selectedDate: Date, type: Int): Boolean
    }


    /**
     * Called by the framework the first time the dialog is shown or created, which is the only
     * place the wheels and views are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwrites the default of 96 with 21dp in pixels, so a value assigned before showing is
        // replaced before initView applies it to the wheels.
        itemVerticalSpace = ScreenUtil.dip2px(App.application, 21f)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(null)
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
        }

        // The layout must supply llPickerContainer and the title, button, radio and spacer views
        // that initView looks up.
        setContentView(R.layout.dialog_wheel_base)
        initView()
    }

    private var dialogRootLayout: ViewGroup? = null
    private var spaceView: View? = null
    private var rgChooseType: RadioGroup? = null
    private var rbByDay: RadioButton? = null
    private var rbByMonth: RadioButton? = null
    /**
     * Adds five wheel columns of equal weight to the picker container, looks up the bar and tab
     * views, and wires the buttons and tabs; it ends by selecting the by-day tab, which sets the
     * first display mode.
     */
    private fun initView() {
        isViewInitialized = true
        val llPickerContainer: DatePickerLinearLayout = findViewById(R.id.llPickerContainer)
        llPickerContainer.forFullTime = forFullTime

        // Width 0 with weight 1 splits the row evenly among the visible wheels; hidden ones give
        // up their share.
        yearWheelItemView = WheelItemView(llPickerContainer.context).also {
            it.setItemVerticalSpace(itemVerticalSpace)
            it.setShowCount(showCount)
            llPickerContainer.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        monthWheelItemView = WheelItemView(llPickerContainer.context).also {
            it.setItemVerticalSpace(itemVerticalSpace)
            it.setShowCount(showCount)
            llPickerContainer.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        dayWheelItemView = WheelItemView(llPickerContainer.context).also {
            it.setItemVerticalSpace(itemVerticalSpace)
            it.setShowCount(showCount)
            llPickerContainer.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        hourWheelItemView = WheelItemView(llPickerContainer.context).also {
            it.setItemVerticalSpace(itemVerticalSpace)
            it.setShowCount(showCount)
            llPickerContainer.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        minuteWheelItemView = WheelItemView(llPickerContainer.context).also {
            it.setItemVerticalSpace(itemVerticalSpace)
            it.setShowCount(showCount)
            llPickerContainer.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }


        tvTitle = findViewById(R.id.common_title_bar_title)
        tvCancel = findViewById(R.id.common_title_bar_cancel)
        tvOK = findViewById(R.id.common_title_bar_ok)
        rgChooseType = findViewById(R.id.rgChooseType)
        dialogRootLayout = findViewById(R.id.dialogRootLayout)
        spaceView = findViewById(R.id.space)
        rbByDay = findViewById(R.id.rbByDay)
        rbByMonth = findViewById(R.id.rbByMonth)


        // Without a cancel callback the dialog just closes; with one, callBack is asked and a true
        // result keeps the dialog open.
        tvCancel?.setOnClickListener {
            if(cancelCallBack == null) {
                dismiss()
            }else{
                val times = cancelCallBack!!.callBack(it,selectedCalendar.time,showConfig)
                if (!times) {
                    dismiss()
                }
            }
        }

        // Unlike cancel, OK uses confirmclick, and the scroll check applies only when a callback
        // is set, so a mid-scroll value is not reported.
        tvOK?.setOnClickListener {
            if (okCallBack == null) {
                dismiss()
            } else {
                // A tap while any visible wheel is still moving is ignored entirely; the user must
                // tap again once it settles.
                if (isScrolling()) return@setOnClickListener
                val times = okCallBack!!.confirmclick(it, selectedCalendar.time, showConfig)
                if (!times) {
                    dismiss()
                }
            }
        }

        // Switching tabs picks the mode: by day gives year-month-day (or full time when
        // forFullTime) and shows the start/end row; by month gives year-month with 40dp bottom
        // padding and the spacer shown.
        rgChooseType?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbByDay -> {
                    findViewById<LinearLayout>(R.id.startEndTimeLayout).visibility = View.VISIBLE
                    if (forFullTime) {
                        dialogRootLayout?.setPadding(0, 0, 0, 0)
                    } else {
                        dialogRootLayout?.setPadding(0, 0, 0, ScreenUtil.dip2px(App.application, 20f))
                    }
                    spaceView?.hide()
                    showConfig = if (!forFullTime) {
                        SHOW_YEAR_MONTH_DAY
                    } else {
                        SHOW_YEAR_MONTH_DAY_HOUR_MINUTE
                    }

                    rbByDay?.background = DrawBottomLineDrawable()
                    rbByMonth?.background = null
                }
                R.id.rbByMonth -> {
                    findViewById<LinearLayout>(R.id.startEndTimeLayout).visibility = View.GONE
                    dialogRootLayout?.setPadding(0, 0, 0,
                            ScreenUtil.dip2px(App.application, 20f) + ScreenUtil.dip2px(App.application, 20f))
                    spaceView?.show()
                    showConfig = if (!forFullTime) {
                        SHOW_YEAR_MONTH
                    } else {
                        SHOW_YEAR_MONTH_DAY_HOUR_MINUTE
                    }
                    rbByDay?.background = null
                    rbByMonth?.background = DrawBottomLineDrawable()
                }
            }
            // After the mode changes, the columns are re-laid out and the month list is rebuilt
            // for the current year; then okCallBack hears of the switch through
            // changeStartEndCallback.
            configShowUI(showConfig)
            onYearChanged()
            okCallBack?.changeStartEndCallback(rgChooseType!!, selectedCalendar.time, showConfig)
        }
        // If this changes the checked button, the listener above runs, so the initial mode and
        // month list are set here during creation.
        rgChooseType?.check(R.id.rbByDay)
        if (forFullTime) {
            rgChooseType?.hide()
            findViewById<LinearLayout>(R.id.startEndTimeLayout)?.hide()
        }
    }

    /**
     * Only the label and listener are stored here; the click handler set in initView reads
     * okCallBack when tapped.
     */
    fun setOKButton(ok: CharSequence, okCallBack: OnOkOrCancelClickListener?) {
        ensureIsViewInitialized()
        tvOK?.text = ok
        this.okCallBack = okCallBack
    }

    fun setCancelButton(cancel: CharSequence, cancelCallBack: OnOkOrCancelClickListener?) {
        ensureIsViewInitialized()
        tvCancel?.text = cancel
        this.cancelCallBack = cancelCallBack
    }

    /**
     * Moves each wheel to the entry that matches selectedCalendar; a field not found in its list
     * falls back to index 0 through findSelectedIndexByValue.
     */
    private fun initSelectedDate() {
        val selectedYear = selectedCalendar.get(Calendar.YEAR)
        val selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1
        val selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH)
        val selectedHour = selectedCalendar.get(Calendar.HOUR_OF_DAY)
        val selectedMinute = selectedCalendar.get(Calendar.MINUTE)

        val selectedYearIndex = findSelectedIndexByValue(yearItems, selectedYear)
        yearWheelItemView?.setSelectedIndex(selectedYearIndex, false)

        val selectedMonthIndex = findSelectedIndexByValue(monthItems, selectedMonth)
        monthWheelItemView?.setSelectedIndex(selectedMonthIndex, false)

        val selectedDayIndex = findSelectedIndexByValue(dayItems, selectedDay)
        dayWheelItemView?.setSelectedIndex(selectedDayIndex, false)

        val selectedHourIndex = findSelectedIndexByValue(hourItems, selectedHour)
        hourWheelItemView?.setSelectedIndex(selectedHourIndex, false)

        val selectedMinuteIndex = findSelectedIndexByValue(minuteItems, selectedMinute)
        minuteWheelItemView?.setSelectedIndex(selectedMinuteIndex, false)

    }

    /**
     * Each listener maps the wheel index back through its item list into selectedCalendar,
     * refreshes the dependent column, and reports the new time to okCallBack.callBack with the
     * radio group as the view.
     */
    private fun initOnScrollListener() {
        yearWheelItemView?.setOnSelectedListener(object : WheelView.ItemOnSelectedListener {

            // A new year can change which months are valid (for example only 10–12 in a start year
            // of October), so the month list is rebuilt whenever months are shown.
            override fun onSelected(context: Context, selectedIndex: Int) {
                selectedCalendar.set(Calendar.YEAR, yearItems[selectedIndex].value)

                if (showConfig > SHOW_YEAR) {
                    onYearChanged()
                }

                okCallBack?.callBack(rgChooseType!!,selectedCalendar.time,showConfig)
            }
        })

        monthWheelItemView?.setOnSelectedListener(object : WheelView.ItemOnSelectedListener {
            // Clearing the day and setting it to 1 before the month change avoids lenient
            // rollover: moving 31 Jan to February would otherwise land in March.
            override fun onSelected(context: Context, selectedIndex: Int) {
                //由于每个月的日期数量可能不一样，所以改变月份后需要同步改变日期到合理的范围
                val currentDayOfMonth = selectedCalendar.get(Calendar.DAY_OF_MONTH)
                selectedCalendar.clear(Calendar.DAY_OF_MONTH)
                selectedCalendar.clear(Calendar.MONTH)
                selectedCalendar.set(Calendar.MONTH, monthItems[selectedIndex].value - 1)
                // Day 1 is valid in every month, so getActualMaximum measures the new month and
                // not a rolled-over one.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1)
                val maxDayOfMonth = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // For example, day 31 moved to February 2023 (max 28) becomes day 1, while day 15
                // is kept.
                if (currentDayOfMonth > maxDayOfMonth) {
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, 1)
                } else {
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, currentDayOfMonth)
                }
                first = false
                // Any mode from year-month upward rebuilds the day list, even when the day column
                // is hidden.
                if (showConfig >= SHOW_YEAR_MONTH) {
                    onMonthChanged()
                }
                okCallBack?.callBack(rgChooseType!!, selectedCalendar.time, showConfig)
            }
        })

        dayWheelItemView?.setOnSelectedListener(object : WheelView.ItemOnSelectedListener {

            // Only the day of month changes here; hour and minute keep their values.
            override fun onSelected(context: Context, selectedIndex: Int) {
                selectedCalendar.set(Calendar.DAY_OF_MONTH, dayItems[selectedIndex].value)

                if (showConfig > SHOW_YEAR_MONTH_DAY) {
                    onDayChanged()
                }

                okCallBack?.callBack(rgChooseType!!,selectedCalendar.time,showConfig)
            }
        })
        hourWheelItemView?.setOnSelectedListener(object : WheelView.ItemOnSelectedListener {
            override fun onSelected(context: Context, selectedIndex: Int) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, hourItems[selectedIndex].value)
                okCallBack?.callBack(rgChooseType!!,selectedCalendar.time,showConfig)
            }
        })

        minuteWheelItemView?.setOnSelectedListener(object : WheelView.ItemOnSelectedListener {
            override fun onSelected(context: Context, selectedIndex: Int) {
                selectedCalendar.set(Calendar.MINUTE, minuteItems[selectedIndex].value)
                okCallBack?.callBack(rgChooseType!!,selectedCalendar.time,showConfig)
            }
        })

    }

    private fun onDayChanged() {}

    /**
     * Rebuilds the month list for the selected year. With start Oct 2022 and end Mar 2024:
     * selecting 2022 gives 10–12, 2023 gives 1–12 and 2024 gives 1–3; when start and end share a
     * year the range is startMonth..endMonth.
     */
    private fun onYearChanged() {
        val startYear = startCalendar.get(Calendar.YEAR)
        val endYear = endCalendar.get(Calendar.YEAR)
        val selectedYear = selectedCalendar.get(Calendar.YEAR)
        var startMonth = startCalendar.get(Calendar.MONTH) + 1
        var endMonth = endCalendar.get(Calendar.MONTH) + 1
        val selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1

        // The bounds are only widened when the selected year differs from the start year or the
        // range spans several years; otherwise the start and end months already apply.
        if (!isSameValue(selectedYear, startYear) || !isSameValue(endYear, startYear)) {
            if (!isSameValue(selectedYear, startYear)) {
                if (isSameValue(selectedYear, endYear)) {
                    startMonth = 1
                } else {
                    startMonth = 1
                    endMonth = 12
                }
            } else {
                endMonth = 12
            }
        }


        val newItems = ArrayList<DateItem>()
        var selectedIndex = -1
        // Items are numbered 1-based like the display, and the wheel index is the month minus
        // startMonth (month 11 in a 10–12 list is index 1).
        for (index in startMonth..endMonth) {
            newItems.add(index - startMonth, DateItem(SHOW_YEAR_MONTH, index))

            if (isSameValue(selectedMonth, index)) {
                selectedIndex = index - startMonth
            }
        }
        // Unless keepLastSelected is set, or when the previous month is no longer in range, the
        // wheel jumps back to the first month of the list.
        if (selectedIndex == -1 || !keepLastSelected) {
            selectedIndex = 0
        }

        monthItems = newItems
        monthWheelItemView?.setItems(newItems)
        monthWheelItemView?.setSelectedIndex(selectedIndex)
    }

    /**
     * Rebuilds the day list for the selected year and month. With start 15 Oct 2022 and end 10 Mar
     * 2024: Oct 2022 gives 15–31, Mar 2024 gives 1–10 and Feb 2023 gives 1–28.
     */
    private fun onMonthChanged() {
        val startYear = startCalendar.get(Calendar.YEAR)
        val endYear = endCalendar.get(Calendar.YEAR)
        val selectedYear = selectedCalendar.get(Calendar.YEAR)
        val startMonth = startCalendar.get(Calendar.MONTH) + 1
        val endMonth = endCalendar.get(Calendar.MONTH) + 1
        val selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1
        var day = startCalendar.get(Calendar.DAY_OF_MONTH)
        var endDay = endCalendar.get(Calendar.DAY_OF_MONTH)
        val selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH)

        // When start and end fall in the same month, both bounds come from the range, for example
        // 5–20.
        if (isSameValue(selectedYear, startYear) && isSameValue(selectedMonth, startMonth)) {
            //如果是起始年份+月份，则日期的选项从起始日期到选中的月份对应的最大日期
            val selectMonthMaxDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (startYear != endYear || startMonth != endMonth) {
                //只有同一个年份+月份，选中的月份才不需要判断是否是最大的天数
                endDay = selectMonthMaxDay
            }
        } else {
            //如果是结束年份+月份，则日期的选项从日期1天到结束日期
            if (isSameValue(selectedYear, endYear) && isSameValue(selectedMonth, endMonth)) {
                //结束年月正常
            } else {
                //如果是其他年份+月份，则1到该月最大天数都视为选项
                endDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
            // Every month except the start month begins at day 1.
            day = 1
        }
        val newItems = ArrayList<DateItem>()
        var selectedIndex = -1
        // The index of a day is its value minus the first day, so day 20 in a 15–31 list is index
        // 5.
        for (index in day..endDay) {
            newItems.add(index - day, DateItem(SHOW_YEAR_MONTH_DAY, index))
            if (isSameValue(selectedDay, index)) {
                selectedIndex = index - day
            }
        }
        // Same rule as for months: without keepLastSelected, or when the old day is out of range,
        // the first day of the list is selected.
        if (!keepLastSelected || selectedIndex == -1) {
            selectedIndex = 0
        }

        dayItems = newItems
        dayWheelItemView?.setItems(newItems)
        dayWheelItemView?.setSelectedIndex(selectedIndex)
    }

    private fun configShowUI(showConfig: Int) {
        configShowUI(showConfig, -1)
    }

    /**
     * Records the mode and shows exactly the wheels it needs, with side padding that shrinks as
     * more columns appear (60dp for two, 40dp for three or four, 30dp for five).
     */
    private fun configShowUI(showConfig: Int, totalOffsetX: Int) {
        ensureIsViewInitialized()
        var tmpTotalOffsetX = totalOffsetX
        if (totalOffsetX == -1) {
            tmpTotalOffsetX = context.resources.getDimensionPixelSize(R.dimen.wheel_picker_total_offset_x)
        }

        this.showConfig = showConfig

        yearWheelItemView?.setTotalOffsetX(0)
        monthWheelItemView?.setTotalOffsetX(0)
        dayWheelItemView?.setTotalOffsetX(0)
        hourWheelItemView?.setTotalOffsetX(0)
        minuteWheelItemView?.setTotalOffsetX(0)

        // A value outside the five SHOW_* constants leaves every wheel's visibility and the
        // padding unchanged.
        when (showConfig) {
            SHOW_YEAR -> {
                yearWheelItemView?.show()
                monthWheelItemView?.hide()
                dayWheelItemView?.hide()
                hourWheelItemView?.hide()
                minuteWheelItemView?.hide()
            }
            SHOW_YEAR_MONTH -> {
                findViewById<DatePickerLinearLayout>(R.id.llPickerContainer).setPadding(ScreenUtil.dip2px(context, 60f),
                        ScreenUtil.dip2px(context, 4f), ScreenUtil.dip2px(context, 60f), ScreenUtil.dip2px(context, 4f))
                yearWheelItemView?.show()
                monthWheelItemView?.show()
                dayWheelItemView?.hide()
                hourWheelItemView?.hide()
                minuteWheelItemView?.hide()
            }

            SHOW_YEAR_MONTH_DAY -> {
                findViewById<DatePickerLinearLayout>(R.id.llPickerContainer).setPadding(ScreenUtil.dip2px(context, 40f),
                        ScreenUtil.dip2px(context, 4f), ScreenUtil.dip2px(context, 40f), ScreenUtil.dip2px(context, 4f))
                yearWheelItemView?.show()
                monthWheelItemView?.show()
                dayWheelItemView?.show()
                hourWheelItemView?.hide()
                minuteWheelItemView?.hide()
            }

            SHOW_YEAR_MONTH_DAY_HOUR -> {
                findViewById<DatePickerLinearLayout>(R.id.llPickerContainer).let {
                    it.setPadding(ScreenUtil.dip2px(context, 40f), ScreenUtil.dip2px(context, 4f), ScreenUtil.dip2px(context, 40f),
                            ScreenUtil.dip2px(context, 15f))
                }
                yearWheelItemView?.show()
                monthWheelItemView?.show()
                dayWheelItemView?.show()
                hourWheelItemView?.show()
                minuteWheelItemView?.hide()
            }

            SHOW_YEAR_MONTH_DAY_HOUR_MINUTE -> {
                findViewById<DatePickerLinearLayout>(R.id.llPickerContainer).setPadding(ScreenUtil.dip2px(context, 30f),
                        ScreenUtil.dip2px(context, 15f), ScreenUtil.dip2px(context, 30f), ScreenUtil.dip2px(context, 15f))
                yearWheelItemView?.show()
                monthWheelItemView?.show()
                dayWheelItemView?.show()
                hourWheelItemView?.show()
                minuteWheelItemView?.show()
            }
        }
    }

    /**
     * Runs after super.show(), which on the first call also triggers onCreate and initView, and
     * stretches the window to full width with wrap-content height.
     */
    override fun show() {
        super.show()

        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Writes into the custom title bar rather than the window title, which initView disabled with
     * FEATURE_NO_TITLE.
     */
    override fun setTitle(title: CharSequence?) {
        ensureIsViewInitialized()
        tvTitle?.text = title
    }

    /**
     * Checks only the wheels visible in the current mode, with unknown modes treated like
     * year-month-day; the !! dereferences mean it can only be called after onCreate has built the
     * wheels.
     */
    fun isScrolling(): Boolean {

        return when (showConfig) {
            SHOW_YEAR -> {
                yearWheelItemView!!.isScrolling
            }
            SHOW_YEAR_MONTH -> {
                yearWheelItemView!!.isScrolling || monthWheelItemView!!.isScrolling
            }

            SHOW_YEAR_MONTH_DAY -> {
                yearWheelItemView!!.isScrolling || monthWheelItemView!!.isScrolling
                        || dayWheelItemView!!.isScrolling
            }

            SHOW_YEAR_MONTH_DAY_HOUR -> {
                this.yearWheelItemView!!.isScrolling || this.monthWheelItemView!!.isScrolling
                        || this.dayWheelItemView!!.isScrolling || hourWheelItemView!!.isScrolling
            }

            SHOW_YEAR_MONTH_DAY_HOUR_MINUTE -> {
                this.yearWheelItemView!!.isScrolling || this.monthWheelItemView!!.isScrolling
                        || this.dayWheelItemView!!.isScrolling || hourWheelItemView!!.isScrolling
                        || minuteWheelItemView!!.isScrolling
            }
            else -> {
                yearWheelItemView!!.isScrolling || monthWheelItemView!!.isScrolling
                        || dayWheelItemView!!.isScrolling
            }
        }
    }

    var first = true
    /**
     * Checking the by-month tab fires the tab listener when it changes the selection, which
     * switches the mode and rebuilds the month list.
     */
    fun checkMonthType() {
        rgChooseType?.check(R.id.rbByMonth)
    }

    private fun ensureIsViewInitialized() {
        if (!isViewInitialized) {
        }
    }

    private fun isSameValue(value1: Int, value2: Int): Boolean {
        return value1 == value2
    }

    /**
     * Linear search by value; an absent value maps to index 0, the first entry, rather than an
     * error.
     */
    private fun findSelectedIndexByValue(items: List<DateItem>, value: Int): Int {
        for ((index, item) in items.withIndex()) {
            if (isSameValue(value, item.value)) {
                return index
            }
        }
        return 0
    }

    /**
     * Builds the starting lists from the start date alone: all years in range, months from the
     * start month to 12, and days from the start day to the end of the start month; onYearChanged
     * and onMonthChanged later narrow them for the current selection.
     */
    private fun initAreaDate() {
        val startYear = startCalendar.get(Calendar.YEAR)
        val endYear = endCalendar.get(Calendar.YEAR)
        val startMonth = startCalendar.get(Calendar.MONTH) + 1
        val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)

        yearItems = updateItems(SHOW_YEAR, startYear, endYear)
        // For a start in October this gives months 10–12.
        monthItems = updateItems(SHOW_YEAR_MONTH, startMonth, MAX_MONTH)
        dayItems = updateItems(
                SHOW_YEAR_MONTH_DAY,
                startDay,
                startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        hourItems = updateItems(SHOW_YEAR_MONTH_DAY_HOUR, MIN_HOUR, MAX_HOUR)
        minuteItems = updateItems(SHOW_YEAR_MONTH_DAY_HOUR_MINUTE, MIN_MINUTE, MAX_MINUTE)

        yearWheelItemView?.setItems(yearItems)
        monthWheelItemView?.setItems(monthItems)
        dayWheelItemView?.setItems(dayItems)
        hourWheelItemView?.setItems(hourItems)
        minuteWheelItemView?.setItems(minuteItems)
    }

    /**
     * Returns one item per value from start to end inclusive, in order; when start is greater than
     * end the range is empty and so is the list.
     */
    private fun updateItems(unit: Int, start: Int, end: Int): ArrayList<DateItem> {
        val newItems = ArrayList<DateItem>()
        for (index in start..end) {
            newItems.add(index - start, DateItem(unit, index))
        }
        return newItems
    }

    //----------------------以下是对外调用的方法------------------------------

    val selectedTime: Date
        get() = selectedCalendar.time

    /**
     * Takes a wheel index, not an hour; because the hour list runs 0–23 the two happen to
     * coincide.
     */
    fun setHour(index: Int) {
        hourWheelItemView?.setSelectedIndex(index)
    }

    /**
     * Also an index; with the minute list 0–59 index 30 shows minute 30.
     */
    fun setMinute(index: Int) {
        minuteWheelItemView?.setSelectedIndex(index)
    }

    /**
     * Moves the wheels to a date inside the range and then rebuilds the month list for its year;
     * the wheel listeners are attached here, so scrolling updates selectedCalendar only after the
     * first call.
     */
    fun updateSelectedDate(selectedDate: Date) {
        ensureIsViewInitialized()
        // A date before the start or after the end is ignored without any change or error.
        if (selectedDate.before(startCalendar.time) || selectedDate.after(endCalendar.time)) {
            return
        }

        selectedCalendar.time = selectedDate
        initSelectedDate()
        // The wheels are positioned before the listeners are attached.
        initOnScrollListener()

        onYearChanged()
    }

    /**
     * 设置开始和结束日期
     */
    fun setDateArea(startDate: Date, endDate: Date, keepLastSelected: Boolean) {
        // A start after the end is ignored; otherwise the selection is reset to the start date and
        // all item lists are rebuilt from the new bounds.
        ensureIsViewInitialized()
        if (startDate.after(endDate)) {
            return
        }
        startCalendar.time = startDate
        endCalendar.time = endDate
        // Any earlier selection is discarded, so updateSelectedDate must be called after
        // setDateArea to choose a different date.
        selectedCalendar.timeInMillis = startDate.time
        this.keepLastSelected = keepLastSelected
        initAreaDate()
    }


    /**
     * The SHOW_* values rise by one per extra column from year to minute, which the ordered
     * comparisons in the wheel listeners rely on.
     */
    companion object {
        //类名
        const val TAG = "DateTimeWheelDialog"

        //最小月份
        const val MIN_MONTH = 1
        //最大月份
        const val MAX_MONTH = 12
        //最小天
        const val MIN_DAY = 1
        //最小小时
        const val MIN_HOUR = 0
        //最大小时
        const val MAX_HOUR = 23
        //最小分钟
        const val MIN_MINUTE = 0
        //最大分钟
        const val MAX_MINUTE = 59

        //显示(年)
        const val SHOW_YEAR = 0
        //显示(年+月)
        const val SHOW_YEAR_MONTH = 1
        //显示(年+月+日)
        const val SHOW_YEAR_MONTH_DAY = 2
        //显示(年+月+日+小时)
        const val SHOW_YEAR_MONTH_DAY_HOUR = 3
        //显示(年+月+日+小时+分钟)
        const val SHOW_YEAR_MONTH_DAY_HOUR_MINUTE = 4
    }
}
