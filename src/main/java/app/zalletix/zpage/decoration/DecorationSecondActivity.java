/*
 * Hosts one decoration page in a fragment chosen by the "pageTag" intent extra, and manages the
 * title bar around it. initData picks EatWhatDetailsFragment when pageTag is 1 and
 * DecorationFragment otherwise, passes both the page id read from Constants, and adds the fragment
 * into the parent layout. setTitle and setShareConfig fill the title bar through the SecondView
 * contract, and the stored share config is what the share button later passes to the presenter's
 * popup. onResume starts and onPause ends a BPSDK timing event whose name depends on pageTag; the
 * title and page id are attached when it ends. Cart count changes arrive through the NumHelper
 * listener in onResult.
 */
package app.zalletix.zpage.decoration;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.BusinessCommon;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.ShareConfig;
import app.zalletix.presenter.store.SharePresenter;
import app.zalletix.presenter.store.ShareView;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.prodetails.eat.EatWhatDetailsFragment;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import com.belrotia.point.BPSDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DecorationSecondActivity extends BaseActivity implements DecorationContract.SecondView, NumHelper.OnShopNumChangeListener, View.OnClickListener, ShareView {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.parent)
    ConstraintLayout parent;
    @BindView(R.id.shopping_cart_num)
    TextView shopping_cart_num;
    @BindView(R.id.shopTitle)
    ConstraintLayout shopTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initData and used for the share popup and for loading the share image; every use
     * is null-checked.
     */
    private DecorationSecondPresenter secondPresenter;
    private BusinessCommon businessCommon;

    /**
     * Set only by setShareConfig when pageTag is not 1, so for pageTag 1 it stays null and the
     * share button passes null.
     */
    private ShareConfig shareConfig;

    private SharePresenter sharePresenter;

    private Fragment fragment;

    //1 主题
    private int pageTag;

    /**
     * Stays 0 when Constants.getPageId() is empty; otherwise it is parsed with Integer.valueOf,
     * which throws NumberFormatException on non-numeric text.
     */
    private int pageId;
    /**
     * Created on the first cart-title click and then reused, so each click overwrites the same
     * "title" entry.
     */
    private HashMap<String, Object> map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_decoration_second, R.layout.title_default);
    }

    @Override
    public void initData() {
        super.initData();
        secondPresenter = new DecorationSecondPresenter();
        // The parent's height is known only after layout, so a one-shot global-layout listener
        // records it in Decoration and removes itself at once, so later layouts do not report
        // again.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Decoration.setCalculateSecondHeight(parent.getHeight());
            }
        });
        if (sharePresenter == null) {
            sharePresenter = new SharePresenter(this);
        }

        pageTag = getIntent().getIntExtra("pageTag", 0);

        if (!TextUtils.isEmpty(Constants.getPageId())) {
            pageId = Integer.valueOf(Constants.getPageId());
        }
        // For example, pageTag 1 gives EatWhatDetailsFragment.newInstance(pageId), while 0 (the
        // default when the extra is absent) or any other value gives
        // DecorationFragment.newInstance(pageId, 0, false).
        switch (pageTag) {
            case 1:
                fragment = EatWhatDetailsFragment.newInstance(pageId);
                break;
            default:
                fragment = DecorationFragment.newInstance(pageId, 0, false);
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.parent, fragment).commit();
        }

        // Shows the share popup with whatever shareConfig is held, then reports the share through
        // SharePresenter; the report runs even when secondPresenter is null.
        ivShare.setOnClickListener(v -> {
            if (secondPresenter != null) {
                secondPresenter.showSharePop(parent, shareConfig);
            }
            sharePresenter.userSharing(this);
        });
        setTitleOnClickListener(this);
        //注册购物车数字变化监听
        NumHelper.getInstance().registShopNumChangeListener(this);
        businessCommon = new BusinessCommon();
        businessCommon.getShopCarNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start name here must match the end name in onPause so that both calls refer to the
        // same timing event; both branch on pageTag the same way.
        if (pageTag == 1) {
            BPSDK.getInstance().startTrack("recipe_detail_view");
        } else {
            BPSDK.getInstance().startTrack("page_view");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both branches attach the title text and pageId, but under different title keys, so
        // consumers of the two events read the title from different fields.
        JSONObject jsonObject = new JSONObject();
        if (pageTag == 1) {
            try {
                jsonObject.put("主题title", tvTitle.getText().toString());
                jsonObject.put("pageID", pageId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BPSDK.getInstance().endTrack("recipe_detail_view", jsonObject);
        } else {
            try {
                jsonObject.put("title", tvTitle.getText().toString());
                jsonObject.put("pageID", pageId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BPSDK.getInstance().endTrack("page_view", jsonObject);
        }

    }

    //设置title
    @Override
    public void setTitle(String title) {
        // Bold is turned on only for pageTag 1 and is never turned off, which holds because
        // pageTag does not change after initData.
        if (pageTag == 1) tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(title);
    }

    public String getTitleText() {
        return tvTitle.getText().toString();
    }

    @Override
    public void setShareConfig(ShareConfig shareConfig) {
        // For pageTag 1 the whole config is ignored: the share button, the cart title and the
        // shareConfig field keep their current state.
        if (pageTag != 1) {
            //如果有分享内容将分享按钮显示
            if (StringUtils.isEmpty(shareConfig.getShareContent()) && StringUtils.isEmpty(shareConfig.getShareUrl())) {
                ivShare.setVisibility(View.GONE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
            }
            this.shareConfig = shareConfig;
            //页面购物车配置

            if (shareConfig.getShowShopCart() != null) {
                shopTitle.setVisibility(shareConfig.getShowShopCart() ? View.VISIBLE : View.GONE);
            }
            if (secondPresenter != null) {
                secondPresenter.getUrlBmp(this, shareConfig.getShareUrl(), true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the share popup so that it does not outlive the activity.
        if (secondPresenter != null) secondPresenter.hideSharePop();
    }

    @Override
    public void onClick(View v) {
        // Only the shopTitle id is handled; clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.shopTitle:
                if (map == null) {
                    map = MapFactory.ofObjectMap();
                }
                // Only DecorationFragment exposes the decoration helper that holds the page title,
                // so the recipe page sends no cart-click event.
                if (fragment != null && fragment instanceof DecorationFragment) {
                    Decoration decoration = ((DecorationFragment) fragment).getDecorationPresenter().getDecorationHelper();
                    if (decoration != null) {
                        map.put("title", decoration.getTitle());
                        BPSDK.getInstance().track(this, "page_cart_click", map);
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(String num, String defaultMax) {
        if (shopping_cart_num != null) {
            shopping_cart_num.setText(num);
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void userSharing(Boolean aBoolean) {

    }
}
