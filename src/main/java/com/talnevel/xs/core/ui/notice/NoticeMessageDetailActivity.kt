package com.talnevel.xs.core.ui.notice

import android.widget.TextView
import com.talnevel.xs.core.bean.NoticeResponsesData
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R

/**
 * One notice without a web page: title, time and content of the NoticeResponsesData that
 * MessageFragment fetched and passed as "notice_id".
 */
class NoticeMessageDetailActivity : UenBaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_notice_message_detail

    override fun initView() {
        setTitleText("消息详情")
        // The "notice_id" extra holds the whole notice. When it is absent, all three texts are set
        // to null and show nothing.
        val notice = intent.getSerializableExtra("notice_id") as? NoticeResponsesData
        findViewById<TextView>(R.id.tv_notice_title).text = notice?.noticeName
        findViewById<TextView>(R.id.tv_notice_time).text = notice?.startTime
        findViewById<TextView>(R.id.tv_notice_content).text = notice?.noticeContent
    }
}
