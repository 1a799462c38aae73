/*
 * Shows a fixed usage-instructions screen with a toolbar whose back arrow closes the activity.
 */
package com.dingtalk.mock.activity.about

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.TextView

import com.dingtalk.mock.R

class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about)
        // The toolbar must be installed as the action bar first, or the title and home-button
        // calls below would not reach it.
        setSupportActionBar(findViewById(R.id.toolbar))
        title = "使用说明"
        if (supportActionBar != null) {
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The arrow finishes this activity rather than navigating to a declared parent.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }

        // Builds three steps, each as a heading line, an instruction and a blank line: copy the
        // SDK files into libs, fix build errors in the extension code, and configure JSAPIs in
        // assets/jsapi.json.
        val aboutBuilder = StringBuilder()
        aboutBuilder
                .append("步骤：拷贝Bundle SDK\n")
                .append("拷贝所有SDK（*.aar、*.jar）到 /bundle项目的libs中；\n")
                .append("\n")
        aboutBuilder
                .append("步骤：修复编译问题\n")
                .append("当遇到编译无法通过时，请优先调整扩展模块SDK代码，任何在工具中修改的代码在正式环境集成时仍会遇到相关编译问题导致无法集成。\n")
                .append("\n")
        aboutBuilder
                .append("步骤：调试JSAPI\n")
                .append("如果存在扩展JSAPI，请先到assets/jsapi.json中配置jsapi列表以及mock入参，便于调试扩展JSAPI；\n")
                .append("\n")

        findViewById<TextView>(R.id.text_about).text = aboutBuilder.toString()
    }

}
