/*
 * Shows the merchant's settlement card and a list of its withdrawal accounts, and reloads both
 * from BalanceAccountViewModel on every onResume. initView must run first, because it creates the
 * lateinit view models and adapter that initListener and updateData use. updateData stores the
 * response in res. The edit button later reads res to pass the current card to an edit screen
 * chosen by AppConfig.shopType. That button is visible only when the card's editFlag equals "1".
 */
package com.talnevel.xs.core.ui.account

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.bean.BalanceBankCardInfoResponse
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.business.jiesuan.TixianViewModel
import com.talnevel.xs.core.ui.pub.ChangeSettlementCardActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showImageBg
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_balance_account_manager.*
import org.jetbrains.anko.startActivity

class BalanceAccountManagerActivity : UenBaseActivity() {
    private lateinit var viewModel: BalanceAccountViewModel
    private lateinit var tixianViewModel: TixianViewModel
    var selectedIndex = -1
    /**
     * Latest response from getNewBankList; it is null until the first load succeeds, and in that
     * case the edit click passes a null card.
     */
    private var res: BalanceBankCardInfoResponse? = null
    override fun bindLayout() = R.layout.activity_balance_account_manager

    private lateinit var adapter: BalanceAccountAdapter


    @SuppressLint("NotifyDataSetChanged")
    private fun initListener() {
        ll_edit.click {
            val bankInfo = res?.merchantSettleCardResp
            // Shop type E opens ChangeSettlementCardActivity, with show_type_pub and an
            // activity_source extra for BC cards and with show_type_pre otherwise. Types P and T
            // open PersonAccountEditActivity, and any other type does nothing.
            when (AppConfig.shopType) {
                "E" -> {
                    if (bankInfo?.bankAccountType == "BC") {
                        startActivity<ChangeSettlementCardActivity>(
                            "show_type" to "show_type_pub",
                            "card_info_key" to bankInfo,
                            "activity_source" to "COMMON_ACCOUNT_MANAGER"
                        )
                    }else{
                        startActivity<ChangeSettlementCardActivity>(
                            "show_type" to "show_type_pre",
                            "card_info_key" to bankInfo
                        )
                    }

                }
                "P", "T" -> {
                    startActivity<PersonAccountEditActivity>(
                        "bank_data" to bankInfo
                    )
                }
            }
        }
        // Both assignments replace the adapter's default lambdas with ones that also do nothing.
        adapter.checkCardListener = { _, _ ->
        }
        adapter.clickCheckListener = {
            }
    }

    //更新提现账户数据
    private fun updateData() {
        // Requests page 1 with a loading dialog; on success the adapter data is cleared and then
        // replaced, so rows do not accumulate across resumes.
        viewModel.getNewBankList(1, onSuccess = {
            adapter.clearData()
            adapter.setData(it?.list)
            if (it?.list?.size == 0) {
                findViewById<TextView>(R.id.biangengjilu).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.biangengjilu).visibility = View.VISIBLE
            }
            res=it
            val bankData = it?.merchantSettleCardResp
            runOnUiThread {
                iv_icon.showImageBg(if (bankData?.savePath.isNullOrEmpty()) "222" else bankData?.savePath!!, R.drawable.bank_card_default_3)
                findViewById<TextView>(R.id.tv_card_name)?.text = bankData?.bankName
                findViewById<TextView>(R.id.tv_card_number)?.text = bankData?.cardNo?.takeLast(4)
                // 根据editFlag 来决定编辑有无
                if(bankData?.editFlag.equals("1")){
                    ll_edit.visibility = View.VISIBLE
                }else{
                    ll_edit.visibility = View.GONE
                }
            }
        },showDialogStatus = true)
    }
    override fun initView() {
        setTitleText("结算账户")
        // Calling the factory's create directly builds new instances instead of taking them from a
        // ViewModelProvider store, so every run of initView gets fresh view models.
        tixianViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(TixianViewModel::class.java)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(BalanceAccountViewModel::class.java)
        list.layoutManager = LinearLayoutManager(this)
        adapter = BalanceAccountAdapter()
        list.adapter = adapter
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initView refreshes the card and the list after returning
        // from the edit screens.
        updateData()
    }

}
