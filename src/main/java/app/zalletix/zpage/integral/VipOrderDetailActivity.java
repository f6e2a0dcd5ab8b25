/*
 * Shows the detail of one points exchange order, fetched by the order number passed in through
 * start. initView wires the copy and call actions and asks OrderDetailsPresenter for the details.
 * onOrderDetailsSuccess fills the views and stores the result in orderDetails, which the call
 * action needs. Until that callback runs the call action does nothing, while copying uses the
 * intent's order number and works at once. The other presenter callbacks exist because
 * OrderDetailContact.View requires them, and they have no effect here.
 */
package app.zalletix.zpage.integral;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.PictureDealCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.DepositInfoBean;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderItem;
import app.zalletix.presenter.order.OrderDetailContact;
import app.zalletix.presenter.order.OrderDetailsPresenter;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.confirmorder.ConfirmHelp;
import app.zalletix.zpage.decoration.Decoration;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.ntalker.manager.bean.ChatParamsBody;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.List;

public class VipOrderDetailActivity extends BaseActivity implements OrderDetailContact.View {

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvWay)
    TextView tvWay;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.tvCopy)
    TextView tvCopy;

    /**
     * Built once in initView with a center crop and corners rounded by the dp_6 dimension. It is
     * applied to both the remote picture and the fallback drawable.
     */
    private RequestOptions requestOptions;

    private OrderDetailsPresenter orderDetailsPresenter;
    /**
     * Stays null until onOrderDetailsSuccess gets a non-null result; the call listener checks it
     * first.
     */
    private OrderDetailsBeanRequest orderDetails;

    public static void start(Context context, String orderNo) {
        Intent starter = new Intent(context, VipOrderDetailActivity.class);
        starter.putExtra("orderNo", orderNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_vip_order, R.layout.title_orderdetail);
    }

    @Override
    public void initView() {
        super.initView();
        title.setText("订单详情");
        String orderNo = getIntent().getStringExtra("orderNo");
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        orderDetailsPresenter.getVipCadOrderDetails(orderNo, this);

        //复制订单号
        tvCopy.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(orderNo);
            FToastUtils.init().setGrivity(Gravity.CENTER).show("复制成功!");
        });

        if (requestOptions == null) {
            requestOptions = PictureDealCenter.createRequestOptions(
                    new CenterCrop(), new RoundedCorners(Decoration.getDistance(R.dimen.dp_6))
            );
        }
        //呼叫商家
        tv_call.setOnClickListener(v -> {
            // Taps before the details arrive are ignored, since both branches below need the
            // order.
            if (orderDetails == null) {
                return;
            }
            // Chooses between in-app chat and a call dialog to the store.
            boolean isDockingChat = UIHelper.isShowService(VipOrderDetailActivity.this);

            if (isDockingChat) {
                // Without a platform template id there is no chat to open, so a toast is shown
                // instead.
                if (!StringUtils.isEmpty(Constants.getPlatFormTemplatedId())) {
                    // The customer info is stored as JSON and parsed here to get the id and phone.
                    LoginResult.CustomerInfoBean customerInfoBean = new Gson()
                            .fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);

                    ChatParamsBody chatParamsBody = new ChatParamsBody();
                    chatParamsBody.templateId = Constants.getPlatFormTemplatedId();
                    // The fields are joined with underscores in a fixed order: customer id, the
                    // constants 2, 1.8.5 and Android, then app name, phone, channel id and order
                    // number. For example, customer 42 on channel 7 for order A1 gives
                    // 42_2_1.8.5_Android_<app name>_<phone>_7_A1.
                    chatParamsBody.erpparam = customerInfoBean.getCustomerId() + "_2_1.8.5_Android_" +
                            getResources().getString(R.string.app_name) + "_" +
                            customerInfoBean.getPhone() + "_" +
                            Constants.getChannelId() + "_" + orderDetails.getOrderNo();

                    CustomerServiceChatUtils.getInstance().startChat(VipOrderDetailActivity.this, chatParamsBody);
                } else {
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("当前门店暂未开通在线客服业务，请联系平台客服");
                }
            } else {
                // With no store, or a store without a contact, the tap does nothing.
                if (orderDetails.getStore() != null && !StringUtils.isEmpty(orderDetails.getStore().getStoreContact())) {
                    ConfirmHelp.getInstance().showHintDialog(orderDetails.getStore().getStoreContact(), VipOrderDetailActivity.this);
                }
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onOrderDetailsSuccess(OrderDetailsBeanRequest beanRequest) {
        // A null result leaves the screen unchanged and orderDetails unset.
        if (beanRequest != null) {
            orderDetails = beanRequest;
            // The status text is fixed and does not depend on the order's own state.
            tvStatus.setText("兑换完成");
            tvOrderNo.setText("订单编号:  " + beanRequest.getOrderNo());
            List<OrderItem> orderItems = beanRequest.getOrderItems();
            if (!ListUtils.isEmpty(orderItems)) {
                // Only the first item is shown; an empty item list leaves the name, points and
                // picture as laid out.
                OrderItem orderItem = orderItems.get(0);
                tvName.setText(orderItem.getName());
                tvNumber.setText("消耗:  " + orderItem.getIntegral() + "积分");
                String picUrl = orderItem.getPicUrl();
                // An empty picture URL falls back to the bundled points image, with the same crop
                // and corners.
                if (!StringUtils.isEmpty(picUrl)) {
                    Decoration.dealPic(this, picUrl, ivImg, 0, 0, requestOptions, null);
                } else {
                    Glide.with(this).load(R.drawable.img_integral_vip).apply(requestOptions).into(ivImg);
                }
            }
            tvTime.setText("下单时间:  " + beanRequest.getCreateTime());

            List<OrderDetailsBeanRequest.OrderPayInfosBean> orderPayInfos = beanRequest.getOrderPayInfos();
            // Only the first payment record supplies the pay type; with no records the pay-way
            // field stays as laid out.
            if (!ListUtils.isEmpty(orderPayInfos)) {
                tvWay.setText("支付方式: " + orderPayInfos.get(0).getPayTypeName());
            }
        }
    }

    /**
     * This callback and the ones after it serve other order screens, so here they are left empty.
     */
    @Override
    public void onPickBackTimeSuccess(SelfPickBackTimeVo selfPickBackTimeVo) {

    }

    @Override
    public void onDepositInfoBeanSuccess(DepositInfoBean depositInfoBean) {

    }

    @Override
    public void onWriteListSuccess(List<WriteStoreVo.ListBean> listBeans) {

    }

    @Override
    public void onThirdDeliveryInfoSuccess(ThirdDeliveryInfoBean thirdDeliveryInfoBean) {

    }

    @Override
    public void onThirdPhoneSuccess(String s) {

    }

    @Override
    public void onDeleteOrderSuccess() {

    }
}
