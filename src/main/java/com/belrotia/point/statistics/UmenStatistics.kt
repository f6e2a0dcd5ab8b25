/*
 * Reports page views and events to Umeng's MobclickAgent, and copies a shared map of common
 * properties into every event sent with a property map. Signing in and setSuperProperty fill that
 * shared map, and signOut removes its customerId entry. The map stays null until one of these
 * runs.
 */
package com.belrotia.point.statistics

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

class UmenStatistics : IStatistics {

    private val gson = Gson()
    /**
     * Null until signIn, signInWithAny or setSuperProperty creates it; while it is null,
     * addCommonMap adds nothing.
     */
    private var commonMap: MutableMap<String, Any>? = null

    override fun startTrack(event_name: String) {
        MobclickAgent.onPageStart(event_name)
    }

    override fun endTrack(event_name: String) {
        MobclickAgent.onPageEnd(event_name)
    }

    override fun endTrack(event_name: String, context: Context, properties: JSONObject) {
        MobclickAgent.onPageEnd(event_name)
        val typeToken = object : TypeToken<MutableMap<String, Any>>() {}.type
        // Gson turns the JSON properties into a mutable map so they can take the common properties
        // and go through onEventObject.
        val map: MutableMap<String, Any> = gson.fromJson(properties.toString(), typeToken)
        addCommonMap(map)
        track(context, event_name, map)
    }

    override fun track(context: Context, eventName: String) {
        MobclickAgent.onEvent(context, eventName)
    }

    /**
     * 事件埋点
     */
    override fun track(context: Context, eventName: String, map: MutableMap<String, Any>) {
        addCommonMap(map)
        MobclickAgent.onEventObject(context, eventName, map)
    }

    override fun signIn(context: Context, uid: String) {
        commonMap = commonMap ?: mutableMapOf()
        // Later mapped events carry the uid as customerId until signOut removes it.
        commonMap!!.put("customerId", uid)
        MobclickAgent.onProfileSignIn(uid)
    }

    /**
     * 登录带公共属性
     */
    override fun signInWithAny(context: Context, uid: String, map: MutableMap<String, Any>) {
        addCommonProperties(map)
        MobclickAgent.onProfileSignIn(uid)
    }

    override fun signOut() {
        commonMap?.remove("customerId")
        MobclickAgent.onProfileSignOff()
    }

    override fun setSuperProperty(context: Context, properties: MutableMap<String, Any>?) {
        addCommonProperties(properties)
    }

    private fun addCommonProperties(propetiesMap: MutableMap<String, Any>?) {
        commonMap = commonMap ?: mutableMapOf()
        // Later values replace earlier ones under the same key; a null argument only makes sure
        // commonMap exists.
        propetiesMap?.let { commonMap?.putAll(it) }
    }

    private fun addCommonMap(map: MutableMap<String, Any>) {
        commonMap?.let {
            // Common values overwrite event properties with the same key, so an event's own
            // customerId is replaced by the signed-in uid.
            it.forEach { iterm ->
                map.put(iterm.key, iterm.value)
            }
        }
    }
}
