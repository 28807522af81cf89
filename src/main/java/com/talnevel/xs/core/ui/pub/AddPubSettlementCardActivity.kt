/*
 * Adds, edits or shows a corporate settlement account. Values from the card_info_key extra seed
 * AddPubCardViewModel and the form. "show_type" then either locks the form read-only or enables
 * the pickers and commit. Bank and branch come back from SelfSelectCityActivity through
 * onActivityResult, where a new head bank clears the branch. Commit reads the two text fields,
 * checks every required value and posts the card through addBankPubCard.
 */
package com.talnevel.xs.core.ui.pub

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.xs.widget.model.DataModel
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_add_pub_settlement_card.*

/**
 * 添加 / 修改 / 查看对公账户
 * extras: card_id, show_type (show_type_only_look / show_type_modify), card_info_key, activity_source
 */
class AddPubSettlementCardActivity : UenBaseActivity() {

    companion object {
        const val SHOW_TYPE_ONLY_LOOK = "show_type_only_look"
        const val SHOW_TYPE_MODIFY = "show_type_modify"
        /**
         * These request codes tell onActivityResult whether a bank or a branch was picked.
         */
        private const val REQUEST_BANK = 201
        private const val REQUEST_BRANCH = 202
    }

    private lateinit var viewModel: AddPubCardViewModel

    // Read once from the "show_type" extra; null or any other value means add mode.
    private var showType: String? = null

    override fun bindLayout(): Int = R.layout.activity_add_pub_settlement_card

    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddPubCardViewModel::class.java)

        showType = intent?.extras?.getString("show_type")
        val fromActivity = intent?.extras?.getString("activity_source")
        val cardInfo = intent?.extras?.getSerializable(PubCardVerifyActivity.CARD_INFO_KEY) as? BankPubCardInfoResponse

        // An explicit card_id extra wins over the card's own id; if both are missing, the id stays
        // null in the commit body.
        viewModel.cardId.value = intent?.extras?.getString("card_id") ?: cardInfo?.id
        if (cardInfo != null) {
            viewModel.bankAccountCompany.value = cardInfo.accountName ?: ""
            viewModel.bankAccount.value = cardInfo.cardNo ?: ""
            // 来自通用账户管理的展示全称，否则展示简称（与 PubCardVerifyActivity 一致）
            viewModel.bankName.value = (if (fromActivity.isNullOrEmpty()) cardInfo.bankName else cardInfo.fullBankName) ?: ""
            viewModel.bankCode.value = cardInfo.bankCode ?: ""
            // Unlike its neighbours, bankNo keeps a null, which the blank check in the branch
            // click handler catches.
            viewModel.bankNo.value = cardInfo.bankNo
            viewModel.parentBankNo.value = cardInfo.parentBankNo ?: ""
            viewModel.bankBranchName.value = cardInfo.bankBranchName ?: ""
            viewModel.bankBranchNo.value = cardInfo.bankBranchNo ?: ""
        }

        et_account_name.setText(viewModel.bankAccountCompany.value)
        et_account_no.setText(viewModel.bankAccount.value)
        tv_bank_name.text = viewModel.bankName.value
        tv_branch_name.text = viewModel.bankBranchName.value

        when (showType) {
            SHOW_TYPE_ONLY_LOOK -> {
                setTitleText("对公账户详情")
                et_account_name.isEnabled = false
                et_account_no.isEnabled = false
                btn_commit.hide()
                // Read-only mode returns early, so no click listeners are attached and the bank
                // and branch labels do nothing.
                return
            }
            SHOW_TYPE_MODIFY -> setTitleText("修改对公账户")
            else -> setTitleText("添加对公账户")
        }

        tv_bank_name.click { queryBank() }
        tv_branch_name.click {
            // The branch list needs the chosen head bank's number, so a bank must be picked first.
            if (viewModel.bankNo.value.isNullOrBlank()) {
                showToast("请先选择开户银行")
            } else {
                queryBranchBank(viewModel.bankNo.value!!)
            }
        }
        btn_commit.click { commit() }
    }

    /**
     * 在 SelfSelectCityActivity 中选择开户银行（总行）
     */
    private fun queryBank() {
        startActivityForResult(Intent(this, SelfSelectCityActivity::class.java)
            .putExtra(SelfSelectCityActivity.BANK_TYPE, SelfSelectCityActivity.BANK_TYPE_HEAD), REQUEST_BANK)
    }

    /**
     * 在 SelfSelectCityActivity 中选择所选总行下的开户支行
     */
    private fun queryBranchBank(bankNo: String) {
        startActivityForResult(Intent(this, SelfSelectCityActivity::class.java)
            .putExtra(SelfSelectCityActivity.BANK_TYPE, SelfSelectCityActivity.BANK_TYPE_BRANCH)
            .putExtra(SelfSelectCityActivity.BANK_NO, bankNo), REQUEST_BRANCH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val model = data?.getSerializableExtra("model") as? DataModel
        // Cancelled picks and results without a DataModel change nothing.
        if (resultCode != RESULT_OK || model == null) return
        // extra: 行号,银行代码,上级行号
        val (no, code, parentNo) = model.extra.split(",")
        if (requestCode == REQUEST_BANK) {
            viewModel.bankName.value = model.bankName ?: ""
            viewModel.bankCode.value = code
            viewModel.bankNo.value = no
            tv_bank_name.text = viewModel.bankName.value
            // 换了银行，原支行作废
            viewModel.parentBankNo.value = ""
            // Clearing these makes checkInputStatus demand a new branch before commit.
            viewModel.bankBranchName.value = ""
            viewModel.bankBranchNo.value = ""
            tv_branch_name.text = ""
        } else if (requestCode == REQUEST_BRANCH) {
            viewModel.bankBranchName.value = model.bankName ?: ""
            // The branch supplies its own number and its parent bank number; the head bank's code
            // and number stay as picked.
            viewModel.bankBranchNo.value = no
            viewModel.parentBankNo.value = parentNo
            tv_branch_name.text = viewModel.bankBranchName.value
        }
    }

    // Checks in form order and toasts only the first missing item; a bank needs both name and
    // code, and a branch needs both name and number.
    private fun checkInputStatus(): Boolean {
        if (viewModel.bankAccountCompany.value.isNullOrBlank()) {
            showToast("请填写企业名称")
            return false
        }
        if (viewModel.bankAccount.value.isNullOrBlank()) {
            showToast("请填写银行账户")
            return false
        }
        if (viewModel.bankName.value.isNullOrBlank() || viewModel.bankCode.value.isNullOrBlank()) {
            showToast("请选择开户银行")
            return false
        }
        if (viewModel.bankBranchName.value.isNullOrBlank() || viewModel.bankBranchNo.value.isNullOrBlank()) {
            showToast("请选择开户支行")
            return false
        }
        return true
    }

    /**
     * 提交对公账户；成功后返回上一页（PubSettlementCardActivity 在 onResume 中刷新列表）
     */
    private fun commit() {
        // The two text fields have no watchers, so their values are copied in at commit time; bank
        // values are already in the view model from the pickers.
        viewModel.bankAccountCompany.value = et_account_name.text.toString().trim()
        viewModel.bankAccount.value = et_account_no.text.toString().trim()
        if (!checkInputStatus()) return
        // The response bean doubles as the request body; fields not set here, such as
        // fullBankName, keep the bean's defaults.
        val body = BankPubCardInfoResponse(
            id = viewModel.cardId.value,
            accountName = viewModel.bankAccountCompany.value,
            cardNo = viewModel.bankAccount.value,
            bankName = viewModel.bankName.value,
            bankCode = viewModel.bankCode.value,
            bankNo = viewModel.bankNo.value,
            parentBankNo = viewModel.parentBankNo.value,
            bankBranchName = viewModel.bankBranchName.value,
            bankBranchNo = viewModel.bankBranchNo.value
        )
        // Failure keeps the form open with its values; success finishes back to the previous
        // screen.
        viewModel.addBankPubCard(body, {
            showToast("提交成功", CustomToast.SUCCESS)
            finish()
        }, {})
    }
}
