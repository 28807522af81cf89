package com.talnevel.xs.core.ui.home

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.ModifyMerchantNameRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.code.CodeViewModel
import com.talnevel.xs.core.ui.userinfo.UserInfoViewModel
import com.talnevel.xs.core.utils.RegexInputFilter
import com.talnevel.xs.core.utils.VerifyUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeTextWithOutSpace
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_change_business_name.*

class ChangeBusinessNameActivity : UenBaseActivity() {

    private lateinit var viewModel: UserInfoViewModel
    private lateinit var codeViewModel: CodeViewModel

    override fun initView() {
        setTitleText("店铺名称")
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
            .get(UserInfoViewModel::class.java)

        // This instance is built directly by the factory, so it is not kept in the activity's
        // ViewModelStore.
        codeViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(CodeViewModel::class.java)

        // The watcher is registered before the setText below, so the prefilled name already runs
        // btnStatus and sets the save button's enabled state.
        et_change_user_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                btnStatus()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        et_change_user_name.setText(AppConfig.shopName)
        // The filters are set after the prefilled text, so they only constrain later edits: at
        // most 10 characters, each matching the regex character class.
        et_change_user_name.filters =
            arrayOf(
                InputFilter.LengthFilter(10),
                RegexInputFilter("[0-9|a-zA-Z|\u4e00-\u9fa5]+")
            )
        btn_save_shop_name.click {
            // The blank check comes first with its own message. The regex check below runs only on
            // a non-blank name.
            val shopName = et_change_user_name?.text?.trim().toString()
            if (shopName.isBlank()) {
                showToast("店铺名称不能为空！")
                return@click
            }

            if (VerifyUtils.verifyShopName(et_change_user_name?.text?.trim()?.toString() ?: "")
                    .not()
            ) {
                showToast("店铺名称不能包含特殊字符", CustomToast.INFO)
                return@click

            }

            // The lambda passed to modifyMerchantName stores the new name in AppConfig.shopName
            // and then closes the screen.
            codeViewModel.modifyMerchantName(ModifyMerchantNameRequest(shopName)) {
                AppConfig.shopName = shopName
                finish()
            }

        }
    }

    // The save button stays disabled while the text returned by takeTextWithOutSpace is blank.
    private fun btnStatus() {
        btn_save_shop_name.isEnabled =
            et_change_user_name.takeTextWithOutSpace().isBlank().not()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_change_business_name
    }

}
