/*
 * Shows up to three action buttons under an order's details. setData picks their labels and
 * visibility from the order status and any after-sale record, and onClick reads the same stored
 * order to decide what a tap does. A tap either opens the payment, review, after-sale, refund or
 * return screens, or shows a confirmation dialog whose confirm button reports to
 * OnClickStatusListener. setData must run before any tap, because onClick reads orderDetails
 * without a null check. An after-sale record with status 10 overrides the red-border button in
 * both its label and its action.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.me.activity.ApplyAfterSaleActivity;
import app.zalletix.zpage.me.activity.AssessmentCenterActivity;
import app.zalletix.zpage.me.activity.RefundDetailsActivity;
import app.zalletix.zpage.me.activity.ReturnedGoodsDetailsExpressActivity;
import app.zalletix.zpage.me.activity.ReturnedGoodsDetailsStoreActivity;
import app.zalletix.zpage.order.activity.OrderRefundableActivity;
import app.zalletix.zpage.pay.PayActivity;

/**
 * 订单状态布局
 */

public class OrderDetailsStatusLayout extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private OnClickStatusListener onClickStatusListener;
	private RelativeLayout layout_order_details_status;
	private TextView tv_gray_border,tv_red_border,tv_red;
	/**
	 * Set by setData and read by every click branch and by the cancel-order dialog. It is null
	 * until setData runs.
	 */
	private OrderDetailsBeanRequest orderDetails;
	/**
	 * Passed as an extra to both the after-sale screen and the returnable-goods screen.
	 */
	private String couponId;

	public OrderDetailsStatusLayout(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public OrderDetailsStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public OrderDetailsStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_order_details_status, this);
		layout_order_details_status = (RelativeLayout) view.findViewById(R.id.layout_order_details_status);
		tv_gray_border = (TextView) view.findViewById(R.id.tv_gray_border);
		tv_red_border = (TextView) view.findViewById(R.id.tv_red_border);
		tv_red = (TextView) view.findViewById(R.id.tv_red);
		// All three buttons share this view as their click listener, and onClick tells them apart
		// by view id.
		tv_red_border.setOnClickListener(this);
		tv_gray_border.setOnClickListener(this);
		tv_red.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The code dispatches first by the tapped button and then by order status, and each pair
		// matches a label that setData gave that button.
		switch (v.getId()){
			case R.id.tv_red:
				// Only status 1 (pay now) and status 6 (review) act on the solid red button; other
				// statuses ignore the tap.
				switch (orderDetails.getOrderStatus()) {
					case 1:
						//待支付
						Intent intent = new Intent(mContext, PayActivity.class);
						// The payment screen receives the order fee and order number, wrapped in
						// one bean under the key "successBean".
						ConfirmSuccessBean successBean = new ConfirmSuccessBean();
						successBean.setAmount(orderDetails.getOrderFee());
						successBean.setOrderNo(orderDetails.getOrderNo());
						intent.putExtra("successBean",successBean);
						mContext.startActivity(intent);
						break;
					case 6://评价
						intent = new Intent(mContext,AssessmentCenterActivity.class);
						mContext.startActivity(intent);
						break;
					default:
						break;
				}
				break;
			case R.id.tv_red_border:
				// Matches setData: an after-sale record with status 10 relabels this button 撤销售后.
				// This check runs before the status switch, so only it acts on that tap.
				OrderDetailsBeanRequest.OrderBackVo orderBackVo = orderDetails.getOrderBackVo();
				if (orderBackVo!=null){
					if (orderBackVo.getStatus() == 10) {
						cancelAfterSale();
						break;
					}
				}
				switch (orderDetails.getOrderStatus()) {
					case 1://取消订单
						cancelOrder();
						break;
					// setData labels this button 申请退款 for status 3. The tap opens the after-sale
					// form and passes the whole order fee as the after-sale amount.
					case 3://申请售后
						Intent intent = new Intent(mContext,ApplyAfterSaleActivity.class);
						intent.putExtra("orderNo",orderDetails.getOrderNo());
						intent.putExtra( "couponId",couponId);
						intent.putExtra("after_sales_amount", orderDetails.getOrderFee());
						mContext.startActivity(intent);
						break;
					// For status 6 setData labels this button 申请售后, and the tap opens the list of
					// returnable goods for this order.
					case 6://申请退货
						Intent intent2 = new Intent(mContext, OrderRefundableActivity.class);
						intent2.putExtra( "couponId",couponId);
						intent2.putExtra("orderNo", orderDetails.getOrderNo());
						mContext.startActivity(intent2);
						break;
					// Statuses 4, 7, 8 and 9 only show a label on this button. A tap does nothing
					// unless the after-sale check above applies.
					default:
						break;
				}
				break;
			case R.id.tv_gray_border:
				switch (orderDetails.getOrderStatus()) {
					// Only status 13 reacts. The after-sale record and the store must be non-null
					// here, and getDeliveryType must hold an integer string. backType 1 opens
					// refund details; otherwise delivery type 1 opens express return details, and
					// any other value opens in-store return details. For example, backType 2 with
					// deliveryType "1" opens ReturnedGoodsDetailsExpressActivity.
					case 13:
						Intent intent = new Intent();
						intent.putExtra( "storeId",orderDetails.getStore().getStoreId());
						intent.putExtra("orderBackId", orderDetails.getOrderBackVo().getOrderBackId());
						if (orderDetails.getOrderBackVo().getBackType() == 1){
							intent.setClass(mContext, RefundDetailsActivity.class);
						}else if (Integer.valueOf(orderDetails.getDeliveryType())==1){
							intent.setClass(mContext, ReturnedGoodsDetailsExpressActivity.class);
						}else {
							intent.setClass(mContext, ReturnedGoodsDetailsStoreActivity.class);
						}
						mContext.startActivity(intent);
						break;
					default:
						break;
				}
				break;
		}
	}

	/**
	 * 撤销本次售后申请
	 */
	private void cancelAfterSale() {
		// The right button closes the dialog and notifies the listener, if one is set.
		final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(mContext, "撤销本次售后申请！", "如果问题未解决，您还可以再次发起申请", "再想想", "继续", null);
		// Both dialog buttons get the same blue text.
		hintDialog.setLeftColor(Color.parseColor("#007aff"));
		hintDialog.setRightColor(Color.parseColor("#007aff"));
		hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
			@Override
			public void onLeftClickListener() {
				// The left button only closes the dialog, so nothing is reported.
				hintDialog.dismiss();

			}

			@Override
			public void onRightClickListener() {
				hintDialog.dismiss();
				if (onClickStatusListener != null){
					onClickStatusListener.onCancelAfterSale();
				}

			}

			// The centre callback is left empty, so a centre tap has no effect here.
			@Override
			public void onCentreClickListener() {

			}
		});
		hintDialog.show();
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// Same rule as the after-sale dialog: confirming passes the order number to the listener
		// and closes the dialog.
		final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(mContext, "取消订单", "您确定要取消订单吗？", "再想想", "确定", null);
		hintDialog.setLeftColor(Color.parseColor("#007aff"));
		hintDialog.setRightColor(Color.parseColor("#007aff"));
		hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
			@Override
			public void onLeftClickListener() {
				hintDialog.dismiss();

			}

			@Override
			public void onRightClickListener() {
				hintDialog.dismiss();
				if (onClickStatusListener != null){
					// The order number is read from orderDetails when the user confirms, not when
					// the dialog opens. A setData call in between would therefore change which
					// order is reported.
					onClickStatusListener.onCancelOrder(orderDetails.getOrderNo());
				}

			}

			@Override
			public void onCentreClickListener() {

			}
		});

		hintDialog.show();
	}

	/**
	 * Only the container is reset to GONE. Each button keeps the visibility and text it got from
	 * an earlier call, so reusing this view for another order can leave an old button showing.
	 * tabType is not read.
	 */
	public void setData(OrderDetailsBeanRequest data, int tabType,String couponId) {
		this.couponId = couponId;
		this.orderDetails = data;
		// Any status not listed below, such as 2 or 5, leaves the bar hidden unless the after-sale
		// check at the end shows it.
		layout_order_details_status.setVisibility(GONE);
		switch (data.getOrderStatus()) {
			case 1:
				//待支付
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red.setVisibility(VISIBLE);
				tv_red.setText("立即支付");
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("取消订单");
				break;
			case 3:
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("申请退款");
				break;
			case 4:
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("等待退款");
				break;
			case 7:
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("等待退货");
				break;
			case 6:
				layout_order_details_status.setVisibility(VISIBLE);
				// The review button appears only when an after-sale record exists and its backType
				// is 0. A null record means no review button.
				if (data.getOrderBackVo()!=null && data.getOrderBackVo().getBackType()==0){
					tv_red.setVisibility(VISIBLE);
					tv_red.setText("评价");
				}
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("申请售后");
				break;
			case 8:
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("退货中");
				break;
			case 9:
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("退款中");
				break;
			case 13:
				layout_order_details_status.setVisibility(VISIBLE);
				tv_gray_border.setVisibility(VISIBLE);
				tv_gray_border.setText("待商家处理");
				break;
			default:
				break;
		}
		// This check runs after the status switch, so it overrides the red-border label for any
		// status. For example, status 6 with record status 10 shows 撤销售后 instead of 申请售后.
		OrderDetailsBeanRequest.OrderBackVo orderBackVo = orderDetails.getOrderBackVo();
		if (orderBackVo!=null){
			if (orderBackVo.getStatus() == 10) {
				layout_order_details_status.setVisibility(VISIBLE);
				tv_red_border.setVisibility(VISIBLE);
				tv_red_border.setText("撤销售后");
			}
		}
	}

	/**
	 * The listener may stay null, and both dialogs check for that before calling it.
	 */
	public void setOnClickStatusListener(OnClickStatusListener onClickStatusListener) {
		this.onClickStatusListener = onClickStatusListener;
	}



	/**
	 * Its methods are called only from the confirm button of the matching dialog.
	 */
	public interface OnClickStatusListener {

		void onCancelAfterSale();

		void onCancelOrder(String orderNo);
	}
}
