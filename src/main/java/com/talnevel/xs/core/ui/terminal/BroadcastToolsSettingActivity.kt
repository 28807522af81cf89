/*
 * Lists the tools linked to one terminal and lets the user switch each one on or off. initView
 * creates the view model, attaches the adapter, and registers an observer on terminalToolList
 * before initData runs. initData copies the devNo and termType extras into the view model and then
 * requests the list. Tapping a tool's icon sends a status request with the flipped state, and a
 * "00" reply fetches the list again.
 */
package com.talnevel.xs.core.ui.terminal

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.bean.SettingToolListRequest
import com.talnevel.xs.core.bean.SettingToolStatusRequest
import com.talnevel.xs.core.bean.TerminalToolsListResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_broadcast_tools_setting.*

class BroadcastToolsSettingActivity : UenBaseActivity() {

    // Assigned only in initView, so the adapter's click handler and getToolsList must not run
    // before it.
    lateinit var viewModel: BroadcastToolsSettingViewModel

    private val toolsAdapter =
        object : BaseAdapter<TerminalToolsListResponse>(){
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_terminal_tool
            }

            override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: TerminalToolsListResponse) {
                holder.getView<TextView>(R.id.tvTerminalToolsName)?.text = t.devName
                holder.getView<TextView>(R.id.tvTerminalTypeName)?.text = "设备型号："+t.devTypeCode
                holder.getView<TextView>(R.id.tvTerminalNumber)?.text = "设备号："+t.devNo

                val imageView = holder.getView<ImageView>(R.id.imgIcon)
                val state = t.state
                // Only "0" shows the off icon. Any other value, including null, shows the on icon.
                if(state.equals("0")){
                    imageView?.setImageResource(R.drawable.ic_base_switch_off)
                }else{
                    imageView?.setImageResource(R.drawable.ic_base_switch_on)
                }

                imageView?.click {
                    // Uses the state captured when the row was bound, so "0" is sent as "1" and
                    // anything else is sent as "0".
                    val state1 =if(state.equals("0"))  "1" else "0"
                    val termType = viewModel.termType.value
                    val devNo = viewModel.devNo.value.toString()
                    var terminalCode = ""
                    var deviceCode = ""
                    // termType "1" swaps the order of the two device numbers
                    if(termType=="1"){
                        deviceCode = t.devNo.toString()
                        terminalCode = devNo
                    }else{
                        deviceCode = devNo
                        terminalCode = t.devNo.toString()
                    }
                    // For example, with termType "1", screen devNo "A" and item devNo "B",
                    // deviceCode is "B" and terminalCode is "A". With any other termType the two
                    // values are reversed.
                    var settingToolStatusRequest = SettingToolStatusRequest(deviceCode,terminalCode,state1)
                    viewModel.settingToolsStatus(settingToolStatusRequest, {
                        // After a successful change, the refreshed list reaches the adapter
                        // through the observer, which updates the icon.
                        if(it.rspCod=="00"){
                            showToast("修改状态成功",CustomToast.SUCCESS)
                            getToolsList()
                        }else{
                            showToast(it.rspMsg,CustomToast.INFO)
                        }
                    }){

                    }
                }

            }


        }

   // The success callback is empty, so new data is shown only by the terminalToolList observer set
   // in initView.
   public fun getToolsList(){
       val terminalToolsListRequest = SettingToolListRequest(viewModel.devNo.value,viewModel.termType.value)
       viewModel.getToolsList(terminalToolsListRequest, {

       }){
           Toast.makeText(this@BroadcastToolsSettingActivity,"${it?.content}",Toast.LENGTH_SHORT).show()
       }
   }

    private fun initData(){
        val deviceCode = intent.getStringExtra("devNo")
        // This local named intent hides Activity.intent. From here on, intent is the termType
        // string.
        val intent = intent.getStringExtra("termType")
        viewModel.devNo.value = deviceCode
        viewModel.termType.value = intent
        Log.d("UenBaseActivity","initData() called:"+intent)

        getToolsList()
        // The null-safe equals sends a missing termType to the broadcast title.
        if(intent.equals("1")){
            setTitleText("收款设置")
        }else{
            setTitleText("播报设置")

        }

    }

    override fun initView() {
        // create builds a fresh instance directly, so it is not held in the activity's
        // ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(BroadcastToolsSettingViewModel::class.java)

        recyclerViewTools.adapter = toolsAdapter
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerViewTools.layoutManager = linearLayoutManager
        // observeForever is not bound to the activity lifecycle.
        viewModel.terminalToolList.observeForever {
            toolsAdapter.setData(it)
            // A null list gives null, which is not 0, so it takes the else branch and shows the
            // list view.
            if(it?.size==0){
                ll_default_page.visibility = View.VISIBLE
                recyclerViewTools.visibility = View.GONE
            }else{
                ll_default_page.visibility = View.GONE
                recyclerViewTools.visibility = View.VISIBLE
            }
        }

        // Runs last so the first fetch already has the view model, the adapter and the observer in
        // place.
        initData()

    }

    override fun bindLayout(): Int {
        return R.layout.activity_broadcast_tools_setting
    }
}
