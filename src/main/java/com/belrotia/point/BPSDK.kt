/*
 * Routes analytics calls through one process-wide BPSDK to an IStatistics implementation chosen by
 * init. Before init, iStatistics is null and each call is skipped, its arguments included. The
 * JSONObject overload of track turns the properties into a map with Gson before forwarding.
 */
package com.belrotia.point

import android.content.Context
import com.belrotia.point.statistics.IStatistics
import com.belrotia.point.statistics.UmenStatistics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

/**
 * BP：buried point
 */
class BPSDK {
    companion object {
        /**
         * Lazy synchronized creation builds a single instance on first access from any thread.
         */
        @JvmStatic val instance : BPSDK by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BPSDK() }
    }

    private var iStatistics : IStatistics? = null

    /**
     * Set by init; only endTrack with properties reads it, while the other methods take a context
     * argument.
     */
    private lateinit var context : Context

    enum class Flavor {
        umen
    }

    /**
     * 按渠道初始化统计实现
     */
    fun init(context: Context, flavor : Flavor) {
        this.context = context
        when(flavor){
            // umen is the only flavor and maps to UmenStatistics; calling init again replaces the
            // implementation.
            Flavor.umen ->{ iStatistics =  UmenStatistics() }
        }
    }

    /**
     * 开始计时
     */
    fun startTrack(event_name: String) {
        iStatistics?.startTrack(event_name)
    }

    /**
     * 结束计时
     */
    fun endTrack(event_name: String) {
        iStatistics?.endTrack(event_name)
    }

    /**
     * 结束计时
     */
    fun endTrack(event_name: String, properties: JSONObject) {
        iStatistics?.endTrack(event_name, context, properties)
    }

    /**
     * 统计事件
     */
    fun track(context: Context, eventName: String) {
        iStatistics?.track(context, eventName )
    }

    fun track(context: Context, eventName: String, properties: JSONObject?) {
        // A null properties object skips the event entirely instead of tracking it without
        // properties.
        properties?.run {
            val typeToken = object : TypeToken<Map<String, Any>>() {}.type
            // Gson parses numbers in an untyped map as Double, so {"count":2} arrives as
            // count=2.0.
            val map = gson.fromJson<MutableMap<String, Any>>(this.toString(), typeToken)
            iStatistics?.track(context, eventName, map)
        }
    }

    fun track(context: Context, eventName: String, map: MutableMap<String, Any>) {
        iStatistics?.track(context, eventName, map)
    }
    /**
     * 用户登陆 userId
     */
    fun signIn(context: Context, uid: String) {
        iStatistics?.signIn(context, uid)
    }

    fun signInWithAny(context: Context, uid: String, map: MutableMap<String, Any>) {
        iStatistics?.signInWithAny(context, uid, map)
    }


    /**
     * 用户登出
     */
    fun signOut() {
        iStatistics?.signOut()
    }

    /**
     * 设置公共事件属性接口
     */
    fun setSuperProperty(context: Context, map: MutableMap<String, Any>?) {
        iStatistics?.setSuperProperty(context, map)
    }

    /**
     * Declared last but still initialized during construction, so it exists before any track call.
     */
    private val gson = Gson()
}
