/*
 * Every click, whatever view it comes from, calls MockLogin.logout. The callback is given this
 * listener, so it can reach the fragment through the public property.
 */
package com.dingtalk.mock.activity.settings

import android.support.v4.app.Fragment
import android.view.View

import com.dingtalk.mock.user.MockLogin

/**
 * The logout button: after logout, LoginStartCallback opens the login screen again.
 */
class SettingsClickListener(val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MockLogin.logout(LoginStartCallback(this))
    }
}
