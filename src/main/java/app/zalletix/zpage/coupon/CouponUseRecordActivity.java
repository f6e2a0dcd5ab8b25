/*
 * Shows a screen with two swipeable tabs, "已使用" and "已过期", each holding a CouponUseTypeFragment
 * built when the activity object is created, with coupon types 1 and 3 and the past-coupon flag
 * set. setContentView inflates the data-binding layout and stores the binding, which initData
 * later reads. initData wires a MeFragmentAdapter to the ViewPager, then has bindIndicator build a
 * TabProxy joining the pager to the MagicIndicator. That TabProxy is released in onDestroy.
 * onResume and onPause send matching page start and end events.
 */
package app.zalletix.zpage.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.ext.InternalIntent;
import app.zalletix.proxy.TabProxy;
import app.zalletix.databinding.ActivityMyCouponBinding;
import app.zalletix.zpage.me.adapter.MeFragmentAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Pair;

import com.belrotia.point.BuriedPointTracker;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * <h1>优惠券使用记录</h1>
 */
@Metadata
public final class CouponUseRecordActivity extends BaseActivity {
    /**
     * Single companion instance holding the launcher; the null argument only selects the public
     * marker constructor.
     */
    public static final Companion Companion = new Companion(null);
    private ActivityMyCouponBinding binding;
    /**
     * Tab labels, where index i names fragments[i], so both lists must keep the same length and
     * order.
     */
    private final ArrayList<String> titles = CollectionsKt.arrayListOf("已使用", "已过期");
    /**
     * Both pages query with the past-coupon flag true and differ only in the type number passed to
     * newInstance.
     */
    private final ArrayList<CouponUseTypeFragment> fragments = CollectionsKt.arrayListOf(CouponUseTypeFragment.Companion.newInstance(1, true)
            , CouponUseTypeFragment.Companion.newInstance(3, true));
    private TabProxy tabProxy;

    /**
     * Static entry point for Java callers; it starts this activity from any Context with no
     * extras.
     */
    public static void start(Context context) {
        Companion.startCouponUseRecordPager(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the content layout and the shared title bar layout to BaseActivity's
        // three-argument onCreate.
        onCreate(savedInstanceState, R.layout.activity_my_coupon, R.layout.title_default);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and stores the binding. The binding is assigned only here, so
        // initData must run after this method or its uninitialized-property check throws.
        ViewDataBinding inflate = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(\u2026layoutResID, null, false)");
        this.binding = (ActivityMyCouponBinding) inflate;
        ActivityMyCouponBinding activityMyCouponBinding = this.binding;
        if (activityMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Calls the View overload, so the window shows the binding's view tree rather than a
        // second inflation of layoutResID.
        setContentView(activityMyCouponBinding.getRoot());
    }

    @Override
    public void initView() {
        super.initView();
        // The title TextView comes from the included title bar; its id is taken from the
        // io.rong.imkit R class.
        TextView textView = (TextView) findViewById(io.rong.imkit.R.id.tv_title);
        textView.setText("优惠券使用记录");
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The back button closes the screen through BaseActivity's finishAnimation rather
                // than a plain finish.
                CouponUseRecordActivity.this.finishAnimation();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter gets a read-only copy of the fragment list plus the titles, so page order
        // follows the field order above.
        MeFragmentAdapter meFragmentAdapter = new MeFragmentAdapter(getSupportFragmentManager(), CollectionsKt.toList((Iterable) fragments), titles);
        ActivityMyCouponBinding activityMyCouponBinding = this.binding;
        if (activityMyCouponBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ViewPager viewPager = activityMyCouponBinding.vpMyCouponDetails;
        // A limit equal to the page count (2) keeps every page's fragment alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(meFragmentAdapter);
        ActivityMyCouponBinding activityMyCouponBinding2 = this.binding;
        if (activityMyCouponBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        MagicIndicator magicIndicator = activityMyCouponBinding2.magicMyCouponIndicator;
        Intrinsics.checkNotNullExpressionValue(magicIndicator, "binding.magicMyCouponIndicator");
        ActivityMyCouponBinding activityMyCouponBinding3 = this.binding;
        if (activityMyCouponBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ViewPager viewPager2 = activityMyCouponBinding3.vpMyCouponDetails;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.vpMyCouponDetails");
        // Both views come from the same binding, so the indicator is tied to the pager that was
        // just given the adapter.
        bindIndicator(magicIndicator, viewPager2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page event under the key "coupon_view". onPause ends it with the same key, so
        // the two strings must stay equal.
        BuriedPointTracker.Companion.getInstance().onPageStart("coupon_view");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuriedPointTracker.Companion.getInstance().onPageEnd("coupon_view");
    }

    /**
     * Builds a tab title view whose normal and selected colours come from string resources, plus a
     * rounded underline in the main colour, and hands them with the pager to a TabProxy.
     * Color.parseColor throws IllegalArgumentException if a resource does not hold colour text
     * such as #RRGGBB.
     */
    private final void bindIndicator(MagicIndicator mi, ViewPager vp) {
        Context context = this;
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getResources().getString(R.string.color_999)));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getResources().getString(R.string.tv_color_222)));
        // 14sp, so the tab text follows screen density and the user's font size.
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);
        // Width, offset and radius are raw float values with no dp conversion, unlike the sp text
        // size above.
        linePagerIndicator.setLineWidth(50.0f);
        linePagerIndicator.setYOffset(22.0f);
        linePagerIndicator.setColors(Integer.valueOf(Color.parseColor(getResources().getString(R.string.main_color))));
        linePagerIndicator.setRoundRadius(5.0f);
        TabProxy build = new TabProxy.Builder().addContext(context).addMagicIndicator(mi).addViewPager(vp).addIPagerTitleView((IPagerTitleView) colorTransitionPagerTitleView).addIPagerIndicator((IPagerIndicator) linePagerIndicator).addIsAdjustMode(true).build();
        Intrinsics.checkNotNullExpressionValue(build, "TabProxy.Builder()\n     \u2026rue)\n            .build()");
        this.tabProxy = build;
        TabProxy tabProxy = this.tabProxy;
        if (tabProxy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabProxy");
        }
        tabProxy.setTitleList(titles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TabProxy tabProxy = this.tabProxy;
        if (tabProxy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabProxy");
        }
        // Releases the TabProxy created in bindIndicator when the activity is destroyed.
        tabProxy.destroy();
    }

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void startCouponUseRecordPager(Context startCouponUseRecordPager) {
            // Rejects a null Context with an exception before the start call is made.
            Intrinsics.checkNotNullParameter(startCouponUseRecordPager, "$this$startCouponUseRecordPager");
            // The empty Pair array means the intent carries no extras.
            InternalIntent.internalStartActivity(startCouponUseRecordPager, CouponUseRecordActivity.class, new Pair[0]);
        }
    }
}
