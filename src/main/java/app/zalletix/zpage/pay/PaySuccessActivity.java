/*
 * Shows the result screen after a payment or a points exchange. It picks its title, header and
 * buttons from the string passed under PAY_SUCCESS_TAG: "integral" means an exchange, an empty tag
 * means a plain payment success, "6" means a payment error, and any other value means an unknown
 * result. Below the header, SearchPresenter pages a two-column staggered product grid, and each
 * page comes back through onGoodsListSuccess. PaySuccessPresenter loads the order picture into
 * mainPic for sharing and requests a coupon package; when the package arrives,
 * couponPackageSuccess shows the floating iv_move button and the give dialog.
 */
package app.zalletix.zpage.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.utils.AnimUtil;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.CouponPackageBean;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.FilterBean;
import app.zalletix.more.MoreProductAdapter;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.presenter.search.SearchContact;
import app.zalletix.presenter.search.SearchPresenter;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.view.customeview.dialog.ShareGiveDialog;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.confirmorder.ConfirmHelp;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.integral.IntegralActivity;
import app.zalletix.zpage.integral.IntegralOrderListActivity;
import app.zalletix.zpage.order.activity.OrderListActivity;
import app.zalletix.zpage.pay.contact.PaySuccessContact;
import app.zalletix.zpage.pay.presenter.PaySuccessPresenter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.ntalker.manager.bean.ChatParamsBody;

import com.bumptech.glide.Glide;
import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付成功页面
 */

public class PaySuccessActivity extends BaseRefreshRecActvity implements SearchContact.View, View.OnClickListener,PaySuccessContact.View {
    /**
     * Intent extra keys; the start overloads write them and initView reads them back.
     */
    public static String PAY_SUCCESS_TAG = "success_tag";
    public static String PAY_SUCCESS_ORDER_NO = "orderNo";
    public static String PAY_SUCCESS_PICURL = "picUrl";
    public static String ORDER_DATA = "order_data";
    /**
     * Bound to tv_call; initView makes it visible and points its click at the customer-service
     * flow.
     */
    @BindView(R.id.tv_call)
    TextView ivShare;
    /**
     * Null or empty means plain payment success, "integral" means an exchange, "6" means a payment
     * error, and anything else means an unknown result.
     */
    private String tag;

    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.tv_share_pay)
    TextView tv_share_pay;
    @BindView(R.id.iv_move)
    ImageView iv_move;
    @BindView(R.id.tv_title)
    TextView title;

    /**
     * Set only in the header branches that inflate ll_head_pay_success.
     */
    TextView textView3;
    /**
     * Taken from whichever header was inflated; onGoodsListSuccess shows it only when a page of
     * goods is non-empty.
     */
    LinearLayout llHint;
    private SearchPresenter searchPresenter;

    /**
     * The same list instance is handed to MoreProductAdapter, so the adapter shows what is loaded
     * into it.
     */
    private List<CategoryCommoditiesResult.ListBean> data = new ArrayList<>();
    private PaySuccessPresenter presenter;
    /**
     * Stays null until onMainPicSuccess runs, and the share click passes whatever it holds at that
     * moment.
     */
    private Bitmap mainPic;
    private String orderNo;
    private String picUrl;
    /**
     * Request parameters for couponPackage; the map is created once and its keys are overwritten
     * on each initData call.
     */
    private HashMap<String, Object> map;
    private LoginResult.CustomerInfoBean userInfo;

    private ShareGiveDialog giveDialog;

    /**
     * Filled only when the trade-status overload of start passes a non-null bean; the
     * repeat-payment button for tag "6" depends on it.
     */
    private ConfirmSuccessBean successBean;//订单数据

    /**
     * Passing "integral" gives the exchange-success screen, and any other non-empty value gives
     * the error or unknown-result screen.
     */
    public static void start(Context context, String isIntegral) {

        Intent starter = new Intent(context, PaySuccessActivity.class);
        starter.putExtra(PAY_SUCCESS_TAG, isIntegral);
        context.startActivity(starter);
    }

    /**
     * No tag is written, so initView treats this start as a plain payment success; picUrl triggers
     * the picture load in initData, and orderNo goes into the coupon request.
     */
    public static void start(Context context, String orderNo, String picUrl, int flag) {
        Intent starter = new Intent(context, PaySuccessActivity.class);
        starter.putExtra(PAY_SUCCESS_ORDER_NO, orderNo);
        starter.putExtra(PAY_SUCCESS_PICURL, picUrl);
        context.startActivity(starter);
    }

    /**
     * The numeric status becomes the tag string, so a tradeStatus of 6 becomes "6" and opens the
     * payment-error screen.
     */
    public static void start(Context context ,int tradeStatus ,String tradeNo , ConfirmSuccessBean successBean){
        Intent starter = new Intent(context, PaySuccessActivity.class);
        starter.putExtra(PAY_SUCCESS_TAG, tradeStatus+"");
        starter.putExtra("tradeNo",tradeNo);
        if(successBean!=null) {
            starter.putExtra(ORDER_DATA, successBean);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class overload that takes the content layout and the title layout.
        onCreate(savedInstanceState, R.layout.activity_pay_success, R.layout.title_orderdetail);
    }

    /**
     * Used in the chat parameters in place of orderNo whenever it is non-null.
     */
    private String mTradeNo;
    @Override
    public void initView() {
        super.initView();
        tag = getIntent().getStringExtra(PAY_SUCCESS_TAG);
        orderNo = getIntent().getStringExtra(PAY_SUCCESS_ORDER_NO);
        picUrl = getIntent().getStringExtra(PAY_SUCCESS_PICURL);
        successBean = (ConfirmSuccessBean) getIntent().getSerializableExtra(ORDER_DATA);
        // Drives the visibility of constraint; it is set only for the exchange case and the no-tag
        // case.
        boolean isSuccess=false;
        if (!TextUtils.isEmpty(tag)) {

            if ("integral".equals(tag)) {
                isSuccess=true;
                title.setText("兑换成功");
            } else{
                if ("6".equals(tag)) {// 特指支付异常
                    title.setText("支付结果");
                }else{
                    title.setText(getString(R.string.pay_result_unknown));
                }
            }
        } else {
            isSuccess=true;
            title.setText("支付成功");
        }

        // May be null when the activity was started by an overload that writes no "tradeNo".
        mTradeNo=getIntent().getStringExtra("tradeNo");

        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(v -> {
            customerService();
        });

        // The constraint block shows only on success screens and is removed from layout otherwise.
        constraint.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        searchPresenter = new SearchPresenter(this);
        MoreProductAdapter productAdapter = new MoreProductAdapter(data);
        // The adapter must exist before initHeadView runs, because that method adds its header to
        // adapter.
        initGridAdapter(productAdapter, 2, 1);
        initHeadView();
        addDecoration();
    }

    /**
     * 在线客服：commercial 为 "0" 时打开平台客服会话，为 "1" 时提示拨打渠道电话
     */
    private void customerService() {
            // When commercial is "0", the chat also requires UIHelper.isShowService and a
            // non-empty platform template id; without the id, a centered toast appears instead.
            // Any value other than "0" or "1" does nothing.
            if ("0".equals(getResources().getString(R.string.commercial))) {
            if (UIHelper.isShowService(this)) {
                if (!StringUtils.isEmpty(Constants.getPlatFormTemplatedId())) {
                    // Parsed from Constants.getInfo() on every call; this local shadows the
                    // userInfo field.
                    LoginResult.CustomerInfoBean userInfo = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
                    ChatParamsBody chatParamsBody = new ChatParamsBody();
                    chatParamsBody.templateId = Constants.getPlatFormTemplatedId();
                    // Joins the customer id, fixed tokens, the app name, the phone, the channel id
                    // and a trade reference with underscores; for example, with mTradeNo null and
                    // orderNo "A1", the string ends in "_A1".
                    chatParamsBody.erpparam = userInfo.getCustomerId() + "_2_" + "1.8.5" + "_Android_" + getResources().getString(R.string.app_name) + "_"
                            + userInfo.getPhone() + "_" + Constants.getChannelId() + "_" + (mTradeNo==null?orderNo:mTradeNo );
                    CustomerServiceChatUtils.getInstance().startChat(this, chatParamsBody);
                } else {
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("当前门店暂未开通在线客服业务，请联系平台客服");
                }
            }

        } else if ("1".equals(getResources().getString(R.string.commercial))) {
                ConfirmHelp.getInstance().showHintDialog(getResources().getString(R.string.channel_phone), this);
            }


    }

    /**
     * Builds a hint dialog with cancel on the left and call on the right; the right button
     * dismisses the dialog first, then dials phoneNum.
     */
    private void showDialog(final String phoneNum) {
        final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(this, phoneNum, "", "取消", "呼叫", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();

            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
                UIHelper.startToPhone(PaySuccessActivity.this, phoneNum);
            }

            @Override
            public void onCentreClickListener() {

            }
        });
        hintDialog.show();
    }

    /**
     * Makes the iv_move animation run once per scroll: the first vertical movement clears it, and
     * the return to idle sets it again.
     */
    private boolean canAnimateMove = true;

    private void addDecoration() {
        recyclerView.setBackgroundColor(getResources().getColor(R.color.background_fa));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dp10 = Decoration.getDp10();
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                // An even span index is the left column, which gets a dp5 right inset; the right
                // column gets a dp5 left inset, giving a combined gap of 5+5 between columns.
                // Every item also gets dp10 below it.
                if (layoutParams.getSpanIndex() % 2 == 0) {
                    outRect.right = Decoration.getDp5();
                } else {
                    outRect.left = Decoration.getDp5();
                }

                outRect.bottom = dp10;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checking dy != 0 skips callbacks without vertical movement, and the flag stops
                // repeated translate calls while the same scroll continues.
                if (dy != 0 && canAnimateMove) {
                    if (iv_move != null) {
                        AnimUtil.clickToJavaTranslate(iv_move);
                    }
                    canAnimateMove = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the button animates back and the flag is re-armed for the
                // next scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (iv_move != null) {
                        AnimUtil.clickToJavaTranslateToLeft(iv_move);
                    }
                    canAnimateMove = true;
                }
            }
        });

        // Created once and shared by the iv_move click and couponPackageSuccess, so the dialog is
        // never stacked twice.
        if (giveDialog == null) {
            giveDialog = new ShareGiveDialog(this);
        }

        // The dialog only opens if it is not already showing; its data comes from
        // couponPackageSuccess.
        iv_move.setOnClickListener(view -> {
            if (giveDialog != null && !giveDialog.isShowing()) {
                giveDialog.show();
            }
        });
    }

    @Override
    protected void setOnNetWorkClick() {

    }

    @Override
    protected void setOnRetryClick() {

    }

    /**
     * Inflates the header that matches the tag and attaches it to adapter. It relies on
     * initGridAdapter having already run.
     */
    private void initHeadView() {
        View headView;
        if (!TextUtils.isEmpty(tag)) {
            if ("integral".equals(tag)) {
                headView = LayoutInflater.from(this).inflate(R.layout.ll_head_pay_success, null);
                textView3 = (TextView) headView.findViewById(R.id.textView3);
                textView3.setText("兑换成功");
            } else {
                // Every non-empty tag other than "integral" uses the unknown-result layout; only
                // "6" overwrites its texts, and other tags keep the layout's own text.
                headView = LayoutInflater.from(this).inflate(R.layout.ll_head_pay_unknown, null);
                TextView tip = headView.findViewById(R.id.textView3);
                TextView textView_see = headView.findViewById(R.id.textView_see);
                TextView leftBt = headView.findViewById(R.id.tv_pay_success_activity_order);
                TextView rightBt = headView.findViewById(R.id.bt_pay_success_activity_go);
                if (tag.equals("6")) {
                    tip.setText("余额支付异常！");
                    textView_see.setText("第三方支付成功的费用，将为您原路退回");
                    leftBt.setText("联系客服");
                    rightBt.setText("重新支付");
                }

            }

        } else {
            headView = LayoutInflater.from(this).inflate(R.layout.ll_head_pay_success, null);
            textView3 = (TextView) headView.findViewById(R.id.textView3);
            textView3.setText("支付成功!");
        }

        // Looked up in both layouts, so each header is expected to contain llHint.
        llHint = headView.findViewById(R.id.llHint);
        // Relies on presenter, which is created in initData; mainPic may still be null if there is
        // no picUrl or the picture has not loaded.
        tv_share_pay.setOnClickListener(view -> {
            presenter.shareClick(this, tv_share_pay, orderNo, mainPic);

        });
        // Both header buttons are routed to onClick and looked up without a null check, so both
        // layouts need these ids.
        headView.findViewById(R.id.bt_pay_success_activity_go).setOnClickListener(this);
        headView.findViewById(R.id.tv_pay_success_activity_order).setOnClickListener(this);
        adapter.addHeaderView(headView);

    }

    @Override
    public void initData() {
        super.initData();
        // Created lazily so that repeated initData calls reuse a single presenter.
        if (presenter == null) {
            presenter = new PaySuccessPresenter(this);
        }
        // The bitmap is loaded only when a picUrl was passed, which only the orderNo/picUrl
        // overload of start does.
        if (!TextUtils.isEmpty(picUrl)) {
            presenter.getMainBmp(Glide.with(this), picUrl);
        }

        if (map == null) {
            map = new HashMap<>();
        }
        // Fetched once and then reused; the request sends its customer id and phone as the sharing
        // customer.
        if (userInfo == null) {
            userInfo = LoginManager.getInstance().getUserInfo();
        }
        map.put("channelNo", getResources().getString(R.string.easy_channel_no));
        map.put("orderNo", orderNo);
        map.put("shareCustomerId", userInfo.getCustomerId());
        map.put("shareCustomerPhone", userInfo.getPhone());
        // The answer arrives at couponPackageSuccess.
        presenter.couponPackage(map);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Builds a fresh query for each page from the store id and the base class's current
        // pageSize and indexPage; the results arrive at onGoodsListSuccess.
        GoodsSearchModule goodsSearchModule = new GoodsSearchModule();
        goodsSearchModule.setStoreId(App.getContext().storeId);
        goodsSearchModule.setPageSize(pageSize);
        goodsSearchModule.setPageIndex(indexPage);
        searchPresenter.getGoodsList(goodsSearchModule, this);

    }

    @OnClick({R.id.ibt_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back: //返回
                finishAnimation();
                break;
            case R.id.tv_pay_success_activity_order: //前往我的订单
                // Order button: an exchange opens the points order list; tag "6", whose header
                // relabels this button as contact service, opens a hint dialog with a phone
                // number; every other case opens the order list and calls BPSDK.track.
                if ("integral".equals(tag)){
                    startActivity(new Intent(this, IntegralOrderListActivity.class), true);
                }else {
                    if ("6".equals(tag)) {
                        ConfirmHelp.getInstance().showHintDialog("4000000000",this);
                    } else {
                        startActivity(new Intent(this, OrderListActivity.class), true);
                        BPSDK.getInstance().track(this, "pay_complete_view_click");
                    }
                }
                break;
            // Continue button: an exchange opens IntegralActivity; tag "6" reopens PayActivity
            // with the stored bean, but only if the bean exists; every other case goes home.
            case R.id.bt_pay_success_activity_go: //继续购物
                if ("integral".equals(tag)) { //积分兑换
                    Intent intent = new Intent(this, IntegralActivity.class);
                    startActivity(intent, false);
                } else {
                    if ("6".equals(tag)) {
                        if(successBean!=null) {
                            Intent intent = new Intent(this, PayActivity.class);
                            intent.putExtra("successBean", successBean);
                            startActivity(intent);
                        }
                    } else {
                        UIHelper.startHome(this);
                    }
                }
                // Runs after every branch, so the screen closes even when tag "6" had no bean and
                // nothing was started.
                finishAnimation();
                BPSDK.getInstance().track(this, "pay_complete_continue_click");
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endTrack in onPause under the same key, so each visible period is bracketed.
        BPSDK.getInstance().startTrack("pay-complete_view");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BPSDK.getInstance().endTrack("pay-complete_view");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGoodsListSuccess(CategoryCommoditiesResult categoryCommoditiesResult) {
        // Each page response sets llHint again, so an empty later page also hides it.
        llHint.setVisibility(ListUtils.isEmpty(categoryCommoditiesResult.getList()) ? View.GONE : View.VISIBLE);
        executeOnLoadDataSuccess(categoryCommoditiesResult.getList(), totalCount, isDrawDown);
        // On a refresh, the list jumps back to the first item after loading.
        if (isDrawDown) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onFilterSuccess(List<FilterBean> filterBeans) {

    }

    @Override
    public void couponPackageSuccess(CouponPackageBean data) {
        // The floating button is shown only when a package exists; the dialog is shown first, then
        // receives the package through setData.
        iv_move.setVisibility(data == null ? View.GONE : View.VISIBLE);
        if (data != null && giveDialog != null && !giveDialog.isShowing()) {
            giveDialog.show();
            giveDialog.setData(data);
        }
    }

    @Override
    public void onMainPicSuccess(Bitmap bitmap) {
        // Cached for the share click, which reads mainPic when it is tapped.
        mainPic = bitmap;
    }
}
