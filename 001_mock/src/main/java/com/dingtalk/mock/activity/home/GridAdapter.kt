/*
 * Backs a RecyclerView grid with (id, name) pairs, shown in the order addItem was called. Each
 * bound row shows its name. A tap hands that row's id to whichever AppClickListener is set when
 * the tap happens, because the click lambda reads the field then rather than when the row was
 * bound. addItem sends no change notification, so items added after the grid is attached appear
 * only once the RecyclerView is refreshed.
 */
package com.dingtalk.mock.activity.home

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dingtalk.mock.R

/**
 * Home grid items, each an id and a name; a tap passes the item's id to the listener.
 */
class GridAdapter : RecyclerView.Adapter<GridAdapter.ViewHolder>() {
    private val items = ArrayList<Pair<Int, String>>()
    private var listener: AppClickListener? = null

    fun addItem(id: Int, name: String) {
        items.add(Pair(id, name))
    }

    fun setAppClickListener(listener: AppClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grid, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (id, name) = items[position]
        holder.name.text = name
        // A tap before setAppClickListener has been called does nothing, because the listener is
        // still null.
        holder.itemView.setOnClickListener { listener?.onAppClick(id) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.app_name)
    }

    interface AppClickListener {
        fun onAppClick(id: Int)
    }
}
