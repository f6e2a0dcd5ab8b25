package com.belrotia.point

import android.content.Context

/**
 * The screens' page and event tracking, handed on to BPSDK.
 */
class BuriedPointTracker private constructor() {

    companion object {
        private val tracker = BuriedPointTracker()

        fun getInstance(): BuriedPointTracker = tracker
    }

    /**
     * Starts timing a page; onPageEnd with the same name ends it.
     */
    fun onPageStart(pageName: String) {
        BPSDK.instance.startTrack(pageName)
    }

    fun onPageEnd(pageName: String) {
        BPSDK.instance.endTrack(pageName)
    }

    fun onEvent(context: Context, eventName: String) {
        BPSDK.instance.track(context, eventName)
    }
}
