/*
 * Shows a store's promotion page: the launching intent supplies the promotion id, name, type,
 * description and image URL, and a PromotionPresenter fetches the promotion's groups. Each group
 * becomes one commodity-list fragment in the ViewPager and one tab in the MagicIndicator strip.
 * The title falls back from a single group's name, to the intent's promotion name, to a fixed
 * label per promotion type, and the rule button follows the description of the selected page.
 * dealInitData must run before the title, rule and image setup because they read the fields it
 * fills; onNewIntent repeats that whole sequence and a PROMOTION_REFRESH event reloads the data.
 * The cart badge tracks NumHelper through onResult, and sharing sends a mini-program path built
 * from the id and description, with the bitmap loaded from the commodity URL.
 */
package app.zalletix.zpage.active.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.common.event.EventCenter;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.PromotionBean;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.view.customeview.CustomerLinePagerIndicator;
import app.zalletix.view.customeview.dialog.PromotionDetailDialog;
import app.zalletix.zpage.active.adapter.PromotionFragmentAdapter;
import app.zalletix.zpage.active.fragment.PromotionCommodityListFragment;
import app.zalletix.zpage.active.presenter.PromotionContact;
import app.zalletix.zpage.active.presenter.PromotionPresenter;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.me.view.ScaleTransitionPagerTitleView;
import app.zalletix.zpage.me.view.ViewPagerSlide;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 特价(限时折扣、满减活动、一口价活动、预售活动、预售定金、买赠活动)
 */

public class PromotionActivity extends BaseActivity implements  PromotionContact.IView,NumHelper.OnShopNumChangeListener{


    /**
     * Anchor for the share popup, which is shown at its bottom.
     */
    @BindView(R.id.ll_toot)
    RelativeLayout ll_toot;
    @BindView(R.id.shopTitle)
    ConstraintLayout shopTitle;
    @BindView(R.id.shopping_cart_num)
    TextView shopping_cart_num;
    /**
     * The id comes from io.rong.imkit's R class but is looked up in this activity's own layout by
     * the binding.
     */
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    /**
     * Hidden whenever mDescription is empty; tapping it opens the rule dialog.
     */
    @BindView(R.id.fl_active_rule)
    FrameLayout fl_active_rule;

    /**
     * Shown when groups arrive, then hidden again when there is only one group.
     */
    @BindView(R.id.magic_indicator_container)
    RelativeLayout magic_indicator_container;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;


    /**
     * -1 when the intent has no "promotionType", in which case initTitleBar leaves the title
     * unchanged; otherwise it picks the default title and is handed to every fragment.
     */
    private int mPromotionType;
    private String mStoreId;

    private SharePopDialog mSharePopDialog;

    /**
     * No request is made while this is empty; it is also put into the share path.
     */
    private String mPromotionId;
    private String mPromotionName;
    private String mCommodityUrl;
    /**
     * Null until the Glide load started in getMainBmp delivers, so a share before that passes
     * whatever value is held at that moment.
     */
    private Bitmap mainPicBmp;
    /**
     * Starts from the intent, is replaced by the selected page's description on each page change,
     * and drives the rule button, the dialog text and the share path.
     */
    private String mDescription;

    /**
     * Recreated on every dealInitView, so a new intent drops the old pages until the next
     * successful load.
     */
    private PromotionFragmentAdapter fragmentAdapter;
    private PromotionDetailDialog mRuleDialog;

    /**
     * Built once on the first load; later loads only ask it to refresh.
     */
    private CommonNavigator commonNavigator;
    /**
     * Shared with the navigator adapter: entry i is the label of tab i. It is cleared and refilled
     * on each load so the tab count matches the fragments.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Passed as the first argument of getDecorationPromotion; -1 if the intent lacks it.
     */
    private int extraType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_promotion, 0);
        // Registration is undone in onDestroy.
        AppEventBus.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventBusCode.PROMOTION_REFRESH) {
            initData();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    public void initView() {
        super.initView();
        dealInitView();
    }

    /**
     * dealInitData comes first because every later step reads its fields. initTitleBar(null) sets
     * a provisional title until groups load.
     */
    private void dealInitView() {
        dealInitData();
        initTitleBar(null);
        initActiveRule();
        initViewPager();

        // The image is fetched only for a non-empty URL; otherwise mainPicBmp keeps its current
        // value.
        if (!StringUtils.isEmpty(mCommodityUrl)) {
            getMainBmp(Glide.with(this),mCommodityUrl);
        }
        initShopCart();
    }



    /**
     * Shows the cart header with the current count and registers for changes, which arrive in
     * onResult.
     */
    private void initShopCart(){
        shopTitle.setVisibility(View.VISIBLE);
        shopping_cart_num.setText(NumHelper.getInstance().getFinalShopNum());
        NumHelper.getInstance().registShopNumChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras replace the old ones, so dealInitData reads this intent.
        setIntent(intent);
        dealInitView();
        initData();
    }

    @Override
    protected void setStatusBarMode() {
        StatusBarUtil.setLightMode(this, true);
    }

    /**
     * Missing string extras come back as null and missing ints as -1; the store id comes from
     * Constants, not the intent.
     */
    private void dealInitData() {
        mStoreId = Constants.getStoreId();
        mPromotionId = getIntent().getStringExtra("promotionId");
        mDescription = getIntent().getStringExtra("description");
        mPromotionName = getIntent().getStringExtra("promotionName");
        mCommodityUrl = getIntent().getStringExtra("commodityUrl");
        mPromotionType = getIntent().getIntExtra("promotionType", -1);
        extraType = getIntent().getIntExtra("extra_data",-1);
    }

    /**
     * A fresh adapter replaces the old pages; onPromotionSuccess fills it later.
     */
    private void initViewPager(){
        fragmentAdapter = new PromotionFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(fragmentAdapter);
    }



    /**
     * The first call builds the navigator, binds it to the pager and adds the page listener. Later
     * calls only notify, so the listener is never added twice.
     */
    private void setIndicator() {
        if (commonNavigator == null) {
            commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count follows titleList, e.g. three groups give three tabs.
                    return titleList == null ? 0 : titleList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(PromotionActivity.this);
                    pagerTitleView.setNormalColor(Color.parseColor("#ccffffff"));
                    pagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                    pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    pagerTitleView.setPadding(Decoration.getDp15(), 0, Decoration.getDp15(), 0);
                    pagerTitleView.setMinScale(0.875f);
                    pagerTitleView.isChangeTypeface(true);
                    pagerTitleView.setText(titleList.get(index));
                    // Tapping tab i moves the pager to page i; ViewPagerHelper keeps the indicator
                    // in step.
                    pagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
                    return pagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    CustomerLinePagerIndicator pagerIndicator = new CustomerLinePagerIndicator(PromotionActivity.this);
                    // MODE_EXACTLY with the dp_18 width draws a fixed-width line rather than one
                    // as wide as the title.
                    pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    pagerIndicator.setColors(getResources().getColor(R.color.white));
                    pagerIndicator.setRoundRadius(getResources().getDimension(R.dimen.dp_2_5));
                    pagerIndicator.setLineHeight(Decoration.getDistance(R.dimen.dp_3_5));
                    pagerIndicator.setLineWidth(Decoration.getDistance(R.dimen.dp_18));
                    return pagerIndicator;
                }
            });
            indicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(indicator, viewpager);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (fragmentAdapter != null){
                        // The cast holds because onPromotionSuccess fills the adapter only with
                        // PromotionCommodityListFragment pages. Taking that page's description
                        // lets the rule button show or hide per tab.
                        mDescription = ((PromotionCommodityListFragment) fragmentAdapter.getItem(position)).getPromDescription();
                        initActiveRule();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // Rebuilds the tabs from the freshly refilled titleList.
            commonNavigator.notifyDataSetChanged();
        }
    }



    /**
     * A non-empty titleMsg wins, then mPromotionName, then a fixed label for the type. Type 7
     * always gets its fixed label, and -1 or unknown types leave the title as is. Example: type 3,
     * titleMsg null and empty name give "满减活动".
     */
    private void initTitleBar(String titleMsg) {
        if (mPromotionType == -1 || tv_title == null) return;
        switch (mPromotionType) {
            case 1:
                if (!TextUtils.isEmpty(titleMsg)) {
                    tv_title.setText(titleMsg);
                } else {
                    if (TextUtils.isEmpty(mPromotionName)) {
                        tv_title.setText("限时折扣");
                    } else {
                        tv_title.setText(mPromotionName);
                    }
                }
                break;
            case 2:
            case 3:
            case 11:
                if (!TextUtils.isEmpty(titleMsg)) {
                    tv_title.setText(titleMsg);
                } else {
                    if (TextUtils.isEmpty(mPromotionName)) {
                        tv_title.setText("满减活动");
                    } else {
                        tv_title.setText(mPromotionName);
                    }
                }
                break;
            case 4://预售
                if (!TextUtils.isEmpty(titleMsg)) {
                    tv_title.setText(titleMsg);
                } else {
                    if (TextUtils.isEmpty(mPromotionName)) {
                        tv_title.setText("预售活动");
                    } else {
                        tv_title.setText(mPromotionName);
                    }
                }
                break;
            case 7:
                tv_title.setText("买赠活动");
                break;
            case 9:
                if (!TextUtils.isEmpty(titleMsg)) {
                    tv_title.setText(titleMsg);
                } else {
                    if (TextUtils.isEmpty(mPromotionName)) {
                        tv_title.setText("一口价活动");
                    } else {
                        tv_title.setText(mPromotionName);
                    }
                }
                break;
            case 10:
                if (!TextUtils.isEmpty(titleMsg)) {
                    tv_title.setText(titleMsg);
                } else {
                    if (TextUtils.isEmpty(mPromotionName)) {
                        tv_title.setText("预售订金");
                    } else {
                        tv_title.setText(mPromotionName);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initActiveRule() {
        if (StringUtils.isEmpty(mDescription)) {
            fl_active_rule.setVisibility(View.GONE);
        } else {
            fl_active_rule.setVisibility(View.VISIBLE);
        }
        // The listener is reattached on every call, and showActiveRuleDialog reads mDescription
        // when tapped, so the dialog shows the current tab's text.
        fl_active_rule.setOnClickListener(v -> {
            showActiveRuleDialog();
        });
    }

    private void showActiveRuleDialog() {
        // A new dialog is made only when none is showing, so repeated taps do not stack dialogs.
        if ((mRuleDialog == null || !mRuleDialog.isShowing())) {
            mRuleDialog = DialogUtils.getInstance().getPromotionDetailDialog(PromotionActivity.this, "规则说明", mDescription);
            mRuleDialog.show();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A new presenter is created per call; nothing is requested while mPromotionId is empty.
        PromotionPresenter promotionPresenter = new PromotionPresenter(this, this);
        if (!StringUtils.isEmpty(mPromotionId)){
            promotionPresenter.getDecorationPromotion(extraType,mStoreId,String.valueOf(mPromotionId));
        }
    }

    @Override
    public void onPromotionSuccess(List<PromotionBean> promotionBean) {
        // A null or empty list changes nothing, so the previous pages stay.
        if (!ListUtils.isEmpty(promotionBean)) {
            List<Fragment> fragments = new ArrayList<>();

            //拆分数据
            titleList.clear();
            // Titles and fragments are built from the same bean in the same order, so tab i always
            // labels page i.
            for (PromotionBean list : promotionBean) {
                titleList.add(list.getName());
                fragments.add(PromotionCommodityListFragment.Companion.newInstance(mPromotionType,list));
            }
            magic_indicator_container.setVisibility(View.VISIBLE);
            // Called after titleList is refilled so the navigator counts the new tabs.
            setIndicator();

            if (fragmentAdapter != null){
                fragmentAdapter.setFragments(fragments);
            }
            if (viewpager != null){
                // Keeps every page alive off screen, e.g. four groups give a limit of 4.
                viewpager.setOffscreenPageLimit(promotionBean.size());
            }

            //多个选项卡时显示默认标题；只有一个时用其名称作标题并隐藏指示器
            if (promotionBean.size() > 1) {
                initTitleBar(null);
            } else {
                // With one group its name becomes the title, e.g. a group "X" gives title "X"
                // unless the type is 7.
                initTitleBar(promotionBean.get(0).getName());
                magic_indicator_container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCategoryCommoditiesSuccess(CategoryCommoditiesResult result) {

    }

    @OnClick({R.id.ibt_back, R.id.iv_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.iv_share:
                shareContext();
                break;
        }

    }

    private void shareContext() {
        // A new popup is built on every tap.
        mSharePopDialog = new SharePopDialog(this, R.style.PopAnim);
        mSharePopDialog.setOnDismissListener(this);
        if (!mSharePopDialog.isShowing())
            mSharePopDialog.showAtLocation(ll_toot, Gravity.BOTTOM, 0, 0);
        String wxMsgDescription = "";
        // A null description is written as an empty string, giving
        // "...promotionId=<id>&description=".
        String wxMsgPath = "/pages/fullSubtractActivity/fullSubtractActivity?promotionId=" + mPromotionId + "&description=" + (mDescription == null ? "" : mDescription);
        String wxMsgTitle = "满减活动";
        // mainPicBmp may still be null if the image has not arrived yet.
        mSharePopDialog.buildWxMsg(wxMsgDescription, wxMsgPath, wxMsgTitle, mainPicBmp);

    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        // Errors only hide the loading indicator; no message is shown.
        hintLoadingDialog();
    }

    @Override
    public void onNetBreakUp() {
        super.onNetBreakUp();
    }

    @Override
    public void onNetReConnected() {
        super.onNetReConnected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops refresh events reaching a destroyed activity.
        AppEventBus.getInstance().unregister(this);

        // The popup is dismissed so its window does not outlive the activity.
        if (mSharePopDialog != null && mSharePopDialog.isShowing()) {
            mSharePopDialog.dismiss();
        }
        if (mainPicBmp != null) {
            mainPicBmp = null;
        }

    }

    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager requestManager, final String url) {
        BmpCenter.getBmpByUrl(requestManager, url, new BaseObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                mainPicBmp = bitmap;
            }
        });
    }

    @Override
    public void onResult(String num, String defaultMax) {
        // The null check covers a callback that arrives after the views are unbound; the badge
        // shows num as given.
        if (shopping_cart_num != null){
            shopping_cart_num.setText(num);
        }
    }
}
