package com.dingtalk.mock.activity.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dingtalk.mock.R
import com.dingtalk.mock.activity.about.AboutActivity
import com.dingtalk.mock.js.JsTestActivity

class HomeFragment: Fragment() {

    private var gridView: RecyclerView? = null;
    private var adapter: GridAdapter? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        gridView = root.findViewById(R.id.grid_view)
        // Three columns, scrolling vertically.
        val gridLayout = GridLayoutManager(activity, 3).apply { orientation = GridLayoutManager.VERTICAL }
        gridView!!.layoutManager = gridLayout

        adapter = GridAdapter()
        // The ids 0 and 2 are the values clickApp matches on, so they must change together.
        adapter!!.addItem(0, "如何使用");
        adapter!!.addItem(2, "调试JSAPI");
        gridView!!.adapter = adapter;
        adapter!!.notifyDataSetChanged()

        // Taps on grid items pass their id to clickApp.
        adapter!!.setAppClickListener(object: GridAdapter.AppClickListener {
            override fun onAppClick(id: Int) {
                clickApp(id);
            }
        })

        return root;
    }

    /**
     * Opens the screen for the tapped item; any id other than 0 or 2 does nothing.
     */
    fun clickApp(id: Int) {
        if (id == 0) {
            val intent = Intent(activity, AboutActivity::class.java);
            startActivity(intent);
        } else if (id == 2) {
            val intent = Intent(activity, JsTestActivity::class.java);
            startActivity(intent);
        }
    }

    /**
     * Only forwards to the base implementation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
