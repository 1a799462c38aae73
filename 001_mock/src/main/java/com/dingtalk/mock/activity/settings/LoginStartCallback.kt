/*
 * Opens the login screen from the settings fragment's activity once the API call succeeds, and
 * does nothing when it fails.
 */
package com.dingtalk.mock.activity.settings

import com.alibaba.android.dingtalk.extension.api.ApiCallback
import com.dingtalk.mock.user.LoginActivity

internal class LoginStartCallback(private val clickListener: SettingsClickListener): ApiCallback<Void>{
    override fun onSuccess(result: Void?) {
        // The fragment must still be attached, or the !! throws a NullPointerException.
        val activity = clickListener.fragment.activity!!
        LoginActivity.start(activity)
    }

    override fun onException(errorCode: String?, errorMessage: String?) {
    }

}
