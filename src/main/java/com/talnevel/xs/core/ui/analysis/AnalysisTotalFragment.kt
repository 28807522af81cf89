/*
 * Hosts two analysis pages in a pager that can't be swiped, and lets the user pick a day, week or
 * month to analyse. Tapping a day, week or month tab first stores the type in the view model. Then
 * it rebuilds three index-aligned lists for the picker: first-column labels, second-column labels
 * per group, and DateQueryBean entries holding the real dates. The newest entry, or the one chosen
 * in the picker, has its dates copied into the view model. The top-right label is then redrawn
 * from those dates, and a refresh flag is raised for whichever page is visible.
 */
package com.talnevel.xs.core.ui.analysis

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.NoScrollViewPager
import com.zd.wfm.R
import java.util.Calendar
import java.util.Date

class AnalysisTotalFragment : BaseFragment() {

    /**
     * Carries across weeks and month groups in getWeeksData. It is a field and is reset at the
     * start of each rebuild.
     */
    var isData = false
    //kotlin.lazy 已经是线程安全的。当使用默认的同步模式 (LazyThreadSafetyMode.SYNCHRONIZED) 时，
    // 只有第一个线程会执行初始化方法，其他线程会等待初始化完成后直接获取初始化后的值。
    // 这样，即使多个线程尝试同时访问，也只会有一个线程执行初始化，从而保证了线程安全。
    val viewModel: AnalysisActivityViewModel by lazy {
        // Built on first access and scoped to this fragment, so every read of viewModel here
        // returns the same instance, which holds the date fields, the type fields and the refresh
        // flags.
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(Application())).get(
            AnalysisActivityViewModel::class.java)
    }

    /**
     * 左侧滚动展示
     */
    val leftShowData = ArrayList<String>()

    /**
     * 右侧滚动展示的文本(日月)
     */
    val rightShowData = ArrayList<MutableList<String>>()

    /**
     * 真实使用数据(日月)
     */
    val realData = ArrayList<MutableList<DateQueryBean>>()

    /**
     * 当前选择的时间是不是真的是当前时间
     */
    var isCurrent = true

    private val analysisFragment by lazy { AnalysisFragment() }
    private val analysisTerminalFragment by lazy { AnalysisTerminalFragment() }


    /**
     * Pager positions follow this order: 0 is analysisFragment and 1 is analysisTerminalFragment.
     * switchDateType and handlerRefreshData test currentItem against these positions. Building the
     * list reads both lazy properties, so both fragments are created together with this one.
     */
    private val fragments = arrayListOf(analysisFragment, analysisTerminalFragment)
    /**
     * 初始化数据
     */
    private fun initData() {

        //当前日期
        val kalendar = Calendar.getInstance()
        // Shows today as yyyy.MM.dd, with month and day padded by fillZero, e.g. month 3 and day 7
        // become 03 and 07. Only currentDate is written here, in the dashed form; startDate and
        // endDate keep whatever they held.
        this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_date_new_picker)!!.setText("${kalendar.get(Calendar.YEAR)}.${fillZero(kalendar.get(Calendar.MONTH) + 1)}.${fillZero(kalendar.get(Calendar.DAY_OF_MONTH))}")
        viewModel.currentDate.value = "${kalendar.get(Calendar.YEAR)}-${fillZero(kalendar.get(Calendar.MONTH) + 1)}-${fillZero(kalendar.get(Calendar.DAY_OF_MONTH))}"
    }

    /**
     * 周数据(展示的)
     */
    var mWeeks = arrayListOf<String>()

    /**
     * 真实使用数据
     */
    var mRealWeeks = arrayListOf<DateQueryBean>()

    /**
     * One pickable entry. text is its label. Day entries fill only currentDate (yyyy-MM-dd), week
     * entries only startDate and endDate, and month entries only currentDate with day 01. Unset
     * fields stay empty strings, and those empty values are still copied into the view model on
     * selection.
     */
    data class DateQueryBean(val text: String, val currentDate: String = "", val startDate: String = "", val endDate: String = "")

    /**
     * 初始化日期弹框数据
     */
    private fun initDateData() {
        // The get*Data builders only append, so the lists are cleared first. Afterwards
        // leftShowData[i], rightShowData[i] and realData[i] describe the same group, and
        // realData[i][j] backs rightShowData[i][j].
        leftShowData.clear()
        rightShowData.clear()
        realData.clear()
        // 0, 1 and 2 are the values switchDateType writes. Any other value, or null, leaves the
        // lists empty and dateType unchanged. handleTextShow later branches on dateType.
        when (viewModel.currentAllTimeType.value) {
            0 -> {
                getDaysData()
                //当前时间类型是日
                viewModel.dateType.value = "D"
            }
            1 -> {
                //周选择
                getWeeksData()
                viewModel.dateType.value = "W"
            }
            2 -> {
                //月选择
                getMonthsData()
                viewModel.dateType.value = "M"
            }
        }
    }

    /**
     * 设置tv背景
     *
     * @param tv
     * @param choose
     */
    private fun setTvChoose(tv: TextView, choose: Boolean = false) {
        // A selected tab gets the white rounded background with main-colour text; an unselected
        // one gets the dark background with white text.
        if (choose) {
            tv.setBackgroundResource(R.drawable.bg_white_conner_9)
            tv.setTextColor(requireContext().takeColor(R.color.mainColor))
        } else {
            tv.setBackgroundResource(R.drawable.bg_4c4d7a_conner_9)
            tv.setTextColor(requireContext().takeColor(R.color.white))
        }
    }

    /**
     * 处理右上角的文本展示
     */
    private fun handleTextShow() {
        // D shows currentDate with dots. W shows the full start date and only the last five
        // characters of the end date (its MM.dd part), giving yyyy.MM.dd-MM.dd. M drops the
        // trailing .dd of currentDate, leaving yyyy.MM. Any other dateType leaves the label
        // untouched.
        when (viewModel.dateType.value) {
            "D" -> this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_date_new_picker)!!.setText(viewModel.currentDate.value?.replace("-", "."))
            "W" -> this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_date_new_picker)!!.setText("${viewModel.startDate.value?.replace("-", ".")}-${viewModel.endDate.value?.replace("-", ".")?.takeLast(5)}")
            "M" -> this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_date_new_picker)!!.setText(viewModel.currentDate.value?.replace("-", ".")?.dropLast(3))
        }
    }

    /**
     * 进行切换
     * @param type Int
     */
    private fun switchDateType(type: Int) {
        // Highlights exactly one of the three tabs, and rewrites both comparison captions only
        // while page 0 is visible. currentAllTimeType is set last because initDateData reads it,
        // which is why the click handlers call this before switchDate.
        when (type) {
            0 -> {
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_day_analysis)!!.let {
                    setTvChoose(it, true)
                }
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_week_analysis)!!.let {
                    setTvChoose(it, false)
                }
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_month_analysis)!!.let {
                    setTvChoose(it, false)
                }
                if (this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.currentItem == 0) {
                    viewModel.tv_desc_compare_last_analysis_value.value = "比前一日"
                    viewModel.tv_desc_count_compare_last_analysis_value.value = "比前一日"
                }
                viewModel.currentAllTimeType.value = 0
            }
            1 -> {
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_day_analysis)!!.let {
                    setTvChoose(it, false)
                }
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_week_analysis)!!.let {
                    setTvChoose(it, true)
                }
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_month_analysis)!!.let {
                    setTvChoose(it, false)
                }
                if (this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.currentItem == 0) {
                    viewModel.tv_desc_compare_last_analysis_value.value = "比上一周"
                    viewModel.tv_desc_count_compare_last_analysis_value.value = "比上一周"
                }
                viewModel.currentAllTimeType.value = 1
            }
            2 -> {
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_day_analysis)!!.let {
                    setTvChoose(it, false)
                }
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_week_analysis)!!.let {
                    setTvChoose(it, false)
                }
                this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_month_analysis)!!.let {
                    setTvChoose(it, true)
                }
                if (this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.currentItem == 0) {
                    viewModel.tv_desc_compare_last_analysis_value.value = "比上一月"
                    viewModel.tv_desc_count_compare_last_analysis_value.value = "比上一月"
                }
                viewModel.currentAllTimeType.value = 2
            }
        }
    }


    /**
     * 正常显示的数据  三级联动(年 - 月 - 日)
     */
    private fun getDaysData() {
        // Starts from the same moment one year ago. Each loop pass adds one whole month as a
        // group; the first month is listed from day 1, including days before the start point.
        val calendar = Calendar.getInstance()
        val curDate = Date(calendar.timeInMillis)
        calendar.add(Calendar.YEAR, -1)

        // From the second pass on, this compares the last day of the month just reached, at now's
        // time of day, with now. The current month's last day is never earlier than now, so the
        // loop stops before it: twelve whole months, from the start month to the previous month.
        while (calendar.timeInMillis < curDate.time) {
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            leftShowData.add("${year}年 ${month}月")

            val days = ArrayList<String>()

            val realDays = ArrayList<DateQueryBean>()

            //获取当月的最后一天
            calendar[year, month] = 0
            // The set just above passes the 1-based month as the 0-based month field with day 0.
            // That resolves to the last day of the month being listed, so this read gives its
            // length, e.g. 29 for a leap February.
            val dayCount = calendar.get(Calendar.DAY_OF_MONTH)

            addDays(days, dayCount)
            addDays(realDays, dayCount, "$year-${fillZero(month)}")
            realData.add(realDays)

            rightShowData.add(days)

            // The calendar now sits on the last day of a month. Adding a month moves it into the
            // next month, clamping the day where needed, and it is then set to that month's last day.
            calendar.add(Calendar.MONTH, 1)
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

            // If the move above left the calendar in the same month, one more month is added so
            // the loop moves on.
            if (calendar.get(Calendar.MONTH) + 1 == month) {
                calendar.add(Calendar.MONTH, 1)
            }
        }

        val currentCalendar = Calendar.getInstance()
        val days = ArrayList<String>()
        val realDays = ArrayList<DateQueryBean>()
        // The current month is added separately, with days 1 to today only. Future days can't be
        // picked, and the last entry of the last group is today, which switchDate and the picker
        // default select.
        leftShowData.add("${currentCalendar.get(Calendar.YEAR)}年 ${currentCalendar.get(Calendar.MONTH) + 1}月")
        (1..currentCalendar.get(Calendar.DATE)).forEach {
            KLog.d("pickerDate", "index $it")
            days.add("$it")
            realDays.add(DateQueryBean("$it", "${currentCalendar.get(Calendar.YEAR)}-${fillZero(currentCalendar.get(Calendar.MONTH) + 1)}-${fillZero(it)}"))
        }
        rightShowData.add(days)
        realData.add(realDays)
    }

    /**
     * 增加天展示的日数据 和 真实的日数据
     *
     * @param list    日集合
     * @param curDays 当月的天数
     */
    private fun addDays(list: MutableList<String>, curDays: Int) {
        (1..curDays).forEach {
            list.add("$it")
        }
    }

    /**
     * 增加天展示的日数据 和 真实的日数据
     *
     * @param list    日集合
     * @param curDays 当月的天数
     */
    private fun addDays(list: MutableList<DateQueryBean>, curDays: Int, currentDate: String) {
        (1..curDays).forEach {
            // The label is the bare day number, matching the string overload index for index;
            // currentDate is the given yyyy-MM prefix plus the padded day.
            list.add(DateQueryBean("$it", "$currentDate-${fillZero(it)}"))
        }
    }

    /**
     * Pads one-digit values to two characters, e.g. 7 gives 07 and 12 stays 12.
     */
    fun fillZero(num: Int): String {
        return if (num < 10) "0${num}" else num.toString()
    }

    /**
     * 正常显示的数据  三级联动(年 - 月 - 周)
     */
    private fun getWeeksData() {
        // mWeeks and mRealWeeks hold a week whose start day is 1 until it can head the next month
        // group. They and isData are reset so each rebuild starts clean.
        mWeeks.clear()
        mRealWeeks.clear()
        isData = false
        val calendar = Calendar.getInstance()
        val curDate = Date(calendar.timeInMillis)
        calendar.add(Calendar.YEAR, -1)

        //设置每周的第一天
        calendar.firstDayOfWeek = Calendar.MONDAY

        // 将日期回退到所在周的周日
        calendar.add(Calendar.DATE, -1 * (calendar.get(Calendar.DAY_OF_WEEK) - 1))

        // Each outer pass opens a group for the month of the Sunday the calendar sits on. The
        // inner loop walks week by week while that Sunday stays in the group's month and before
        // now. Because the calendar rests on the Sunday before each week, the last week added is
        // the Monday-to-Sunday week containing today.
        while (calendar.timeInMillis < curDate.time) {
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH) + 1

            var dayOfMonth = calendar.get(Calendar.DATE)
            leftShowData.add("${year}年 ${month}月")
            val weeks = arrayListOf<String>()

            val realWeeks = arrayListOf<DateQueryBean>()

            var startMonth = month
            while (calendar.get(Calendar.MONTH) + 1 == month && calendar.timeInMillis < curDate.time) {
                // 当月的第几周
                var weekIndex = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)
                // 结束月和天
                calendar.add(Calendar.DATE, 7)
                // The calendar now sits on the week's closing Sunday, seven days after the Sunday
                // weekIndex was read from. weekIndex is that earlier Sunday's ordinal in its
                // month: a Sunday on day 1 to 7 gives 1, and day 8 to 14 gives 2.
                val endDayOfMonth = calendar.get(Calendar.DATE)
                val endMonth = calendar.get(Calendar.MONTH) + 1
                val endYear = calendar.get(Calendar.YEAR)
                // 为第一周
                if (weekIndex == 1) {
                    // dayOfMonth still holds the Sunday only at the start of a group. When that
                    // Sunday is in the first seven days, this moves the start to Monday, e.g.
                    // Sunday 3 gives a week from 4 to 10. Later weeks already start on the Monday
                    // read at the bottom of the loop.
                    dayOfMonth++
                }
                when {
                    // A week starting on the 1st is found while the calendar still belongs to the
                    // previous month's group. So it is labelled week 1 and held, not added there,
                    // and isData shifts the following numbers by one, since the Sunday-based count
                    // would otherwise call the next week week 1 again.
                    dayOfMonth == 1 -> {
                        mWeeks.add("第1周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)")
                        mRealWeeks.add(DateQueryBean("第1周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)", startDate = "${year}-${fillZero(startMonth)}-${fillZero(dayOfMonth)}", endDate = "${endYear}-${fillZero(endMonth)}-${fillZero(endDayOfMonth)}"))
                        isData = true
                    }
                    mWeeks.size > 0 && mRealWeeks.size > 0 -> {
                        //开始处理数据
                        weeks.add(mWeeks[0])
                        realWeeks.add(mRealWeeks[0])
                        mWeeks.clear()
                        mRealWeeks.clear()
                        if (isData) {
                            // Example: a month starting on a Monday has its 1-7 week held as week
                            // 1. Its first Sunday is the 7th, giving weekIndex 1, so the 8-14 week
                            // is shown as week 2.
                            weekIndex += 1
                            weeks.add("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)")
                            realWeeks.add(DateQueryBean("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)", startDate = "${year}-${fillZero(startMonth)}-${fillZero(dayOfMonth)}", endDate = "${endYear}-${fillZero(endMonth)}-${fillZero(endDayOfMonth)}"))
                            // getActualMaximum reads the month of the closing Sunday where the
                            // calendar sits. Once a week starts fewer than seven days before that
                            // month's end, the one-week shift stops.
                            if (calendar.getActualMaximum(Calendar.DATE) - dayOfMonth < 7) {
                                isData = false
                            }
                        } else {
                            weeks.add("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)")
                            realWeeks.add(DateQueryBean("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)", startDate = "${year}-${fillZero(startMonth)}-${fillZero(dayOfMonth)}", endDate = "${endYear}-${fillZero(endMonth)}-${fillZero(endDayOfMonth)}"))
                        }
                    }
                    else -> {
                        // Same numbering rule as above, without a held week to place first.
                        if (isData) {
                            weekIndex += 1
                            weeks.add("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)")
                            realWeeks.add(DateQueryBean("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)", startDate = "${year}-${fillZero(startMonth)}-${fillZero(dayOfMonth)}", endDate = "${endYear}-${fillZero(endMonth)}-${fillZero(endDayOfMonth)}"))
                            if (calendar.getActualMaximum(Calendar.DATE) - dayOfMonth < 7) {
                                isData = false
                            }
                        } else {
                            weeks.add("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)")
                            realWeeks.add(DateQueryBean("第$weekIndex" + "周 ($startMonth.$dayOfMonth-$endMonth.$endDayOfMonth)", startDate = "${year}-${fillZero(startMonth)}-${fillZero(dayOfMonth)}", endDate = "${endYear}-${fillZero(endMonth)}-${fillZero(endDayOfMonth)}"))
                        }
                    }
                }
                // 处理下一周
                calendar.add(Calendar.DATE, 1)
                // 开始月
                startMonth = calendar.get(Calendar.MONTH) + 1
                // Stepping one day past the closing Sunday gives the next week's Monday as its
                // start. The step back then returns the calendar to that Sunday, so the next pass
                // reads weekIndex and checks the loop condition from it.
                dayOfMonth = calendar.get(Calendar.DATE)
                year = calendar.get(Calendar.YEAR)

                calendar.add(Calendar.DATE, -1)
            }
            // A group whose only week was held for the next month is added with an empty list.
            rightShowData.add(weeks)
            realData.add(realWeeks)
        }
        // A held week that contains today opens its own month group.
        if (mWeeks.size > 0 && mRealWeeks.size > 0) {
            // After the loop, the calendar sits on the held week's closing Sunday, the 7th of that
            // week's own month, so this label names that month.
            leftShowData.add("${calendar.get(Calendar.YEAR)}年 ${calendar.get(Calendar.MONTH) + 1}月")
            rightShowData.add(arrayListOf(mWeeks[0]))
            realData.add(arrayListOf(mRealWeeks[0]))
            mWeeks.clear()
            mRealWeeks.clear()
        }
    }

    /**
     * 正常显示的数据  二级联动(年-月)
     */
    private fun getMonthsData() {
        // Runs from the same month one year back to the current month. With start month 5, the
        // groups are months 5-12 of the first year and 1-5 of the next: 13 entries, the last being
        // the current month. Each entry's currentDate is the first of its month.
        val calendar = Calendar.getInstance()
        val curDate = Date(calendar.timeInMillis)
        calendar.add(Calendar.YEAR, -1)

        val startYear = calendar.get(Calendar.YEAR) // 开始年份
        val startMonth = calendar.get(Calendar.MONTH) + 1 //开始月份

        leftShowData.add("${startYear}年")
        leftShowData.add("${startYear + 1}年")


        val startMonthsData = ArrayList<String>()
        val endMonthsData = ArrayList<String>()
        val realStartMonthsData = ArrayList<DateQueryBean>()
        val realEndMonthsData = ArrayList<DateQueryBean>()

        (startMonth..12).forEach {
            startMonthsData.add("${it}月")
            realStartMonthsData.add(DateQueryBean("${it}月", "$startYear-${fillZero(it)}-01"))
        }

        (1..startMonth).forEach {
            endMonthsData.add("${it}月")
            realEndMonthsData.add(DateQueryBean("${it}月", "${startYear + 1}-${fillZero(it)}-01"))
        }

        rightShowData.add(startMonthsData)
        rightShowData.add(endMonthsData)

        realData.add(realStartMonthsData)
        realData.add(realEndMonthsData)
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_analysis_total
    }

    override fun initView(view: View) {

        // initData only sets the label and currentDate. The lists, dateType and week dates are
        // built only on the first tab tap or picker open.
        initData()
        // With both pages kept alive and swiping disabled, pages change only through the two tab
        // rows below, and both keep their state across switches.
        this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.setOffscreenPageLimit(fragments.size)
        this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.setNoScroll(true)
        this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.adapter = PagerAdapter(childFragmentManager)
        this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.setCurrentItem(0, false)

        // Changing page moves the underline and the pager, but raises no refresh flag and leaves
        // the comparison captions as they are.
        this@AnalysisTotalFragment.view?.findViewById<LinearLayout>(R.id.ll_terminal_analysis)!!.click {
            this@AnalysisTotalFragment.view?.findViewById<View>(R.id.v_terminal_analysis)!!.visibility = View.VISIBLE
            this@AnalysisTotalFragment.view?.findViewById<View>(R.id.v_all_analysis)!!.visibility = View.INVISIBLE
            this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.setCurrentItem(1, false)

        }
        this@AnalysisTotalFragment.view?.findViewById<LinearLayout>(R.id.ll_all_analysis)!!.click {
            //全部收款
            this@AnalysisTotalFragment.view?.findViewById<View>(R.id.v_all_analysis)!!.visibility = View.VISIBLE
            this@AnalysisTotalFragment.view?.findViewById<View>(R.id.v_terminal_analysis)!!.visibility = View.INVISIBLE
            this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.setCurrentItem(0, false)

        }

        // The type is stored before switchDate rebuilds the lists from it.
        this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_day_analysis)!!.click { switchDateType(0);switchDate() }
        this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_week_analysis)!!.click { switchDateType(1);switchDate() }
        this@AnalysisTotalFragment.view?.findViewById<TextView>(R.id.tv_month_analysis)!!.click { switchDateType(2);switchDate() }

        this@AnalysisTotalFragment.view?.findViewById<LinearLayout>(R.id.ll_time_picker_analysis)!!.click {
            // The lists are rebuilt from the stored type on every open, so the picker reflects the
            // present moment and defaults to the newest entry rather than a previous choice.
            initDateData()
            val pickerView = OptionsPickerBuilder(requireActivity()) { f, s, _, _ ->
                KLog.d(realData[f][s].toString())
                // f is the group index and s the entry within it. Only the last entry of the last
                // group (today, this week or this month) counts as current.
                isCurrent = f == leftShowData.size - 1 && s == rightShowData.last().size - 1
                viewModel.activityIsCurrent.value = isCurrent
                // Fields this type leaves empty are copied as empty strings, so picking a day
                // clears the week dates, and picking a week clears currentDate.
                val dateQueryBean = realData[f][s]
                viewModel.startDate.value = dateQueryBean.startDate
                viewModel.endDate.value = dateQueryBean.endDate
                viewModel.currentDate.value = dateQueryBean.currentDate
                handleTextShow()
                handlerRefreshData()

            }.setCancelColor(requireActivity().takeColor(R.color.cA4A9B0)).setSubmitColor(requireActivity().takeColor(R.color.mainColor)).setTitleText("选择时间").build<Any>()
            KLog.d("pickerDate","startDate:${viewModel.startDate.value} endDate: ${viewModel.endDate.value} currentDate ${viewModel.currentDate.value}")
            // Only the label lists go to the picker. realData is read back by the same indices in
            // the callback, so all three lists must stay aligned.
            pickerView.setPicker(leftShowData, rightShowData)
            pickerView.setSelectOptions(leftShowData.size - 1, rightShowData.last().size - 1)
            pickerView.show()
        }

    }

    /**
     * 处理刷新数据
     */
    private fun handlerRefreshData() {
        // Raises the flag only for the visible page, chosen by pager position.
        when (this@AnalysisTotalFragment.view?.findViewById<NoScrollViewPager>(R.id.vp_analysis)!!.currentItem) {
            0 -> viewModel.refreshAnalysisFragmentData.value = true
            1 -> viewModel.refreshAnalysisTerminalFragmentData.value = true
        }
    }

    /**
     * 切换日期
     */
    private fun switchDate() {
        initDateData()
        // Takes the last entry of the last group. For every type this is the newest one: today,
        // the week containing today, or the current month.
        val dateQueryBean = realData[leftShowData.size - 1][realData[leftShowData.size - 1].size - 1]
        viewModel.startDate.value = dateQueryBean.startDate
        viewModel.endDate.value = dateQueryBean.endDate
        viewModel.currentDate.value = dateQueryBean.currentDate
        isCurrent = true
        viewModel.activityIsCurrent.value = isCurrent
        handleTextShow()
        handlerRefreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Serves the two instances held in fragments, so the pager shows those same objects at
     * positions 0 and 1.
     */
    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
