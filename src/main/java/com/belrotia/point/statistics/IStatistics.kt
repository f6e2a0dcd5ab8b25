package com.belrotia.point.statistics

import android.content.Context
import org.json.JSONObject

/**
 * Analytics abstraction. A page's startTrack and endTrack calls are expected to pass the same
 * event_name so the two pair up.
 */
interface IStatistics {

    /**
     * 页面启动
     */
    fun startTrack(event_name: String)

    /**
     * 页面结束
     * @param event_name
     */
    fun endTrack(event_name: String)

    /**
     * 页面结束 自动获取本地的公共属性、事件属性、时间输出
     * @param event_name 事件
     * @param context
     * @param properties 事件属性
     */
    fun endTrack(event_name: String, context: Context, properties: JSONObject)

    /**
     * Event with no property map, unlike the overload below.
     */
    fun track(context: Context, eventName: String)

    /**
     * 事件埋点
     */
    fun track(context: Context, eventName: String, map: MutableMap<String, Any>)

    /**
     * 登录
     */
    fun signIn(context: Context, uid: String)

    /**
     * 登录带公共属性
     */
    fun signInWithAny(context: Context, uid: String, map: MutableMap<String, Any>)

    /**
     * 退出登录
     */
    fun signOut()

    /**
     * 公共属性
     * @param map
     */
    fun setSuperProperty(context: Context, map: MutableMap<String, Any>?)
}
