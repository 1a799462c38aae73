/*
 * Shows a titled message with one button; no click handler is given, so the button only dismisses
 * the dialog.
 */
package com.dingtalk.mock.js

import android.app.AlertDialog
import android.content.Context

object DialogUtils {
    fun showDialog(title: String, text: String, context: Context) {
        AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("确定", null).show()
    }
}
