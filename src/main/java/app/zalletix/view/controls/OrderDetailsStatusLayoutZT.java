/*
 * Status header for an order detail screen, with a second progress step. The constructors inflate
 * one layout and cache its children. setData maps the order's status code to a panel, an icon and
 * a text. For status 1, setPayTime starts a countdown that rewrites the pay-time text on each
 * tick. The end of that countdown is kept as an elapsedRealtime value. When the view is detached
 * the timer is cancelled, and on reattach a new timer is built from whatever time is left. setData
 * must run before setPayTime, which reads the stored order.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.quanqiuwa.bussinessutils.utils.BaseParser;
import app.quanqiuwa.bussinessutils.utils.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 到店自提
 */

public class OrderDetailsStatusLayoutZT extends RelativeLayout {
    private Context mContext;
    private RelativeLayout layout_red;
    private LinearLayout layout_progress;
    private TextView tv_orderstatus;
    private TextView tv_beihuo;
    private TextView tv_ziqu;
    private TextView tv_pay_time;
    /**
     * Set by setData and read by setPayTime; null until setData has run.
     */
    private OrderDetailsBeanRequest orderDetails;
    public OrderDetailsStatusLayoutZT(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public OrderDetailsStatusLayoutZT(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public OrderDetailsStatusLayoutZT(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    /**
     * Every constructor calls this, so the child fields are set before setData or setPayTime can
     * be used. The layout is inflated with this view as parent, so its children become this view's
     * children.
     */
    private void initView(Context context) {
        View orderDetailsTopView = LayoutInflater.from(context).inflate(R.layout.layout_order_details_status_zt, this);
        layout_red = (RelativeLayout) orderDetailsTopView.findViewById(R.id.layout_red);
        layout_progress = (LinearLayout)orderDetailsTopView.findViewById(R.id.layout_progress);
        tv_orderstatus = (TextView)orderDetailsTopView.findViewById(R.id.tv_orderstatus);
        tv_beihuo = (TextView)orderDetailsTopView.findViewById(R.id.tv_beihuo);
        tv_ziqu = (TextView)orderDetailsTopView.findViewById(R.id.tv_ziqu);
        tv_pay_time = (TextView)orderDetailsTopView.findViewById(R.id.tv_pay_time);
    }

    /**
     * Each handled code shows exactly one of the two panels. Codes 3 and 5 show the progress panel
     * and only swap the top icon of tv_ziqu; tv_beihuo is never changed here. Codes 6, 1, 2 and 13
     * show the red panel with a status text and a left icon. Unlisted codes change nothing.
     */
    public void setData(OrderDetailsBeanRequest orderDetails){
        this.orderDetails = orderDetails;
        Drawable drawable;
        switch (orderDetails.getOrderStatus()) {
            case 3:
                layout_red.setVisibility(View.GONE);
                layout_progress.setVisibility(View.VISIBLE);
                drawable = getResources().getDrawable(R.drawable.icon_fetch_normal_indent);
                // setCompoundDrawables keeps the drawable's current bounds, so they are sized to
                // its minimum width and height before it is handed over.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_ziqu.setCompoundDrawables(null, drawable, null, null);
                break;
            case 5:
                layout_red.setVisibility(View.GONE);
                layout_progress.setVisibility(View.VISIBLE);
                drawable = getResources().getDrawable(R.drawable.icon_fetch_indent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_ziqu.setCompoundDrawables(null, drawable, null, null);
                break;
            case 6:
                layout_red.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
                tv_orderstatus.setText("订单已完成");
                drawable = getResources().getDrawable(R.drawable.icon_finish_indent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_orderstatus.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                layout_red.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
                tv_orderstatus.setText("等待支付");
                drawable = getResources().getDrawable(R.drawable.icon_wait_indent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_orderstatus.setCompoundDrawables(drawable, null, null, null);
                break;
            case 2:
                layout_red.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
                tv_orderstatus.setText("订单取消");
                drawable = getResources().getDrawable(R.drawable.icon_cancel_indent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_orderstatus.setCompoundDrawables(drawable, null, null, null);
                break;
            case 13:
                layout_red.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
                tv_orderstatus.setText("订单售后中");
                drawable = getResources().getDrawable(R.drawable.icon_wait_sale);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_orderstatus.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }


    /**
     * Needs setData first, because it reads orderDetails. Only status 1 shows the text and starts
     * the timer; every other status just hides tv_pay_time.
     */
    public void setPayTime(String payTime){
        if (orderDetails.getOrderStatus()==1){
            tv_pay_time.setVisibility(View.VISIBLE);
            setCountDownTime(payTime);
        }else {
            tv_pay_time.setVisibility(View.GONE);
        }
    }

    /**
     * 待支付倒计时
     */
    private ProCountTimeDown countTimeDown;
    /** elapsedRealtime at which the current countdown ends, so it can resume after reattach. */
    private long countDownEndAt;

    /**
     * Cancels any running timer first, so only one timer ever writes to tv_pay_time. The parsed
     * endTime is the countdown length, and countDownEndAt turns it into an absolute point on the
     * elapsedRealtime clock. For example, at elapsedRealtime 1,000,000 with endTime "900000",
     * countDownEndAt becomes 1,900,000.
     */
    public void setCountDownTime(String endTime) {
        if (null != countTimeDown) {
            countTimeDown.cancel();
            countTimeDown = null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            long from = 0;
            long to = BaseParser.parseLong(from, endTime);
            // Set before the timer is built, so onAttachedToWindow can later work out how much
            // time is left. elapsedRealtime is used because it keeps counting while the device
            // sleeps and is not affected by wall-clock changes.
            countDownEndAt = SystemClock.elapsedRealtime() + to;
            countTimeDown = new ProCountTimeDown(to);
        } catch (Exception e) {
            e.printStackTrace();
        }
        countTimeDown.setOnCountDownTimeListener(new CountDownTimer.OnCountDownTimeListener() {
            @Override
            public void onGetTime(String hour, String minute, String second) {
                // Shows only the minute and second values; the hour value is not used in the
                // message.
                tv_pay_time.setText("请在" + minute + "分" + second + "秒内完成支付，超时订单自动取消");
            }

            @Override
            public void onGetDayTime(String day, String hour, String minute, String second) {
            }

            @Override
            public void onFinished() {
            }
        });
        countTimeDown.start();
    }

    @Override
    protected void onAttachedToWindow() {
        // Rebuilds the countdown from the time left when the view returns to the window. Example:
        // an end at 1,900,000 and reattach at 1,300,000 leave remaining = 600,000, so
        // setCountDownTime("600000") runs and sets the same end point again. Before any countdown
        // has run, countDownEndAt is 0, so remaining is negative and nothing starts. If
        // setCountDownTime ran before the first attach, the timer is not null and is left running
        // as it is.
        super.onAttachedToWindow();
        long remaining = countDownEndAt - SystemClock.elapsedRealtime();
        if (null == countTimeDown && remaining > 0) {
            setCountDownTime(String.valueOf(remaining));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer but keeps countDownEndAt, so the remaining time can be worked out on
        // the next attach.
        super.onDetachedFromWindow();
        if (null != countTimeDown) {
            countTimeDown.cancel();
            countTimeDown = null;
        }
    }

    /**
     * Passes the countdown length straight to CountDownTimer and adds no behaviour of its own.
     */
    class ProCountTimeDown extends CountDownTimer {
        public ProCountTimeDown(long millisInFuture) {
            super(millisInFuture);
        }
    }
}
