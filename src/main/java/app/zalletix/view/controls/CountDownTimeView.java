/*
 * setCountDownTime cancels any running timer and parses both times into milliseconds. From their
 * difference it starts a CountDownTimer whose callbacks write the time text on each tick. Which
 * callback writes depends on showDay at that moment, so calling showDay after the countdown has
 * started changes the following ticks. minuteStr is state shared between the callbacks and
 * getMinuteStr.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanqiuwa.bussinessutils.utils.CountDownTimer;
import app.quanqiuwa.bussinessutils.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Counts down to an end time ("yyyy-MM-dd HH:mm:ss") once a second and shows it as a hint text
 * followed by [days "天"] hh:mm:ss. When a running countdown reaches zero the listener hears
 * onTimerFinished; an end time that is missing or already past shows 00:00:00 and tells nobody.
 */
public class CountDownTimeView extends LinearLayout {

    /**
     * Times in any other layout fail to parse and count as 0, which stops the countdown.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final TextView hintView;
    private final TextView timeView;
    /**
     * Null while no countdown runs; each new setCountDownTime replaces it.
     */
    private CountDownTimer timer;
    private boolean showDay = true;
    /**
     * Set only by onGetTime, and reset to "00" when the countdown finishes or its input is
     * rejected.
     */
    private String minuteStr = "00";

    public CountDownTimeView(Context context) {
        this(context, null);
    }

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#333333"));
        addView(hintView);
        timeView = new TextView(context);
        timeView.setTextColor(Color.parseColor("#FF4040"));
        addView(timeView);
        timeView.setText("00:00:00");
    }

    /**
     * Counts from currentTime to endTime.
     */
    public void setCountDownTime(String endTime, String currentTime, final OnCountDownTimeListener listener) {
        // Cancelling first stops an earlier timer from still writing text or calling its listener
        // after the new times are set.
        cancleTime();
        // For example, an end time one hour and five seconds after the current time gives
        // 3,605,000 ms left.
        long left = millis(endTime) - millis(currentTime);
        // millis returns 0 for null, empty or unparsable text, so any of these, or an end time not
        // later than the current time, shows zeros without calling the listener.
        if (millis(endTime) <= 0 || millis(currentTime) <= 0 || left <= 0) {
            minuteStr = "00";
            timeView.setText("00:00:00");
            return;
        }
        timer = new CountDownTimer(left);
        timer.setOnCountDownTimeListener(new CountDownTimer.OnCountDownTimeListener() {
            @Override
            public void onGetTime(String hour, String minute, String second) {
                minuteStr = minute;
                if (!showDay) {
                    timeView.setText(hour + ":" + minute + ":" + second);
                }
            }

            @Override
            public void onGetDayTime(String day, String hour, String minute, String second) {
                if (showDay) {
                    // A day of "0" adds no prefix, so the text reads "01:05:00", while "2" gives
                    // "2天 01:05:00".
                    String days = Integer.parseInt(day) > 0 ? Integer.parseInt(day) + "天 " : "";
                    timeView.setText(days + hour + ":" + minute + ":" + second);
                }
            }

            @Override
            public void onFinished() {
                minuteStr = "00";
                timeView.setText("00:00:00");
                if (listener != null) {
                    listener.onTimerFinished();
                }
            }
        });
        timer.start();
    }

    /**
     * Counts from now to endTime.
     */
    public void setCountDownTime(String endTime, OnCountDownTimeListener listener) {
        setCountDownTime(endTime, DateUtils.getCurrentTime(), listener);
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    /**
     * false: whole hours (e.g. 49:05:00) instead of days and hours (2天 01:05:00).
     */
    public void showDay(boolean showDay) {
        this.showDay = showDay;
    }

    /**
     * Stops the ticks without calling the listener, and does nothing when no timer is running.
     */
    public void cancleTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The minutes part last shown, two digits.
     */
    public String getMinuteStr() {
        return minuteStr;
    }

    /**
     * Converts a FORMAT time into milliseconds since the epoch, returning 0 instead of throwing
     * when the time is missing or cannot be parsed.
     */
    private static long millis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public interface OnCountDownTimeListener {
        void onTimerFinished();
    }
}
