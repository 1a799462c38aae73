/*
 * Shows a three-column grid with two entries and passes home lifecycle events on to plugins. When
 * the view is created, it builds the grid and sends taps to clickApp by item id. It then wraps the
 * hosting activity in a WrapperActivity and hands that wrapper to each plugin's onCreate. Activity
 * results go to the same plugins, and onDestroy clears the wrapped activity reference.
 */
package com.dingtalk.mock.activity.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.dingtalk.extension.plugin.HomeLifecyclePlugin
import com.dingtalk.mock.R
import com.dingtalk.mock.activity.WrapperActivity
import com.dingtalk.mock.activity.about.AboutActivity
import com.dingtalk.mock.framework.ExtensionManager
import com.dingtalk.mock.js.JsTestActivity

class HomeFragment : Fragment() {
    var wrapperActivity: WrapperActivity? = null
    /**
     * The list is read once, when the fragment is constructed, and the same list serves both
     * onCreate and onActivityResult.
     */
    var pluginList: List<HomeLifecyclePlugin> = ExtensionManager.getInstance().homeLifePlugins
    private var gridView: RecyclerView? = null
    private var adapter: GridAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var root =  inflater.inflate(R.layout.fragment_home, container, false)
        gridView = root.findViewById(R.id.grid_view)
        var gridLayout = GridLayoutManager(activity, 3)
        gridLayout.orientation = GridLayoutManager.VERTICAL
        gridView!!.layoutManager = gridLayout
        adapter = GridAdapter()
        // The ids 0 and 2 must match the branches in clickApp. Any other id does nothing when
        // tapped.
        adapter!!.addItem(0, "如何使用")
        adapter!!.addItem(2, "调试JSAPI")
        gridView!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        adapter!!.setAppClickListener(object : GridAdapter.AppClickListener {
            override fun onAppClick(id: Int) {
                clickApp(id)
            }
        })
        // A new wrapper is made on every onCreateView, so plugins get a fresh object each time the
        // view is rebuilt.
        wrapperActivity = WrapperActivity()
        wrapperActivity!!.activity = activity
        for (plugin in pluginList) {
            plugin.onCreate(wrapperActivity)
        }
        return root
    }

    /**
     * Id 0 opens AboutActivity, id 2 opens JsTestActivity, and any other id is ignored.
     */
    fun clickApp(id: Int) {
        if (id == 0) {
            var intent = Intent(activity, AboutActivity::class.java)
            startActivity(intent)
        }  else if (id == 2) {
            var intent = Intent(activity, JsTestActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (plugin in pluginList) {
            plugin.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onDestroy() {
        // This relies on onCreateView having run, since wrapperActivity is only assigned there.
        wrapperActivity!!.activity = null
        super.onDestroy()
    }
}
