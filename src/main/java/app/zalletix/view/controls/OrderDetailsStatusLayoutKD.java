/*
 * Shows the status header for one split of an order: either a red banner with status text and
 * icon, or a shipping progress row. The order status chooses the view first, and the split's
 * outbound status can then override it. For unpaid orders it also runs a payment countdown.
 * setData must run before setPayTime, which reads the stored order. setCountDownTime starts a
 * timer and records its end on the elapsedRealtime clock, so detaching cancels the timer and
 * reattaching restarts it with the time left.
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
 * 订单状态布局
 */

public class OrderDetailsStatusLayoutKD extends RelativeLayout {

	private Context mContext;
	private RelativeLayout layout_red;
	private LinearLayout layout_progress;
	private TextView tv_orderstatus,tv_fahuo,tv_paijian;
	private TextView tv_pay_time;
	private OrderDetailsBeanRequest orderDetails;
	/**
	 * The running timer. It is null when no countdown has started or after the view detaches.
	 */
	private ProCountTimeDown countTimeDown;
	/** elapsedRealtime at which the current countdown ends, so it can resume after reattach. */
	private long countDownEndAt;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// countDownEndAt starts at 0, so remaining is negative and nothing restarts until a
		// countdown has begun. For example, an end at 100000 ms and a reattach at 40000 ms restart
		// the timer with 60000 ms. The null check keeps a still-running timer from being
		// duplicated.
		long remaining = countDownEndAt - SystemClock.elapsedRealtime();
		if (countTimeDown == null && remaining > 0) {
			setCountDownTime(String.valueOf(remaining));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Setting the timer to null is what tells onAttachedToWindow that it must restart the
		// countdown.
		if (countTimeDown != null) {
			countTimeDown.cancel();
			countTimeDown = null;
		}
		super.onDetachedFromWindow();
	}

	public OrderDetailsStatusLayoutKD(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public OrderDetailsStatusLayoutKD(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public OrderDetailsStatusLayoutKD(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_order_details_status_kd, this);
		layout_red = (RelativeLayout) view.findViewById(R.id.layout_red);
		layout_progress = (LinearLayout) view.findViewById(R.id.layout_progress);
		tv_orderstatus = (TextView) view.findViewById(R.id.tv_orderstatus);
		tv_fahuo = (TextView) view.findViewById(R.id.tv_fahuo);
		tv_paijian = (TextView) view.findViewById(R.id.tv_paijian);
		tv_pay_time = (TextView) view.findViewById(R.id.tv_pay_time);

	}

	/**
	 * position indexes getOrderSplits() and must be within that list's range.
	 */
	public void setData(OrderDetailsBeanRequest data, int position) {
		this.orderDetails = data;
		Drawable drawable;
		switch (data.getOrderStatus()) {
			case 1:
				//待支付
				layout_red.setVisibility(VISIBLE);
				layout_progress.setVisibility(GONE);
				tv_orderstatus.setText("等待支付");
				// setCompoundDrawables draws with the drawable's current bounds, so the bounds are
				// set to the icon's minimum size first; otherwise the icon would not show at its
				// intended size.
				drawable = getResources().getDrawable(R.drawable.icon_wait_indent);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_orderstatus.setCompoundDrawables(drawable,null,null,null);
				break;
			case 2:
				layout_red.setVisibility(VISIBLE);
				layout_progress.setVisibility(GONE);
				tv_orderstatus.setText("订单取消");
				drawable = getResources().getDrawable(R.drawable.icon_cancel_indent);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_orderstatus.setCompoundDrawables(drawable,null,null,null);
				break;
			// Status 3 shows the progress row but leaves tv_fahuo's icon unchanged.
			case 3://待发货
				layout_red.setVisibility(GONE);
				layout_progress.setVisibility(VISIBLE);
				break;
			case 5://待收货
				layout_red.setVisibility(GONE);
				layout_progress.setVisibility(VISIBLE);
				drawable = getResources().getDrawable(R.drawable.icon_shipments_indent);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_fahuo.setCompoundDrawables(null,drawable,null,null);
				break;
			case 6://已收货
				layout_red.setVisibility(VISIBLE);
				layout_progress.setVisibility(GONE);
				tv_orderstatus.setText("订单已完成");
				drawable = getResources().getDrawable(R.drawable.icon_finish_indent);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_orderstatus.setCompoundDrawables(drawable,null,null,null);
				break;
			case 13://售后中
				layout_red.setVisibility(VISIBLE);
				layout_progress.setVisibility(GONE);
				tv_orderstatus.setText("订单售后中");
				drawable = getResources().getDrawable(R.drawable.icon_wait_sale);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_orderstatus.setCompoundDrawables(drawable,null,null,null);
				break;
			default:
				break;
		}

		// This second switch runs after the status switch, so for outbound statuses 1, 2, 3, 5 and
		// 6 it decides which area is visible. For example, order status 6 shows the finished
		// banner, but outbound status 3 switches to the progress row with the shipment icon.
		switch (data.getOrderSplits().get(position).getOutboundStatus()){
			case 1:
				layout_red.setVisibility(GONE);
				layout_progress.setVisibility(VISIBLE);
				break;
			case 2:
				layout_red.setVisibility(GONE);
				layout_progress.setVisibility(VISIBLE);
				break;
			case 3:
				layout_red.setVisibility(GONE);
				layout_progress.setVisibility(VISIBLE);
				drawable = getResources().getDrawable(R.drawable.icon_shipments_indent);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_fahuo.setCompoundDrawables(null,drawable,null,null);
				break;
			// Only the text changes here, so the banner keeps whatever icon the status switch set.
			case 5:
				layout_red.setVisibility(VISIBLE);
				layout_progress.setVisibility(GONE);
				tv_orderstatus.setText("订单已完成");
				break;
			case 6:
				layout_red.setVisibility(GONE);
				layout_progress.setVisibility(VISIBLE);
				break;
			default:
				break;
		}

	}

	/**
	 * Only status 1 shows the countdown. orderTime is parsed and used directly as the countdown
	 * length in milliseconds.
	 */
	public void setPayTime(String orderTime) {
		if (orderDetails.getOrderStatus() == 1) {
			tv_pay_time.setVisibility(VISIBLE);
			setCountDownTime(orderTime);
		} else {
			tv_pay_time.setVisibility(GONE);
		}
	}

	/**
	 * Any running timer is cancelled first, so only one timer updates tv_pay_time at a time.
	 */
	public void setCountDownTime(String endTime) {
		if (countTimeDown != null) {
			countTimeDown.cancel();
			countTimeDown = null;
		}

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");//设置日期格式
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			long endCountdownMillisecond = BaseParser.parseLong(0, endTime);
			//设置结束日期
			long distance = endCountdownMillisecond;
			// The end point is recorded on the elapsedRealtime clock, which onAttachedToWindow
			// uses to resume after a detach.
			countDownEndAt = SystemClock.elapsedRealtime() + distance;
			countTimeDown = new ProCountTimeDown(distance);
		} catch (Exception e) {
			e.printStackTrace();
		}

		countTimeDown.setOnCountDownTimeListener(new CountDownTimer.OnCountDownTimeListener() {
			@Override
			public void onGetTime(String hours, String minute, String second) {
				// Only the minutes and seconds appear in the message, and the hours value is
				// ignored.
				tv_pay_time.setText("请在"+ minute +"分" + second + "秒内完成支付，超时订单自动取消");
			}

			@Override
			public void onGetDayTime(String day, String hours, String minute, String second) {

			}

			// Nothing happens when the timer ends, so the text stays at its last value.
			@Override
			public void onFinished() {

			}
		});
		countTimeDown.start();
	}

	/**
	 * Passes the duration straight to the library CountDownTimer and adds nothing else.
	 */
	class ProCountTimeDown extends CountDownTimer {

		public ProCountTimeDown(long millisInFuture) {
			super(millisInFuture);
		}
	}

}
