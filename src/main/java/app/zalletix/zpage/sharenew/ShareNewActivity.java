/*
 * Shows an invite-for-reward page for one coupon. The coupon id from the launching intent goes
 * into a share-info request, and bindData uses the result to fill the reward texts, the reward
 * coupon list and two invitee-list pages. bindData also starts a second request for a QR image
 * link, which the face-to-face dialog and the share poster use. A chat share sends a mini-program
 * card built from fields that bindData saves, with a picture loaded in initView; a moments share
 * renders the poster view to a bitmap. Share results return through a callback registered with the
 * WXProxy singleton, and that callback holds the page only weakly.
 */
package app.zalletix.zpage.sharenew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.common.utils.TextSizeUtils;
import app.zalletix.dialog.ShareResultToast;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.ShareVo;
import app.zalletix.remote.NetFactory;
import app.zalletix.sdk.ShareResponseCallBack;
import app.zalletix.sdk.WXProxy;
import app.zalletix.sdk.WxReqHelper;
import app.zalletix.zpage.me.activity.CouponActivity;
import app.zalletix.zpage.me.activity.ShareRuleActivity;
import app.zalletix.zpage.order.adapter.OrderFragmentAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ShareNewActivity extends BaseActivity{

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * The id comes from io.rong.imkit.R, not app.zalletix.R, and the binding class looks it up in
     * that same R class, so the two must change together.
     */
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.tv_discountMoney)
    TextView tv_discountMoney;
    @BindView(R.id.tv_invite_r)
    TextView tv_invite_r;
    @BindView(R.id.tv_invited_r)
    TextView tv_invited_r;
    @BindView(R.id.tv_total_invite)
    TextView tv_total_invite;
    @BindView(R.id.tv_face2face)
    TextView tv_face2face;
    @BindView(R.id.tv_mycoupon)
    TextView tv_mycoupon;
    @BindView(R.id.tv_totle_money)
    TextView tv_totle_money;
    @BindView(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @BindView(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @BindView(R.id.iv_share_wechat)
    ImageView iv_share_wechat;
    @BindView(R.id.iv_share_moment)
    ImageView iv_share_moment;
    @BindView(R.id.vp_order)
    ViewPager vp_order;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    private ShareCouponRvAdapter shareCouponRvAdapter;
    /**
     * Read from the launching intent in initView; initData sends it to the server, so the
     * share-info request relies on initView having run first.
     */
    private String couponId;
    /**
     * Set only when the share-url request succeeds; until then the face-to-face button ignores
     * clicks and the poster's QR image has no source.
     */
    private String qrUrl;

    private OrderFragmentAdapter orderFragmentAdapter;
    private List<Fragment> fragments;
    private ShareListFragment unFinishFrag, finishFrag;
    /**
     * Tab labels that the navigator adapter reads each time it rebuilds; bindData overwrites both
     * entries with counts, and index 0 and 1 line up with the two fragments added in initView.
     */
    private String[] titles = {"待完成", "已完成"};
    /**
     * Read from outside the instance by the static liveToast, so share results reach it without
     * the callback holding the activity strongly.
     */
    private ShareResultToast shareResultToast;
    private WXProxy wxProxy;


    /**
     * Poster view built by createView; each call replaces it with a freshly inflated one.
     */
    private View mViewLayout;
    private WxReqHelper wxReqHelper;
    private Bitmap bitmap;
    //用来存储当前请求的request
    private SparseArray<SendMessageToWX.Req> reqSparseArray = new SparseArray<>();
    private CommonNavigator commonNavigator;

    /**
     * discountMoney and couponNo stay null until bindData runs, and shareToWx returns early while
     * either is null.
     */
    private String discountMoney;
    private String couponNo;

    /**
     * Passes the coupon id as the "couponId" extra that initView reads back; a null id makes
     * shareToWx return without sending.
     */
    public static void start(Context context, String couponId) {
        Intent starter = new Intent(context, ShareNewActivity.class);
        starter.putExtra("couponId", couponId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_sharenew, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        tv_title.setText("邀请有礼");
        couponId = getIntent().getStringExtra("couponId");

        // Starts loading the mini-program card picture at once; mainPicBmp stays null until it
        // arrives, so a chat share made before then passes a null picture.
        getMainBmp(Glide.with(this), "https://cdn.example/miniAppImage/common/public/NEWPEOPLE.png");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        shareCouponRvAdapter = new ShareCouponRvAdapter();
        recycler.setAdapter(shareCouponRvAdapter);

        // Each animation starts the other one when it ends, so the chat button keeps pulsing for
        // as long as the page shows.
        ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        final ScaleAnimation scaleAnimation1 = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_scale1);
        iv_share_wechat.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_share_wechat.startAnimation(scaleAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_share_wechat.startAnimation(scaleAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fragments = new ArrayList<>();

        // The fragments are added in the same order as titles, with 1 for the first tab and 2 for
        // the second; both share buttons route to shareToWx.
        unFinishFrag = ShareListFragment.newInstance(1);
        finishFrag = ShareListFragment.newInstance(2);
        fragments.add(unFinishFrag);
        fragments.add(finishFrag);

        unFinishFrag.setOnShareClickListener(new ShareListFragment.onShareClickListener() {
            @Override
            public void onShareClick() {
                shareToWx();
            }
        });

        finishFrag.setOnShareClickListener(new ShareListFragment.onShareClickListener() {
            @Override
            public void onShareClick() {
                shareToWx();
            }
        });

        // A limit of 1 with only two pages keeps both fragments alive, so bindData can hand data
        // to the page that is not on screen.
        vp_order.setOffscreenPageLimit(1);
        orderFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_order.setAdapter(orderFragmentAdapter);

        // setIndicator binds the indicator to vp_order, which already has its adapter at this
        // point.
        setIndicator();
        vp_order.setCurrentItem(0);

        // The toast is created before the callback is registered, so liveToast never finds it null
        // while the page is alive.
        shareResultToast = new ShareResultToast(this);
        wxProxy = WXProxy.getInstance();
        // The singleton keeps this callback; because the callback holds only a weak reference, the
        // closed activity can still be collected.
        wxProxy.registerShareResponseCallBack(pageShareCallBack(this));

        wxReqHelper = new WxReqHelper();

        tv_mycoupon.setOnClickListener(v -> CouponActivity.start(ShareNewActivity.this));

        tv_face2face.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(qrUrl)){
                Face2FaceDialog face2FaceDialog = new Face2FaceDialog(ShareNewActivity.this, qrUrl);
                face2FaceDialog.show();
            }
        });

        //微信分享
        iv_share_wechat.setOnClickListener(view -> {
            shareToWx();
        });


        iv_share_moment.setOnClickListener(v -> {
            int screenW = DisplayUtils.getScreenW(this);
            int screenH = DisplayUtils.getScreenH(this);

            // getShareUrl builds the poster once qrUrl has come, so its pictures have had time to
            // load; it is built here only if that has not happened. It is then drawn at full
            // screen size.
            if (mViewLayout == null) {
                createView();
            }

            // The poster is drawn at the screen's width and height, kept in the bitmap field, and
            // handed to ShareUtils along with the proxy.
            bitmap = CreateBitmapUtil.createBitmap3(mViewLayout, screenW, screenH);
            ShareUtils.shareImageToWxMoment(bitmap, wxProxy);

        });
    }




    /**
     * Builds a mini-program request whose path carries the sharer and coupon fields. For example,
     * customerId 42, couponNo "A1", couponId "7" and discountMoney "10" give
     * "...?customerId=42&couponNo=A1&type=1&couponId=7&discountMoney=10".
     */
    private void shareToWx() {
        if (couponNo == null || couponId == null || discountMoney == null || wxProxy == null){
            return;
        }

        // The user info is dereferenced without a check, so a logged-in user is required here.
        int customerId = LoginManager.getInstance().getUserInfo().getCustomerId();
        String miniTitle = "精选好物，大家一起买";
        String path = "/pages/stores-list/stores-list?customerId=" + customerId + "&couponNo=" + couponNo + "&type=1" + "&couponId=" + couponId + "&discountMoney=" + discountMoney;

        SendMessageToWX.Req wxReq = wxReqHelper.buildWXminiProgramObj("", path, miniTitle, mainPicBmp);

        //存储
        reqSparseArray.put(wxReq.scene, wxReq);

        if (reqSparseArray == null || reqSparseArray.get(wxReq.scene) == null) {
            return;
        }
        // Requests are stored by scene, so a later share in the same scene replaces the stored
        // entry before it is sent.
        wxProxy.sendReq(reqSparseArray.get(wxReq.scene));

    }

    /**
     * Set asynchronously by getMainBmp; it stays null if that load never delivers.
     */
    private Bitmap mainPicBmp;

    @Override
    public void initData() {
        super.initData();
        // The customer id from the logged-in user and the intent's coupon id select the share
        // info, and only a successful result reaches bindData.
        NetFactory.SERVICE_API.getShareInfo(Constants.getStoreId(), couponId, LoginManager.getInstance().getUserInfo().getCustomerId())
                .subscribe(new SuccessObserver<ShareVo>() {
                    @Override
                    public void onSuccess(ShareVo model) {
                        bindData(model);
                    }
        });
    }

    private void bindData(ShareVo model) {
        // getShareUrl runs first so the QR request starts before the texts are filled; getCoupon
        // and getShareRewardAmount are dereferenced below and must not be null.
        getShareUrl(model);
        discountMoney = model.getCoupon().getDiscountMoney();
        couponNo = model.getCoupon().getCouponNo();


        tv_endtime.setText("活动截止日期 : " + model.getCoupon().getSendEndTime());
        tv_total_invite.setText("共邀请" + model.getTotalInviteNum() + "人");

        // Only a null reward list hides the coupon row; an empty list still shows the row with no
        // items.
        if (model.getShareRewardCoupon() == null){
            ll_coupons.setVisibility(View.GONE);
        }else {
            shareCouponRvAdapter.setNewData(model.getShareRewardCoupon());
        }

        // The last argument equals the number of characters before the amount in each string, 5 in
        // this one and 11 in the next.
        String strN = "邀请好友享" + model.getShareRewardAmount() + "元红包";
        int strLengthN = model.getShareRewardAmount().length();
        tv_coupon_title.setText(TextSizeUtils.getTransferStrMon(strN, strLengthN, 5));

        String str = "每邀一位新人下单，可得" + model.getShareRewardAmount() + "元红包";
        int strLength = model.getShareRewardAmount().length();
        tv_discountMoney.setText(TextSizeUtils.getTransferStrMon(str, strLength, 11));

        String str1 = "最高返" + model.getShareRewardAmount() + "元";
        String str2 = "最高减" + model.getCoupon().getDiscountMoney() + "元";
        // Of the three labels, only this one passes no length.
        String st3 = "¥" + model.getGetRewardTotalAmount();

        int strLength1 = model.getShareRewardAmount().length();
        int strLength2 = model.getCoupon().getDiscountMoney().length();

        tv_invite_r.setText(TextSizeUtils.getTransferStrShare(str1, strLength1));
        tv_invited_r.setText(TextSizeUtils.getTransferStrShare(str2, strLength2));
        tv_totle_money.setText(TextSizeUtils.getTransferStrShareMoney(st3));
        // The listener captures this model, so the rule page shows the rules from the latest
        // bindData call.
        tv_rule.setOnClickListener(v -> ShareRuleActivity.start(ShareNewActivity.this, model.getShareRewardRule()));


        // Each fragment gets the whole model and picks its own list from it.
        if(unFinishFrag != null){
            unFinishFrag.bindData(model);
        }

        if(unFinishFrag != null){
            finishFrag.bindData(model);
        }

        // The counts default to zero when there is no customer info. For example, an unfinished
        // list of 3 with a null finished list gives "待完成(3)" and "已完成(0)".
        titles[0] = "待完成(" + 0 + ")";
        titles[1] = "已完成(" + 0 + ")";
        if(model.getRewardCustomerInfo() != null){
            List<ShareVo.CustomerBean> finishList = model.getRewardCustomerInfo().getFinishList();
            List<ShareVo.CustomerBean> unFinishList = model.getRewardCustomerInfo().getUnfinishList();
            int unFinSize = 0;
            int finishSize = 0;
            if(unFinishList == null){
                unFinSize = 0;
            }else {
                unFinSize = unFinishList.size();
            }

            if(finishList == null){
                finishSize = 0;
            }else {
                finishSize = finishList.size();
            }
            titles[0] = "待完成(" + unFinSize + ")";
            titles[1] = "已完成(" + finishSize + ")";
        }

        // Makes the navigator rebuild its title views from the updated titles array.
        commonNavigator.notifyDataSetChanged();
    }


    /**
     * Requests the QR link for this coupon and user; on success it stores qrUrl and builds the
     * poster at once, so the poster images can load before a moments share renders it.
     */
    private void getShareUrl(ShareVo model) {
        LoginResult.CustomerInfoBean userInfo = LoginManager.getInstance().getUserInfo();
        HashMap<String, Object> map = new HashMap<>();
        map.put("couponId", String.valueOf(model.getCoupon().getId()));
        map.put("qrCodeType", "8");
        map.put("channelId", userInfo.getChannelId());
        map.put("channelNo", getString(R.string.easy_channel_no));
        map.put("shareCustomerId", String.valueOf(userInfo.getCustomerId()));

        NetFactory.SERVICE_API.getShareUrl(map)
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String model) {
                        qrUrl = model;
                        createView();
                    }
                });
    }

    /**
     * Each call inflates a new poster with no parent and starts loading the QR code and avatar
     * asynchronously; a render made before those loads finish draws whatever has loaded so far.
     */
    private void createView() {
        // 直接封装到View
        mViewLayout = LayoutInflater.from(this).inflate(R.layout.layout_share_poster, null);
        ImageView iv_launcher = (ImageView) mViewLayout.findViewById(R.id.iv_launcher);
        TextView tv_appname = (TextView) mViewLayout.findViewById(R.id.tv_appname);
        TextView tv_nick = (TextView) mViewLayout.findViewById(R.id.tv_nick);
        ImageView img = (ImageView) mViewLayout.findViewById(R.id.img);
        ImageView iv_head = (ImageView) mViewLayout.findViewById(R.id.iv_head);

        iv_launcher.setImageResource(R.drawable.ic_launcher);
        tv_appname.setText(getString(R.string.app_name));

        LoginResult.CustomerInfoBean userInfo = LoginManager.getInstance().getUserInfo();
        tv_nick.setText(userInfo.getNickName() + "邀请你领红包");
        GlideNUtils.loadImage(this, qrUrl, img);
        GlideNUtils.loadUserIcon(this, iv_head, userInfo.getAvatarUrl());
    }

    /**
     * Adjust mode spreads the titles across the width. The colours are parsed from string
     * resources, so those must be valid colour strings or Color.parseColor throws
     * IllegalArgumentException.
     */
    private void setIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getString(R.string.color_999)));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(titles[index]);
                // Tapping a title moves the pager to the same index.
                colorTransitionPagerTitleView.setOnClickListener(v -> vp_order.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(50);
                indicator.setColors(Color.parseColor(getString(R.string.main_color)));
                indicator.setRoundRadius(5);//设置圆角角度
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magic_indicator, vp_order);
    }


    /**
     * Delivers the loaded picture through onNext into mainPicBmp, which shareToWx later reads.
     */
    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager requestManager, String url) {
        BmpCenter.getBmpByUrl(requestManager, url, new BaseObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                mainPicBmp = bitmap;
            }
        });
    }

    /**
     * The method is static, so the anonymous callback captures only the weak reference and never
     * the activity itself.
     */
    private static ShareResponseCallBack pageShareCallBack(ShareNewActivity page) {
        final WeakReference<ShareNewActivity> pageRef = new WeakReference<>(page);
        return new ShareResponseCallBack() {
            @Override
            public void onSuccess() {
                ShareResultToast toast = liveToast(pageRef);
                if (toast != null) toast.success();
            }

            @Override
            public void onFail(String errorMsg) {
                ShareResultToast toast = liveToast(pageRef);
                if (toast != null) toast.fail();
            }

            @Override
            public void onCancel() {
                ShareResultToast toast = liveToast(pageRef);
                if (toast != null) toast.cancel();
            }
        };
    }

    /**
     * Returns null when the page has been collected or is finishing, so results that arrive late
     * show no toast.
     */
    private static ShareResultToast liveToast(WeakReference<ShareNewActivity> pageRef) {
        ShareNewActivity page = pageRef.get();
        return page == null || page.isFinishing() ? null : page.shareResultToast;
    }
}
