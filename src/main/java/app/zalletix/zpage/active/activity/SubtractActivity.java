/*
 * Shows a refreshable, paged list of the commodities in one promotion, with a title, an optional
 * rule dialog and a share sheet. initView first copies the intent extras into fields, then builds
 * the title, the rule button and the list, and starts loading a bitmap from the commodity URL for
 * sharing. initData creates the presenter and registers it before handing over to the base class.
 * Each load request from the base goes through onDataPrepare to the presenter. The presenter
 * answers through showData, which passes the rows and total back to the base, or through onError,
 * which shows the error view.
 */
package app.zalletix.zpage.active.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseDecoration;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.product.coupon.CouponProductContract;
import app.zalletix.product.coupon.SubtractPresenter;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.view.customeview.dialog.PromotionDetailDialog;
import app.zalletix.zpage.active.adapter.SubtractAdapter;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.store.NormalClassifyFooter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class SubtractActivity extends BaseRefreshRecActvity implements CouponProductContract.View {

    @BindView(R.id.fl_active_rule)
    FrameLayout fl_active_rule;
    @BindView(R.id.ll_toot)
    RelativeLayout ll_toot;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private SubtractPresenter mSubtractPresenter;
    private SubtractAdapter mSubtractAdapter;

    private String mStoreId;
    private int mPromotionId;
    private int pageIndex = 1;
    private int total;

    private String mDescription;
    private String mPromotionName;
    private int mPromotionType;
    private String mCommodityUrl;
    private SharePopDialog mSharePopDialog;
    private PromotionDetailDialog mRuleDialog;

    private Bitmap mainPicBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState,R.layout.activity_subtract,0);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run first: the title, the rule button and the bitmap request below all read the
        // fields it fills from the intent.
        dealInitData();
        initTitleBar();
        initActiveRule();
        initRecycleView();
        getMainBmp(Glide.with(this),mCommodityUrl);
    }

    @Override
    protected void setStatusBarMode() {
        StatusBarUtil.setLightMode(this,true);
    }

    private void dealInitData(){
        mStoreId = Constants.getStoreId();
        mPromotionId = getIntent().getIntExtra("promotionId", 0);
        mDescription = getIntent().getStringExtra("description");
        mPromotionName = getIntent().getStringExtra("promotionName");
        mCommodityUrl = getIntent().getStringExtra("commodityUrl");
        // -1 is the value when the extra is missing, and initTitleBar then keeps the layout's
        // title.
        mPromotionType = getIntent().getIntExtra("promotionType", -1);
    }

    private void initRecycleView(){
        smartRefreshLayout.setRefreshFooter(new NormalClassifyFooter(this));
        DecorationAnimHeader decorationAnimHeader=new DecorationAnimHeader(this);
        decorationAnimHeader.setBg(0);
        smartRefreshLayout.setRefreshHeader(decorationAnimHeader);

        BaseDecoration decoration=new BaseDecoration(3,((int)getResources().getDimension(R.dimen.dp_10)));
        decoration.setLastHaveOffsets(true);
        recyclerView.setBackgroundColor(0);
        recyclerView.addItemDecoration(decoration);

        mSubtractAdapter = new SubtractAdapter(null);
        // The adapter starts with no rows; the base class fills it page by page through
        // executeOnLoadDataSuccess.
        initAdapter(mSubtractAdapter, 1);
    }

    private void initTitleBar() {
        if (mPromotionType == -1 || tv_title == null) {
            return;
        }
        // title falls back to a default text per promotion type when no name is given
        switch (mPromotionType) {
            case 2:
            case 3:
            case 11:
                if (TextUtils.isEmpty(mPromotionName)) {
                    tv_title.setText("满减活动");
                } else {
                    tv_title.setText(mPromotionName);
                }
                break;
            case 9:
                if (TextUtils.isEmpty(mPromotionName)) {
                    tv_title.setText("一口价活动");
                } else {
                    tv_title.setText(mPromotionName);
                }
                break;
            case 4:
                if (TextUtils.isEmpty(mPromotionName)) {
                    tv_title.setText("预售活动");
                } else {
                    tv_title.setText(mPromotionName);
                }
                break;
            case 10:
                if (TextUtils.isEmpty(mPromotionName)) {
                    tv_title.setText("预售订金");
                } else {
                    tv_title.setText(mPromotionName);
                }
                break;
            case 7:
                tv_title.setText("买赠活动");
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
        // The listener is set even when there is no description, but a GONE view receives no taps.
        fl_active_rule.setOnClickListener(v -> showActiveRuleDialog());
    }

    private void showActiveRuleDialog() {
        // A new dialog is built only when none is showing, so repeated taps while it is open do
        // nothing.
        if (mRuleDialog == null || !mRuleDialog.isShowing()) {
            mRuleDialog = DialogUtils.getInstance().getPromotionDetailDialog(this, "活动说明", mDescription);
            mRuleDialog.show();
        }
    }

    @Override
    public void initData() {
        // onDataPrepare uses this presenter, so it has to exist before the base class asks for any
        // data.
        mSubtractPresenter = new SubtractPresenter(this, this);
        presenters.add(mSubtractPresenter);
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        if (isDrawDown) {
            showLoadingDialog();
        }
        // The base's indexPage is the page to ask (1 on refresh, the next one on load-more).
        mSubtractPresenter.loadData(mStoreId, String.valueOf(mPromotionId), indexPage);
    }

    @Override
    public void showData(CategoryCommoditiesResult MoreProductResult) {
        // The total is kept so the base class can compare it with the rows loaded so far when
        // deciding whether more pages remain.
        total = MoreProductResult.getTotal();
        hintLoading();
        // isDrawDown is the base-class flag for the current request, so the same result path
        // serves both refresh and load-more.
        executeOnLoadDataSuccess(MoreProductResult.getList(), total, isDrawDown);
    }

    @Override
    protected void setOnNetWorkClick() {
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {
        getData(true);
    }


    @OnClick({R.id.ibt_back,R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.iv_share:
                shareContext();
                break;
            default:
                break;
        }
    }

    private void shareContext() {
        mSharePopDialog = new SharePopDialog(this, R.style.PopAnim);
        mSharePopDialog.setOnDismissListener(this);
        if (!mSharePopDialog.isShowing()) {
            mSharePopDialog.showAtLocation(ll_toot, Gravity.BOTTOM, 0, 0);
        }
        // A null description becomes empty. For example, promotionId 12 with no description gives
        // "...?promotionId=12&description=". The description is appended as is, without encoding.
        String path = "/pages/fullSubtractActivity/fullSubtractActivity?promotionId=" + mPromotionId + "&description=" + (mDescription == null ? "" : mDescription);
        // mainPicBmp is set only once the bitmap request in initView delivers, so sharing before
        // that passes null.
        mSharePopDialog.buildWxMsg("", path, "满减活动",mainPicBmp);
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
        hintLoadingDialog();
        setErrorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSharePopDialog != null && mSharePopDialog.isShowing())
            mSharePopDialog.dismiss();
        if (mainPicBmp!=null)
            mainPicBmp = null;

    }

    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager requestManager, String url){
        BmpCenter.getBmpByUrl(requestManager,url,new BaseObserver<Bitmap>(){
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                // The bitmap is only kept here for the share message; nothing is drawn from it.
                mainPicBmp = bitmap;
            }
        });
    }
}
