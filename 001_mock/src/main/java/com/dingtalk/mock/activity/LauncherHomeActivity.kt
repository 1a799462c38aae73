package com.dingtalk.mock.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup

import com.dingtalk.mock.R
import com.dingtalk.mock.activity.home.HomeFragment
import com.dingtalk.mock.activity.settings.SettingsFragment
import com.dingtalk.mock.user.LoginActivity

class LauncherHomeActivity : AppCompatActivity() {
    var container: FrameLayout? = null
    var homeFragment: HomeFragment? = null
    var settingFragment: SettingsFragment? = null
    var curFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it fires on every creation of this activity, including
        // recreation after a configuration change.
        LoginActivity.start(this@LauncherHomeActivity)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        container = this.findViewById(R.id.fragment_container)
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        curFragment = homeFragment
        // State loss is allowed, so this commit does not throw after state is saved, but the
        // transaction may be dropped on restore.
        this.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, curFragment!!, "")
                .commitAllowingStateLoss()

        (this.findViewById<View>(R.id.tab_group) as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.tab_home) {
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                }
                curFragment = homeFragment
            } else if (checkedId == R.id.tab_settings) {
                if (settingFragment == null) {
                    settingFragment = SettingsFragment()
                }
                curFragment = settingFragment
            }
            // A checked id other than the two tabs leaves curFragment unchanged, so the current
            // fragment is replaced by itself.
            this.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, curFragment!!, "")
                    .commitAllowingStateLoss()
        }
    }
}
