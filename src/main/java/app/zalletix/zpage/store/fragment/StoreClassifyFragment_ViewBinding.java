/*
 * Binds the views of a StoreClassifyFragment layout onto the fragment's fields and routes clicks
 * to its single OnClick method. The constructor looks up each required view by id inside source,
 * checks its type and assigns it to the target. For the eight clickable views it also attaches a
 * debouncing listener and keeps the view in a private field. unbind reverses all of this: it nulls
 * every target field, detaches and drops the eight listeners, and clears target. A second call
 * then throws, so binding and unbinding must strictly alternate.
 */
package app.zalletix.zpage.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.round.RCRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class StoreClassifyFragment_ViewBinding<T extends StoreClassifyFragment> implements Unbinder {
    /**
     * The fragment being bound; it stays non-null from construction until unbind, and unbind uses
     * its null state to reject a second call.
     */
    protected T target;

    /**
     * References to the eight views that got click listeners. They are kept so that unbind can
     * detach those listeners, because three of these views have no matching field on the target.
     */
    private View rbComprehensiveView;
    private View tvPlaceholderRefreshNetworkView;
    private View tvSalesView;
    private View tvPriceView;
    private View ivGoTopView;
    private View llSearchView;
    private View btShopClassifyEmptyHomeView;
    private View btResetView;

    /**
     * Must run on the UI thread with source already inflated; any required id that is missing or
     * of the wrong type throws at once, so the fragment is never left half-bound.
     */
    @UiThread
    public StoreClassifyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ibt_back = Utils.findRequiredViewAsType(source, R.id.ibt_back, "field 'ibt_back'", ImageButton.class);
        target.expandListView = Utils.findRequiredViewAsType(source, R.id.exl_store_classify_fragment_primary, "field 'expandListView'", ExpandableListView.class);
        // The description string names both the field and the handler, so a lookup failure reports
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.rb_screening_controls_comprehensive, "field 'rbComprehensive' and method 'OnClick'");
        // castView checks the found view against CheckedTextView and throws with that description
        // if the layout uses another type.
        target.rbComprehensive = Utils.castView(view, R.id.rb_screening_controls_comprehensive, "field 'rbComprehensive'", CheckedTextView.class);
        // Saved so that unbind can remove this view's listener later.
        rbComprehensiveView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap produces a
        // single OnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same OnClick, which has to tell the sources
                // apart by the id of p0.
                target.OnClick(p0);
            }
        });
        target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_store_classify_fragment_shopList, "field 'rvShopList'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sm_store_classify_fragment_SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.thirdClassEgv = Utils.findRequiredViewAsType(source, R.id.gv_take_away_popup, "field 'thirdClassEgv'", RecyclerView.class);
        target.mTAbRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mTAbRecyclerView'", RecyclerView.class);
        target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_take_away_third, "field 'rlThird'", RelativeLayout.class);
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.ll_reset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'll_reset'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.shop_empty, "field 'mEmptyView'", LinearLayout.class);
        // These ids come from app.openroad.guan.R, not app.zalletix.R. They must still resolve to
        // views inside source, or binding throws.
        target.tv_empty = Utils.findRequiredViewAsType(source, app.openroad.guan.R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, app.openroad.guan.R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        // Same pattern as above: required lookup, typed cast, saved reference and forwarded click
        // for the refresh-network text.
        view = Utils.findRequiredView(source, R.id.tv_placeholder_refresh_network, "field 'tv_placeholder_refresh_network' and method 'OnClick'");
        target.tv_placeholder_refresh_network = Utils.castView(view, R.id.tv_placeholder_refresh_network, "field 'tv_placeholder_refresh_network'", TextView.class);
        tvPlaceholderRefreshNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
        target.rl_sale = Utils.findRequiredViewAsType(source, R.id.rl_sale, "field 'rl_sale'", RelativeLayout.class);
        // Sales and price each get a field and a click handler, so OnClick sees these ids as well.
        view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tv_sales' and method 'OnClick'");
        target.tv_sales = Utils.castView(view, R.id.tv_sales, "field 'tv_sales'", TextView.class);
        tvSalesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'OnClick'");
        target.tv_price = Utils.castView(view, R.id.tv_price, "field 'tv_price'", TextView.class);
        tvPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The go-to-top image is bound the same way, both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.iv_go_top, "field 'iv_go_top' and method 'OnClick'");
        target.iv_go_top = Utils.castView(view, R.id.iv_go_top, "field 'iv_go_top'", ImageView.class);
        ivGoTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.fl_fragment= Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'fl_fragment'", FrameLayout.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", RCRelativeLayout.class);
        target.constraint = Utils.findRequiredViewAsType(source, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        target.llNetWork = Utils.findRequiredViewAsType(source, R.id.llNetError, "field 'llNetWork'", LinearLayout.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
        target.viewLineRlSale = Utils.findRequiredView(source, R.id.view_line_rl_sale, "field 'viewLineRlSale'");
        target.mFirstLevelRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_first_level, "field 'mFirstLevelRecycleView'", RecyclerView.class);
        target.mTopLine = Utils.findRequiredView(source, R.id.top_line, "field 'mTopLine'");
        target.mViewBannerBottomLine = Utils.findRequiredView(source, R.id.view_banner_bottom_line, "field 'mViewBannerBottomLine'");
        target.mFlExpandableContent = Utils.findRequiredViewAsType(source, R.id.fl_expandable_content, "field 'mFlExpandableContent'", FrameLayout.class);

        // These last three views are bound only for clicks; they have no field on the target, so
        // the private reference is the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'OnClick'");
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_shop_classify_empty_home, "method 'OnClick'");
        btShopClassifyEmptyHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_reset, "method 'OnClick'");
        btResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling each field keeps the fragment from holding views after its view hierarchy is
        // gone; any fragment code that runs after unbind will see null here.
        target.ibt_back = null;
        target.expandListView = null;
        target.rbComprehensive = null;
        target.rvShopList = null;
        target.banner = null;
        target.mSmartRefreshLayout = null;
        target.thirdClassEgv = null;
        target.mTAbRecyclerView = null;
        target.rlThird = null;
        target.viewShadow = null;
        target.llLoading = null;
        target.rl_tab = null;
        target.ll_empty = null;
        target.ll_reset = null;
        target.mEmptyView = null;
        target.tv_empty = null;
        target.iv_empty = null;
        target.tv_placeholder_refresh_network = null;
        target.tvHot = null;
        target.rl_sale = null;
        target.tv_sales = null;
        target.tv_price = null;
        target.iv_go_top = null;
        target.fl_fragment = null;
        target.bannerLayout = null;
        target.constraint = null;
        target.rlContent = null;
        target.llNetWork = null;
        target.tvRefresh = null;
        target.viewLineRlSale = null;
        target.mFirstLevelRecycleView = null;
        target.mTopLine = null;
        target.mViewBannerBottomLine = null;
        target.mFlExpandableContent = null;

        // Each listener is an anonymous class that captures target, so removing it breaks the link
        // from the view back to the fragment before the saved reference is dropped.
        rbComprehensiveView.setOnClickListener(null);
        rbComprehensiveView = null;
        tvPlaceholderRefreshNetworkView.setOnClickListener(null);
        tvPlaceholderRefreshNetworkView = null;
        tvSalesView.setOnClickListener(null);
        tvSalesView = null;
        tvPriceView.setOnClickListener(null);
        tvPriceView = null;
        ivGoTopView.setOnClickListener(null);
        ivGoTopView = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        btShopClassifyEmptyHomeView.setOnClickListener(null);
        btShopClassifyEmptyHomeView = null;
        btResetView.setOnClickListener(null);
        btResetView = null;

        // Cleared last, after all fields and listeners are released, so a repeated unbind fails at
        // the guard above.
        this.target = null;
    }
}
