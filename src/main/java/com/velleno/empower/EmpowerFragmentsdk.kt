/*
 * Hosts the reward SDK's task-tab fragment inside this fragment's layout and forwards visibility
 * and lifecycle events to it. Once the view exists, initView fetches the SDK fragment, puts it
 * into fl_container through the child fragment manager, and passes the stored user's uid to the
 * SDK as a logged-in account. A second later it registers a callback that records each reported
 * CPM as a custom tracking event. If the SDK returns no tab fragment, iFragment stays null and
 * every forwarded call does nothing.
 */
package com.velleno.empower

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.pangrowth.reward.PangrowthAccount
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.ug.sdk.luckycat.api.callback.ICpmCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment
import com.velleno.R
import com.velleno.login.UserResponse
import com.velleno.ut.EmpowerStatistic
import com.norveza.support.statistics.ut.SharedPreferences.SPUtil
import com.norveza.support.statistics.ut.TrackerManager
import org.json.JSONObject

class EmpowerFragmentsdk : Fragment() {

    private val TAG = "EmpowerFragment"
    /**
     * Set in initView and read by every visibility callback through safe calls.
     */
    private var iFragment: ITaskTabFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent and attachToRoot false, the layout root's params are not resolved
        // against container.
        return inflater.inflate(R.layout.luckycat_fragment_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        Handler().postDelayed({
            var cpmCallback = object : ICpmCallback {
                // Each CPM becomes one event, with cpm sent as its decimal string; extraData must
                // contain "rit", since getString throws JSONException when the key is absent.
                override fun onCpmGet(cpm: Int, extraData: JSONObject) {
                    var builder = TrackerManager.Custom9003EventParamBuilder()
                    builder.withPageId("page_ad").withActionId("mixedad_show_ad")
                        .withProperty("slot_name", "video")
                        .withProperty("ad_code", extraData.getString("rit"))
                        .withProperty("ad_bid", cpm.toString())
                        .withProperty("ad_place", "积分")
                        .withProperty("adn_name", "穿山甲")
                        .withProperty("is_force_ad", "false")
                    TrackerManager.getInstance().record(builder)
                }

                override fun onError(code: Int, message: String) {
                    // Errors are only logged and produce no tracking event.
                    Log.i("chuanshanjia", "onError"+code+message)
                }
            }
            RewardSDK.registerCpmListener(cpmCallback)

        }, 1000)
        //获取sdk的tab fragment，来自luckycat组件
        iFragment = RewardSDK.getTaskTabFragment()

        iFragment?.setTaskTabCallback(object : ITaskTabCallback {
            override fun onWebViewShow() {
                Log.d(TAG,"webview ready")
            }

            override fun onClose() {
            }
        })
        // 把sdk的tabFrgment添加到自己的布局中
        val frgToShow = iFragment?.fragment
        // With no SDK fragment the container stays empty, but the account update below still runs.
        if (frgToShow != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.fl_container, frgToShow)
            // commit is asynchronous, so the SDK fragment is attached on a later main-thread pass,
            // not before initView returns.
            transaction.commit()
        }

        //       将当前用户的数据传入sdk
        val provideUserInfo = SPUtil.get(UserResponse::class.java, UserResponse::class.java.name)
        if (provideUserInfo != null) {
            // uid must parse as a Long: "42" gives 42, while "12a" makes toLong throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(provideUserInfo.uid)) {
                val account = PangrowthAccount()
                account.userId = (provideUserInfo.uid.toLong())

                account.isLogin = true
                RewardSDK.updateAccount(account)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // onTabVisible can arrive both from here and from setUserVisibleHint.
        iFragment?.onTabVisible()
        EmpowerStatistic.statisticResume()
    }

    override fun onPause() {
        super.onPause()
        iFragment?.onTabInvisible()
        EmpowerStatistic.statisticPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // If this runs before initView, iFragment is still null and the hint reaches nothing.
        if (isVisibleToUser) {
            iFragment?.onTabVisible()
        } else {
            iFragment?.onTabInvisible()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 不保留任何已保存的状态
        outState.clear()
    }
}
