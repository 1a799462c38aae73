/*
 * Hosts a two-tab launcher that swaps a home fragment and a settings fragment in one container,
 * after first calling LoginActivity.start. Each fragment is created the first time its tab is
 * needed and then kept in a field. curFragment records which fragment the last transaction showed.
 * Activity results are passed on only to the home fragment.
 */
package com.dingtalk.mock.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import android.widget.RadioGroup

import com.dingtalk.mock.R
import com.dingtalk.mock.activity.home.HomeFragment
import com.dingtalk.mock.activity.settings.SettingsFragment
import com.dingtalk.mock.user.LoginActivity

class LauncherHomeActivity: AppCompatActivity() {

    var container: FrameLayout? = null
    var homeFragment: HomeFragment? = null
    var settingFragment: SettingsFragment? = null;
    var curFragment: Fragment? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        LoginActivity.start(this);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        container = findViewById(R.id.fragment_container)

        // On a new instance the field is null, so a HomeFragment is always created here; replace
        // also removes any fragment the manager restored into the container.
        if (homeFragment == null) {
            homeFragment = HomeFragment();
        }
        curFragment = homeFragment;

        // commitAllowingStateLoss does not throw if state was already saved, but the change may
        // then be lost when the activity is restored.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, curFragment!!, "")
                .commitAllowingStateLoss()


        val group : RadioGroup = findViewById(R.id.tab_group);
        // Switching back to a tab reuses the stored instance rather than building a new one,
        // though replace tears down its view each time.
        group.setOnCheckedChangeListener{ group, checkedId ->
            when (checkedId) {
                R.id.tab_home -> {
                    if (this.homeFragment == null) {
                        this.homeFragment = HomeFragment();
                    }
                    curFragment = homeFragment;
                }
                R.id.tab_settings -> {
                    if (this.settingFragment == null) {
                        this.settingFragment = SettingsFragment();
                    }
                    curFragment = settingFragment;
                }
                else -> {

                }
            }
            // Runs for every checked id; for an unknown id curFragment keeps its previous value,
            // so the current fragment is simply replaced with itself.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, curFragment!!, "")
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Requests made through the home plugins' WrapperActivity come back here, not to the fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only homeFragment receives results, so SettingsFragment never gets them through this
        // path.
        homeFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
