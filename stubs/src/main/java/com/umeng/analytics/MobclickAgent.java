// Stand-in for the Umeng analytics SDK (not served here): only the members this app calls.
// Nothing is sent anywhere: each call is recorded in memory, in order, and can be read back.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> RECORDED = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
        record("pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("event " + eventId + " " + map);
    }

    public static void onProfileSignIn(String userId) {
        record("signIn " + userId);
    }

    public static void onProfileSignOff() {
        record("signOff");
    }

    /** What was recorded so far, oldest first. */
    public static synchronized List<String> getRecorded() {
        return new ArrayList<>(RECORDED);
    }

    private static synchronized void record(String entry) {
        RECORDED.add(entry);
    }
}
