/*
 * Shared date and countdown utilities for decoration modules. Parsing methods read the patterns
 * yyyy-MM-dd HH:mm:ss, yyyy-MM-dd and HH:mm:ss through three formatter fields held by the
 * instance. Formatting methods rebuild shorter display strings and fall back to the input, an
 * empty string or zero when parsing fails. The start/end overloads of the timer methods turn their
 * bounds into a non-negative millisecond span through calculateTime. They then either run a
 * CountDownTimer that pushes formatted remaining time to a BaseObserver, or an RxJava one-shot
 * timer that pushes true when the span elapses.
 */
package app.zalletix.zpage.decoration.help;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import app.zalletix.center.TimeCenter;
import app.zalletix.common.base.BaseObserver;
import app.quanqiuwa.bussinessutils.utils.CountDownTimer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimerHelper {
    /**
     * This is sent to the observer when a countdown finishes, in place of a time string.
     */
    public static final String TIMEOVER = "0";

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat yyymd = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat hmsSdf = new SimpleDateFormat("HH:mm:ss");

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat yyysdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private volatile static TimerHelper instance;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Milliseconds in a day, 24 * 3600 * 1000 = 86400000, used to turn spans into whole days.
     */
    public long oneDay = 24 * 3600 * 1000;

    public TimerHelper() {

    }

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * threads that skip the lock.
     */
    public static TimerHelper getInstance() {
        if (instance == null) {
            synchronized (NestScrollHelper.class) {
                if (instance == null) {
                    instance = new TimerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns epoch milliseconds for a full date-time string, or 0 when the string is empty or
     * does not parse.
     */
    public long formatTime(String dateStr) {
        long time = 0L;
        if (!TextUtils.isEmpty(dateStr) && yyysdf != null) {
            try {
                time = yyysdf.parse(dateStr).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Reduces a string that starts with a yyyy-MM-dd date to just that date, since parsing stops
     * after the pattern and ignores any trailing time. Returns an empty string on a parse failure.
     */
    public String getYmd(String dateStr) {
        if (yyymd != null) {
            try {
                return yyymd.format(yyymd.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone.
     */
    public String getYmd(Long date) {
        if (yyymd != null) {
            return yyymd.format(date);
        }
        return "";
    }

    /**
     * Returns the hour of a date-time string without a leading zero: a time part of 08:30:00 gives
     * 8 and 18:30:00 gives 18. An empty input gives an empty string.
     */
    public String getHour(String dateStr) {
        String hour = "";
        if (TextUtils.isEmpty(dateStr)) {
            return hour;
        } else {
            // Cuts from just after the first space up to the first colon.
            hour = dateStr.substring(dateStr.indexOf(" ") + 1, dateStr.indexOf(":"));
            if (hour.startsWith("0")) {
                hour = hour.substring(1);
            }
        }
        return hour;
    }

    public String getHourAndMinute(String dateStr) {
        // Keeps the text from the first space up to the last colon, so the leading space stays: a
        // time part of 08:30:45 yields " 08:30".
        return TextUtils.isEmpty(dateStr) ? "" : dateStr.substring(dateStr.indexOf(" "), dateStr.lastIndexOf(":"));
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换成 1月31日 08:00 的形式，解析失败时原样返回
     */
    public String parseTimeStyle1(String dateStr) {
        String result = dateStr;
        try {
            Date date = null;
            try {
                date = yyysdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar months are zero-based, hence the +1 for display.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String hour_s = "";
                String minute_s = "";
                // Hours and minutes are zero-padded to two digits, so 8:05 becomes 08:05, while
                // month and day are not padded.
                if (hour < 10) {
                    hour_s = "0" + hour;
                } else {
                    hour_s = String.valueOf(hour);
                }

                if (minute < 10) {
                    minute_s = "0" + minute;
                } else {
                    minute_s = String.valueOf(minute);
                }
                result = new StringBuffer().append(month).append("月").append(day).append("日").append(" ").append(hour_s).append(":").append(minute_s).toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } finally {
            // The return in finally is what delivers result on both paths; the inner catch has
            // already logged any parse failure.
            return result;
        }
    }

    /**
     * 将 HH:mm:ss 格式的时间转换成 08:00 的形式，解析失败时原样返回
     */
    public String parseTimeStyle2(String dateStr) {
        String result = dateStr;
        try {
            Date date = null;
            try {
                // Only hours and minutes are kept; seconds are parsed but dropped, so 09:07:59
                // gives 09:07.
                date = hmsSdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String hour_s = "";
                String minute_s = "";
                if (hour < 10) {
                    hour_s = "0" + hour;
                } else {
                    hour_s = String.valueOf(hour);
                }
                if (minute < 10) {
                    minute_s = "0" + minute;
                } else {
                    minute_s = String.valueOf(minute);
                }
                result = new StringBuffer().append(hour_s).append(":").append(minute_s).toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } finally {
            return result;
        }
    }


    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换成 1月31日08:00 的形式，解析失败时原样返回
     */
    public String parseTimeStyle3(String dateStr) {
        String result = dateStr;
        try {
            Date date = null;
            try {
                date = yyysdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String hour_s = "";
                String minute_s = "";
                if (hour < 10) {
                    hour_s = "0" + hour;
                } else {
                    hour_s = String.valueOf(hour);
                }

                if (minute < 10) {
                    minute_s = "0" + minute;
                } else {
                    minute_s = String.valueOf(minute);
                }
                // This builds the same string as parseTimeStyle1 but with no space between the day
                // and the time.
                result = new StringBuffer().append(month).append("月").append(day).append("日").append(hour_s).append(":").append(minute_s).toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } finally {
            return result;
        }
    }

    /**
     * Each bound may be a yyyy-MM-dd HH:mm:ss string or a Long of epoch milliseconds, and any
     * other type, including null, counts as 0. Example: start 10:00:00 and end 10:01:30 on the
     * same day give 90000 ms.
     */
    public long calculateTime(Object startTime, Object endTime) {
        long time = 0L;
        try {
            long startTimeL = 0L;
            long endTimeL = 0L;
            if (startTime instanceof String) {
                startTimeL = yyysdf.parse((String) startTime).getTime();
            } else if (startTime instanceof Long) {
                startTimeL = (long) startTime;
            }
            if (endTime instanceof String) {
                endTimeL = yyysdf.parse((String) endTime).getTime();
            } else if (endTime instanceof Long) {
                endTimeL = (long) endTime;
            }
            // If either string fails to parse, this subtraction is skipped and the span stays 0.
            time = endTimeL - startTimeL;
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // An end before the start clamps to 0 rather than giving a negative span.
        time = time < 0 ? 0 : time;
        return time;
    }

    /**
     * 判断给定时间是否为今天时间
     *
     * @param date
     * @return
     */
    public boolean isToday(String date) {
        // The flag starts as true, so an unparseable date is reported as today.
        boolean isToday = true;
        try {
            // 24:00:00 is accepted by the lenient default parsing and rolls over to the next day's
            // midnight, which becomes the upper bound.
            String todayEndTime = yyymd.format(new Date()) + " 24:00:00";
            String todayStartTime = yyymd.format(new Date()) + " 00:00:00";
            Date isTodayDate = yyysdf.parse(date);
            Date todayEndTimeDate = yyysdf.parse(todayEndTime);
            Date todayStartTimeDate = yyysdf.parse(todayStartTime);

            // The end bound is exclusive, so exactly the next midnight does not count as today.
            if (!isTodayDate.before(todayEndTimeDate) || isTodayDate.before(todayStartTimeDate)) {
                isToday = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isToday;
    }


    public int getDay(String activityEndTime) {
        int day = 0;
        if (!TextUtils.isEmpty(activityEndTime)) {
            try {
                // Only the date part is parsed, so the end counts from midnight of that day
                // against the real current time from TimeCenter.
                long endTime = yyymd.parse(activityEndTime).getTime();
                // Integer division truncates toward zero, so 36 hours left gives 1, 12 hours past
                // gives 0, and 36 hours past gives -1.
                day = (int) ((endTime - TimeCenter.getRealCurrentTime()) / oneDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return day;
    }

    public int getDay(String activityEndTime, String startTime) {
        int day = 0;
        if (!TextUtils.isEmpty(activityEndTime)) {
            try {
                long endTime = yyymd.parse(activityEndTime).getTime();
                long startTimel = yyymd.parse(startTime).getTime();
                // Both bounds are read as dates only, so the result counts whole calendar days,
                // e.g. from the 1st to the 3rd of a month gives 2.
                day = (int) ((endTime - startTimel) / oneDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return day;
    }

    /**
     * 算出要倒计时的总时间(毫秒)
     * 启动 暂停 取消  自己看对应的API
     *
     * @param startTime
     * @param endTime
     * @param linkTime
     * @return
     */

    public CountDownTimer startTimer(Object startTime, Object endTime, BaseObserver<String> linkTime) {
        // The clamped span from calculateTime becomes the countdown length, so an end already past
        // passes 0.
        long time = calculateTime(startTime, endTime);
        return startTimer(time, linkTime);
    }


    /**
     * 算出要倒计时的总时间(毫秒)
     * 启动 暂停 取消  自己看对应的API
     *
     * @param startTime
     * @param endTime
     * @param linkTime
     * @return
     */

    public CountDownTimer startTimerWithDay(Object startTime, Object endTime, BaseObserver<String> linkTime) {
        long time = calculateTime(startTime, endTime);
        return startTimerWithDay(time, linkTime);
    }


    /**
     * 直接启动倒计时
     *
     * @param totalTime ms
     * @param linkTime  游走倒计时时间
     * @return CountDownTimer
     */
    public CountDownTimer startTimer(long totalTime, BaseObserver<String> linkTime) {
        // The listener forwards hour:minute:second strings to linkTime on each tick and TIMEOVER
        // at the end, and the timer is started before it is handed back to the caller.
        CountDownTimer mTimer = new CountDownTimer(totalTime);
        mTimer.setOnCountDownTimeListener(new CountDownTimer.OnCountDownTimeListener() {

            @Override
            public void onGetTime(String hour, String minute, String second) {
                String time = hour + ":" + minute + ":" + second;
                if (linkTime != null) {
                    linkTime.onNext(time);
                }
            }

            @Override
            public void onGetDayTime(String day, String hour, String minute, String second) {

            }

            @Override
            public void onFinished() {
                if (linkTime != null) {
                    linkTime.onNext(TIMEOVER);
                }
            }
        });
        mTimer.start();
        return mTimer;
    }


    /**
     * 直接启动倒计时,带天数
     *
     * @param totalTime ms
     * @param linkTime  游走倒计时时间
     * @return CountDownTimer
     */
    public CountDownTimer startTimerWithDay(long totalTime, BaseObserver<String> linkTime) {
        CountDownTimer mTimer = new CountDownTimer(totalTime);
        mTimer.setOnCountDownTimeListener(new CountDownTimer.OnCountDownTimeListener() {

            @Override
            public void onGetTime(String hour, String minute, String second) {
            }

            @Override
            public void onGetDayTime(String day, String hour, String minute, String second) {
                String time = hour + ":" + minute + ":" + second;
                // A day field of 00 is blanked, so the observer gets ",05:03:09" with no days left
                // and "02,05:03:09" with two.
                if (day != null && day.equals("00")) day = "";
                if (linkTime != null) {
                    linkTime.onNext(day + "," + time);
                }
            }

            @Override
            public void onFinished() {
                if (linkTime != null) {
                    linkTime.onNext(TIMEOVER);
                }
            }
        });
        mTimer.start();
        return mTimer;
    }


    /**
     * A span clamped to 0 makes the timer fire as soon as it is scheduled.
     */
    public Disposable startRxTimer(Object startTime, Object endTime, BaseObserver<Boolean> linkTime) {
        long time = calculateTime(startTime, endTime);
        return startRxTimer(time, linkTime);
    }


    public Disposable startRxTimer(long delay, BaseObserver<Boolean> linkTime) {
        Log.d(TAG, "开始计时,时长：" + delay + "ms");

        // This emits once after delay milliseconds, and its completion callback runs on the main
        // thread and sends true to linkTime. Disposing the returned Disposable before then cancels
        // it.
        return Observable.timer(delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .retry(1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Log.d(TAG, "计时结束");
                    if (linkTime != null)
                        linkTime.onNext(true);
                })
                .subscribe();
    }

}
