/*
 * Shows a merchant's profile in tabbed sections: basic and ID information, store photos, company
 * licence data and fee rates. initView runs the steps in a fixed order. The merchant kind read
 * from AppConfig decides which tab labels are added. The tabs are then restyled and wired to
 * toggle layout_base, layout_company and layout_rate, and two view-model requests fill the screen.
 * The merchant response is kept in shopData, which the image click handlers read to open a
 * full-size preview, so taps before the response arrives do nothing.
 */
package com.talnevel.xs.core.ui.business

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.kproduce.roundcorners.RoundTextView
import com.squareup.picasso.Callback
import com.talnevel.xs.core.bean.MerchantInfoResponse
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.preview.ImagePreviewActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.inflate
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.utils.ext.userPhone
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_shop_info.*
import org.jetbrains.anko.startActivity

/**
 * 商户信息
 */
class ShopInfoActivity : UenBaseActivity() {
    /**
     * Layout that supplies the synthetic view references used below, such as tab_si, layout_base
     * and llFill.
     */
    override fun bindLayout(): Int {
        return R.layout.activity_shop_info
    }

    /**
     * Built on first use in initVM by calling the application factory's create directly, so it is
     * a fresh instance and is not held in this activity's ViewModelStore.
     */
    private val businessViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(application).create(BusinessCertificationViewModel::class.java)
    }
    /**
     * Order matters: initTab needs shopType from initShopType, and initCustomTab and initListener
     * work on the tabs initTab adds.
     */
    override fun initView() {
        setTitleText("商户信息")
        initShopType()
        initTab()
        initCustomTab()
        initListener()
        initVM()
    }

    /**
     * 除第一个外的标签设置 sans-serif 字体
     */
    private fun initCustomTab() {
        // Runs after initTab, so tabCount covers the labels just added; index 0 is skipped,
        // leaving the first tab without the sans-serif span.
        val tabCount = tab_si.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                if (i > 0) {
                    val tab = tab_si.getTabAt(i)
                    tab?.also {
                        // Rebuilding from toString() drops any span already on the text, so the
                        // sans-serif span is the only one left.
                        val tabText = SpannableString(tab.text.toString().trim())
                        tabText.setSpan(TypefaceSpan("sans-serif"), 0, tabText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        tab.text = tabText
                    }
                }
            }
        }
    }

    /**
     * 事件监听
     */
    private fun initListener() {
        // Registered after the tabs are added, so selecting the first tab automatically when it is
        // added does not reach this listener; the section visible before the first tap is not set
        // here.
        tab_si.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.also {
                    if (!tab.text.isNullOrEmpty()) {
                        val tabTitle = tab.text.toString()
                        // Titles are compared with string resources, not the SMART_TAB or
                        // COMMON_TAB literals, so a title matching none of the three changes no
                        // visibility.
                        when (tabTitle) {
                            resources.getString(R.string.str_base_info) -> {
                                layout_base.visibility = View.VISIBLE
                                layout_company.visibility = View.GONE
                                layout_rate.visibility = View.GONE
                            }
                            resources.getString(R.string.str_company_info) -> {
                                layout_base.visibility = View.GONE
                                layout_company.visibility = View.VISIBLE
                                layout_rate.visibility = View.GONE
                            }
                            resources.getString(R.string.str_rate_info) -> {
                                layout_base.visibility = View.GONE
                                layout_company.visibility = View.GONE
                                layout_rate.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                // Replaces the text with a plain copy carrying a NORMAL style span, dropping the
                // sans-serif span the tab got while unselected.
                tab?.also {
                    val tabText = SpannableString(tab.text.toString().trim())
                    tabText.setSpan(StyleSpan(Typeface.NORMAL), 0, tabText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tab.text = tabText
                }
            }

            // Puts the sans-serif span back, so the tab just left matches the ones styled in
            // initCustomTab.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.also {
                    val tabText = SpannableString(tab.text.toString().trim())
                    tabText.setSpan(TypefaceSpan("sans-serif"), 0, tabText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tab.text = tabText
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Each preview tap passes the matching URL from shopData as image_url; a null shopData or
        // a null field makes the tap do nothing.
        iv_netRegalDue.click {
            shopData?.frontOfIdCard?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }

        iv_netRegalDiv.click {
            shopData?.backOfIdCard?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }

        iv_netRegalHand.click {
            shopData?.handheldIDCardPicUrl?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }
        iv_dpmt.click {
            shopData?.shopHeaderPicUrl?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }
        iv_dpsyt.click {
            shopData?.cashierDeskPicUrl?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }
        iv_dpnj1.click {
            shopData?.businessPremisesPicUrl1?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }
        iv_dpnj2.click {
            shopData?.businessPremisesPicUrl2?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }
        iv_businessLicense.click {
            shopData?.busLicPicUrl?.also {
                startActivity<ImagePreviewActivity>("image_url" to it)
            }
        }

    }

    //商户类型
    private var shopType = SMART_SHOP
    /**
     * T maps to SMART_SHOP, and P or E map to COMMON_SHOP; any other value keeps the default
     * SMART_SHOP.
     */
    private fun initShopType() {
        when (AppConfig.shopType) {
            "T" -> {
                shopType = SMART_SHOP //1-智能
            }
            "P", "E" -> {
                shopType = COMMON_SHOP //2-普通
            }
        }
    }

    /**
     * Smart merchants get two tabs and common merchants three, the extra one being 企业信息.
     */
    private fun initTab() {
        when (shopType) {
            SMART_SHOP -> {
                for (tab in SMART_TAB) {
                    tab_si.addTab(tab_si.newTab().also {
                        it.text = tab
                    })
                }
            }
            COMMON_SHOP -> {
                for (tab in COMMON_TAB) {
                    tab_si.addTab(tab_si.newTab().also {
                        it.text = tab
                    })
                }
            }
        }

    }

    /**
     * Null until getMerchantInfoV2 answers, then replaced with each response; only the preview
     * click handlers read it.
     */
    private var shopData: MerchantInfoResponse? = null
    @SuppressLint("SetTextI18n")
    private fun initVM() {
        // Every field is filled from the possibly null response, with missing text shown as an
        // empty string.
        businessViewModel.getMerchantInfoV2 { response ->
            shopData = response
            tv_shopEasyNameContent_si.text = response?.shopName ?: ""
            response?.shopStatus?.apply {
                // Status 1, 2 and 3 each pick a badge; any other value leaves the current image of
                // iv_shopStatus_si as it is.
                when (this) {
                    "1" -> iv_shopStatus_si.setImageResource(R.mipmap.ic_wait_rz)
                    "2" -> iv_shopStatus_si.setImageResource(R.mipmap.ic_aread_rz)
                    "3" -> iv_shopStatus_si.setImageResource(R.mipmap.ic_fail_rz)
                }
            }
            tv_shopFullNameContent_si.text = response?.shopFullName ?: ""
            tv_shopNameContent_si.text = response?.shopName ?: ""
            // An unknown or missing type shows a single space rather than an empty string.
            tv_shopTypeContent_si.text = when (response?.shopType) {
                "T" -> "小微"
                "P" -> "个体"
                "E" -> "企业"
                else -> " "
            }
            // Province, city and region are joined with no separator, and a missing part adds
            // nothing; with a null response the field is left untouched.
            response?.apply {
                tv_shopJYAddressContent_si.text = "${this.operationAddrProvinceName ?: ""}${this.operationAddrCityName
                        ?: ""}${this.operationAddrRegionName ?: ""}"
            }
            tv_shopDetailAddressContent_si.text = response?.operationAddrInfo ?: ""
            //基本信息
            if (response?.frontOfIdCard != null) {
                iv_netRegalDue.showImage(response.frontOfIdCard, R.mipmap.ic_regal_due, R.mipmap.ic_regal_due)
                tv_netRegalDue.visibility = View.GONE
            } else {
                iv_netRegalDue.showImage(R.mipmap.ic_regal_due)
            }
            if (response?.backOfIdCard != null) {
                iv_netRegalDiv.showImage(response.backOfIdCard, R.mipmap.ic_regal_div, R.mipmap.ic_regal_div)
                tv_netRegalDiv.visibility = View.GONE
            } else {
                iv_netRegalDiv.showImage(R.mipmap.ic_regal_div)
            }
            // Unlike the two ID card sides, the handheld photo has no hint label to hide.
            if (response?.handheldIDCardPicUrl != null) {
                iv_netRegalHand.showImage(response.handheldIDCardPicUrl, R.mipmap.ic_regal_hand, R.mipmap.ic_regal_hand)
            } else {
                iv_netRegalHand.showImage(R.mipmap.ic_regal_hand)
            }
            tv_NameContent_si.text = response?.shopPer ?: ""
            tv_regalPhoneContent_si.text = userPhone
            // Keeps the first 6 and last 4 characters and puts 8 stars in between. An 18-character
            // value has its middle 8 replaced and stays at 18. A 10-character value has 8 stars
            // inserted and grows to 18. Anything shorter is shown unmasked.
            var idCard = response?.certNo
            if ((idCard?.length ?: 0) >= 10) {
                idCard = idCard?.replaceRange(6, idCard.length - 4, "********")
            }
            tv_idCardContent_si.text = idCard ?: ""
            response?.run {
                // Shown as start-end, with each missing date empty, so if both are absent only a
                // hyphen is shown.
                tv_cardDateContent_si.text = "${this.certStartTime ?: ""}-${this.certEndTime ?: ""}"
            }
            tv_netTimeContent_si.text = response?.applyTime ?: ""
            //门店信息
            iv_dpmt.showImage(response?.shopHeaderPicUrl, -1, object : Callback {
                override fun onSuccess() {
                    fl_dpmt?.setBackgroundResource(R.color.c4E4E4E)
                }

                override fun onError(e: Exception?) {
                }
            })
            iv_dpsyt.showImage(response?.cashierDeskPicUrl, -1, object : Callback {
                override fun onSuccess() {
                    fl_dpsyt?.setBackgroundResource(R.color.c4E4E4E)
                }

                override fun onError(e: Exception?) {
                }
            })
            iv_dpnj1.showImage(response?.businessPremisesPicUrl1, -1, object : Callback {
                override fun onSuccess() {
                    fl_dpnj1?.setBackgroundResource(R.color.c4E4E4E)
                }

                override fun onError(e: Exception?) {
                }
            })
            iv_dpnj2.showImage(response?.businessPremisesPicUrl2, -1, object : Callback {
                override fun onSuccess() {
                    fl_dpnj2?.setBackgroundResource(R.color.c4E4E4E)
                }

                override fun onError(e: Exception?) {
                }
            })

            //企业信息
            tv_yyzzRegisterNumContent_si.text = response?.busLicNum ?: ""
            tv_yyzzNameContent_si.text = response?.busLicName ?: ""
            // Builds start-end the same way as the ID card validity, so with both dates missing
            // only the hyphen is shown.
            tv_yyzzDateContent_si.text = String.format("%s%s%s", response?.busLicValidationStart
                    ?: "", "-", response?.busLicValidation ?: "")
            tv_yyzzAddressContent_si.text = response?.busLicAddress ?: ""
            if (response?.busLicPicUrl != null) {
                iv_businessLicense.showImage(response.busLicPicUrl, R.mipmap.ic_regal_hand, R.mipmap.ic_regal_hand)
            } else {
                iv_businessLicense.showImage(R.mipmap.ic_regal_hand)
            }
        }

        // Cleared before the request, so the rows added in the callback are the only children.
        llFill?.removeAllViews()
        businessViewModel.getTradeFee {
            it?.list?.forEach {
                // Inflates one rate row per fee entry; tv_key gets the entry's type.
                val rateView = inflate(this@ShopInfoActivity, R.layout.view_shop_type_rate)
                rateView.findViewById<TextView>(R.id.tv_key).text = it.type
                // shopType 1 is SMART_SHOP. For both kinds, a fee containing 暂未开通 goes to
                // tv_value2 with tv_value hidden, and any other fee goes to tv_value.
                if (shopType == 1) {
                    //智能商户
                    if (it.fee?.contains("暂未开通") == true) {
                        rateView.findViewById<TextView>(R.id.tv_value).hide()
                        rateView.findViewById<TextView>(R.id.tv_value2).show()
                        rateView.findViewById<TextView>(R.id.tv_value2).text = it.fee
                    } else {
                        rateView.findViewById<TextView>(R.id.tv_value).text = it.fee
                    }
                } else {
                    //普通商户
                    if (it.fee?.contains("暂未开通") == true) {
                        rateView.findViewById<TextView>(R.id.tv_value).hide()
                        rateView.findViewById<TextView>(R.id.tv_value2).show()
                        rateView.findViewById<TextView>(R.id.tv_value2).text = it.fee
                    } else {
                        rateView.findViewById<TextView>(R.id.tv_value).text = it.fee
                    }
                }
                // For a non-empty subFee, the row shows ll_subFee with the old fee struck through
                // and the coupon amount and validity days, blank if inDate is null; tapping the
                // row opens the reward web page with type=0 appended to the routed URL.
                if (it.subFee.isNullOrEmpty().not()) {
                    rateView.findViewById<LinearLayout>(R.id.ll_subFee)?.show()
                    rateView.findViewById<TextView>(R.id.tv_oldFee).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    rateView.findViewById<TextView>(R.id.tv_oldFee).text = it.oldFee
                    rateView.findViewById<RoundTextView>(R.id.tv_subFee_inDate).text = "券减${it.subFee}" +
                            "   有效期${it.inDate ?: ""}天"
                    rateView.findViewById<LinearLayout>(R.id.ll_subFee).click {
                        startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.BILL_DETAIL_REWARD) + "&type=0")
                    }
                }
                llFill?.addView(rateView)
            }
        }

    }

    /**
     * The tab labels are matched against string resources in the listener; SMART_SHOP and
     * COMMON_SHOP are the values initShopType assigns and initTab and the fee rows compare
     * against.
     */
    companion object {
        val SMART_TAB = arrayListOf("基本信息", "费率信息")
        val COMMON_TAB = arrayListOf("基本信息", "企业信息", "费率信息")
        //智能商户
        const val SMART_SHOP = 1
        //普通商户
        const val COMMON_SHOP = 2
    }
}
