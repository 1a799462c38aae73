/*
 * Inflates the settings layout without attaching it, as the fragment manager attaches the returned
 * view itself. It then wires the logout button to a SettingsClickListener that holds this
 * fragment, which is where the tests' logout path begins.
 */
package com.dingtalk.mock.activity.settings

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dingtalk.mock.R

class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        root.findViewById<View>(R.id.btn_logout).setOnClickListener(SettingsClickListener(this))
        return root
    }
}
