/*
 * The application object: it stores itself in a companion so other code can reach it, builds
 * client config from the package and device, and sets defaults for sizing, image loading and
 * pull-to-refresh. The companion also keeps a stack of weak references to activities, filled by
 * pushTask and emptied by removeTask, which the finish, lookup and top-of-stack helpers scan from
 * the top down. Each scan skips entries whose activity was collected, is finishing or is
 * destroyed. initSdk starts push, channel and crash reporting apart from onCreate and runs its
 * body only once. cleanData and exitApp clear the stored user fields.
 */
package com.talnevel.xs.core

import android.app.Activity
import android.os.Build

import cn.jpush.android.api.JPushInterface

import com.meituan.android.walle.WalleChannelReader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.map.geolocation.TencentLocationManager
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.net.EnvironmentManager
import com.talnevel.xs.core.utils.ClodActivityLifeCycleCallBack
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.initPicasso
import com.talnevel.xs.core.widget.CustomToast
import com.yuyh.library.AppUtils
import com.talnevel.xs.core.utils.FlavorUtil
import com.zd.wfm.R

import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits

/**
 * 应用程序对象
 */
class App : BaseApp() {

    public var currentUserId: String = "1234"

    companion object {
        val urlStack = ConcurrentLinkedQueue<String>()
        private val myUserId: String? = null
        private lateinit var app: App
        fun getApplication() = this.app
        val application: App
            @JvmName("application") get() = app
        /**
         * Weak references let an activity be collected even if it is never removed here; a
         * collected entry reads as null and is skipped by every check.
         */
        private val activities = Stack<WeakReference<Activity>>()


        /**
         * 弹栈到第一个Activity
         */
        fun removeToTop() {
            (activities.size - 1 downTo 1).filter { !(activities[it].get()?.isFinishing ?: false) }
                    .forEach { activities[it].get()?.finish() }
        }

        /**
         * 弹栈所有Activity
         */
        fun removeAll() {
            // Only finishes activities and does not pop their entries, so the stack shrinks only
            // when removeTask is called.
            activities.filter { !(it.get()?.isFinishing ?: false) }
                    .forEach { it.get()?.finish() }
        }

        /**
         * 弹出栈中Activity
         */
        fun removeTask(task: WeakReference<Activity>) {
            activities.remove(task)
        }

        /**
         * 弹出第几个
         */
        fun removeTask(taskIndex: Int) {
            // An index at or past the current size is ignored instead of throwing.
            if (activities.size > taskIndex)
                activities.removeAt(taskIndex)
        }

        /**
         * 压入栈中Activity
         */
        fun pushTask(task: WeakReference<Activity>) {
            activities.push(task)
        }

        /**
         * 是否已经在堆栈中
         */
        fun hasActivity(name: String): Boolean = (activities.size - 1 downTo 0).any {
            // Matches the fully qualified class name, for example a name string such as the
            // package plus class, against live activities only.
            activities[it].get()?.run { !isFinishing && !isDestroyed && componentName.className == name }
                    ?: false
        }

        /**
         * 获取栈顶Activity
         */
        val topTask: Activity?
            @JvmName("topTask") get() = getTopTask()

        /**
         * Finds the highest index holding a live activity and returns that activity; with an empty
         * stack or no live entries it returns null.
         */
        fun getTopTask(): Activity? = (activities.size - 1 downTo 0).find {
            activities[it].get()?.run { !isFinishing && !isDestroyed }
                    ?: false
        }?.run { activities[this].get() }

        /**
         * 获取栈顶未结束的Activity
         */
        fun getTopTaskNoFinish(): Activity? {
            var index: Int = -1
            for (i in (activities.size - 1 downTo 0)) {
                // Performs the same liveness test as getTopTask, written as an explicit loop.
                val alive = activities[i].get() != null && !activities[i].get()!!.isFinishing && !activities[i].get()!!.isDestroyed
                if (alive == true) {
                    index = i
                    break
                }
            }
            if (index < 0) return null
            var activity: Activity? = activities[index].get()
            return activity
        }

        /**
         * 结束栈中指定类名的Activity
         */
        fun finishActivity(name: String) {
            (activities.size - 1 downTo 0).forEach {
                val current = activities[it].get()
                // Iterating from the top down means removing the entry at this index shifts only
                // entries already visited, so lower indices still line up.
                if (current?.run { isFinishing || isDestroyed } == false && current.componentName.className == name) {
                    removeTask(activities[it])
                    current.finish()
                }
            }
        }
    }

    /**
     * 读取app版本号
     */
    private val appVersion: String
        get() {
            // Reads through the companion's app reference, so it works only after onCreate has
            // assigned it.
            val manager = app.packageManager
            val info = manager.getPackageInfo(app.packageName, 0)
            return info.versionName
        }

    /**
     * 配置客户端
     */
    private val config: String
        get() {
            // With model M1, release 12 and version 2.3.0, this gives "Android_M1_12_2.3.0_WFM".
            return "Android" + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + appVersion + "_" + "WFM"
        }


    /**
     * 替换全局安卓UI尺寸缺陷
     */
    private fun initAutoSize() {
        val unitsManager = AutoSizeConfig.getInstance().unitsManager
        // Turns off dp and sp adaptation so that only millimetre subunits are scaled.
        unitsManager.setSupportDP(false).setSupportSP(false).supportSubunits = Subunits.MM
    }


    /**
     * 判断是不是UI主进程
     */
    private fun isMainProc():Boolean {
        // True only when the package name equals this fixed id.
        return "com.zd.wfm" == packageName
    }

    private var mLocationManager: TencentLocationManager? = null

    fun getLocationManager():TencentLocationManager? {
        return mLocationManager
    }

    override fun onCreate() {
        super.onCreate()
        // Must run first, since the companion getters, appVersion and config all read this
        // reference.
        app = this
        CustomToast.application = this

        if(isMainProc()){
            // When the check fails, the manager stays null and getLocationManager returns null.
            mLocationManager = TencentLocationManager.getInstance(this)
        }
        KLog.init(true)
        initAutoSize()
        //初始化
        AppUtils.init(this)
        initPicasso(this)
        //设置刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.cF8F8F8, android.R.color.black)
            val header = ClassicsHeader(context)
            header.setSpinnerStyle(SpinnerStyle.Translate)
            header
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            val footer = ClassicsFooter(context)
            footer.setSpinnerStyle(SpinnerStyle.Translate)
            footer
        }
        AppConfig.clientVersion = appVersion
        AppConfig.clientInfo = config
        // An empty string stands for no stored token.
        AppConfig.accessToken = SpHelper.getString("token", "")
        registerActivityLifecycleCallbacks(ClodActivityLifeCycleCallBack())
        if ("production" == "dev") {
            FlavorUtil.setIsProduction(false)
            EnvironmentManager.init()
        } else if ("production" == "production") {
            FlavorUtil.setIsProduction(true)
        } else FlavorUtil.setIsProduction(true)
    }


    fun cleanData(){
        AppConfig.accessToken =  ""
        AppConfig.userReallyName = ""
        AppConfig.userId = ""
        AppConfig.userPhone = ""
    }


    fun exitApp(){
        cleanData()
        // The stored fields are cleared before the process is killed, because nothing runs after
        // killProcess.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private val simpleExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Guard that makes repeated initSdk calls return at once after the first call.
     */
    private var sdkInited = false

    fun initSdk() {
        if (sdkInited) {
            return
        }

        sdkInited = true

        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)


        /**
         * 获取当前渠道信息
         */
        val channel = WalleChannelReader.getChannel(this)
        KLog.e("当前渠道信息：\$channelInfo")
        // Falls back to "default" when the channel reader returns null or an empty string.
        var channelInfo = "default"
        if (channel?.isEmpty() == false) {
            channelInfo = channel
        }
        /**
         * 设置极光渠道信息
         */
        JPushInterface.setChannel(this, channelInfo)
        // The registration id is read right after init and logged.
        val registrationID = JPushInterface.getRegistrationID(this)
        KLog.d("极光 registrationID = $registrationID")
        CrashReport.setIsDevelopmentDevice(applicationContext, false)
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

}
