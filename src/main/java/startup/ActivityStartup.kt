package startup

import android.app.Activity
import app.helper.PreferenceStore
import app.network.ApiClient
import com.dornevia.digitalservices.moshi.MemberInfoResponseModel
import member.MemberLoginHelper
import screen.ScreenHelper

/**
 * Start-up step of the home screen: applies the app's screen policy to it and re-reads the member,
 * as the splash does, so that the DMT registration made since the splash (the home opens again once
 * it is activated) reaches the money-transfer screens without a restart.
 */
object ActivityStartup {

    fun run(activity: Activity) {
        ScreenHelper.apply(activity)
        MemberLoginHelper.fetchMemberInfo(activity, activity, ApiClient.memberService, object : MemberLoginHelper.MemberInfoListener {
            override fun onSuccess(memberInfo: MemberInfoResponseModel) {
                if (memberInfo.MessageType != 1) return
                memberInfo.IsDMTActive?.let { PreferenceStore.setIsDmtActive(activity, it) }
                memberInfo.DMT_CID?.let { PreferenceStore.setDmtCid(activity, it) }
            }
        })
    }
}
