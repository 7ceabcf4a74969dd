// Plain stand-in for the reward SDK's entry point: keeps the app's hooks, the account and the cpm
// listeners, and hands out the plain task page.
package com.bytedance.pangrowth.reward.api

import android.content.Context
import com.bytedance.pangrowth.reward.PangrowthAccount
import com.bytedance.pangrowth.reward.api.login.IAccountService
import com.bytedance.ug.sdk.luckycat.api.callback.ICpmCallback
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment

object RewardSDK {
    var accountService: IAccountService? = null
        private set
    var redPackageFunc: AbsRedPackageFunc? = null
        private set
    var account: PangrowthAccount? = null
        private set
    val cpmListeners: MutableList<ICpmCallback> = ArrayList()

    fun init(context: Context, accountService: IAccountService, redPackageFunc: AbsRedPackageFunc) {
        this.accountService = accountService
        this.redPackageFunc = redPackageFunc
    }

    fun updateAccount(account: PangrowthAccount) {
        this.account = account
    }

    fun registerCpmListener(callback: ICpmCallback) {
        cpmListeners.add(callback)
    }

    fun getTaskTabFragment(): ITaskTabFragment? = TaskTabPage()
}
