/*
 * Runs login authentication through the one registered LoginAuthPlugin.
 */
package com.dingtalk.mock.user

import com.alibaba.android.dingtalk.extension.api.ApiCallback
import com.alibaba.android.dingtalk.extension.plugin.LoginAuthPlugin
import com.dingtalk.mock.ClassManager

object LoginAuthExtensions {

    @JvmField
    val TERMINATE_CODE = "11100"

    /**
     * A null or empty plugin list counts as success. More than one plugin reports an exception
     * with code "0". Exactly one plugin receives mobile, 0 and null.
     */
    fun auth(mobile:String, callback:ApiCallback<Void>) {

        val list = ClassManager.getInstance().getPlugins(LoginAuthPlugin::class.java)
        if (list == null || list.size == 0) {
            callback.onSuccess(null)
            return
        }
        if (list.size > 1) {
            callback.onException("0", "不支持多个 LoginAuthPlugin")
            return
        }

        list[0].auth(mobile, 0, null, callback)
    }
}
