/*
 * Hosts two order tabs, in progress and completed, in a ViewPager tied to a MagicIndicator tab
 * strip. initData builds both fragments, attaches them through the pager adapter, draws the
 * indicator, then selects the page named by the intent's status extra. Status codes start at 1
 * while pager pages start at 0, so the extra is shifted down by one. initView picks the
 * group-buying title when the intent carries the matching marker, and the orders title otherwise.
 */
package app.zalletix.zpage.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.me.fragment.MeFragment;
import app.zalletix.zpage.order.OrderTabItemFragment;
import app.zalletix.zpage.order.adapter.OrderFragmentAdapter;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 订单Activity
 */
public class OrderActivity extends BaseActivity {

    /**
     * Status codes shared with OrderTabItemFragment; each tab's page index is its code minus one.
     */
    public static final int IN_PROGRESS = 1;
    public static final int COMPLETED = 2;
    /**
     * Intent extra key read in initPage, separate from the fragment's own argument key.
     */
    public static String STATUS = "status";
    @BindView(R.id.vp_order)
    ViewPager vp_order;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private OrderFragmentAdapter orderFragmentAdapter;
    private List<Fragment> fragments;
    /**
     * Title order must match fragment order: index 0 is in progress, index 1 is completed.
     */
    private String[] titles = new String[]{"进行中", "已完成"};
    /**
     * After initPage this holds the 0-based page index, not a status code.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_order, R.layout.title_default);
    }


    @Override
    public void initData() {
        super.initData();
        initFragments();
        //ViewPager加载页面数量
        vp_order.setOffscreenPageLimit(1);
        // initFragments has to run first, or the adapter would receive a null list.
        orderFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_order.setAdapter(orderFragmentAdapter);
        //设置指示器
        setIndicator();
        //进入页面
        initPage();

    }

    /**
     * 根据传入的status设置ViewPager展示页面
     */
    private void initPage() {
        // The default IN_PROGRESS gives page 0 and COMPLETED gives page 1; ViewPager clamps any
        // other result into the valid page range.
        int status = getIntent().getIntExtra(OrderActivity.STATUS, OrderActivity.IN_PROGRESS) - 1;
        this.status = status;
        // This runs after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter.
        vp_order.setCurrentItem(status);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null){
            String str = intent.getStringExtra(MeFragment.GROUP_BOOKING);
            // The extra's value is compared with the key's own text, so callers must pass that
            // same string as the value; a missing extra gives null and falls through to the orders
            // title.
            if (MeFragment.GROUP_BOOKING.equals(str)){
                tv_title.setText("我的拼团");
                // Returning here skips the default orders title below.
                return;
            }
        }
        tv_title.setText("我的订单");
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(OrderTabItemFragment.newInstance(IN_PROGRESS));
        fragments.add(OrderTabItemFragment.newInstance(COMPLETED));
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Colours are stored as string resources and parsed at runtime; Color.parseColor
                // throws IllegalArgumentException if a string is not a valid colour.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getString(R.string.color_999)));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index is the same as the pager page, so tapping a title
                        // selects its tab.
                        vp_order.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width of 50 whatever the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(50);
                indicator.setColors(Color.parseColor(getString(R.string.main_color)));
                indicator.setRoundRadius(5);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so title
        // colours and the line follow swipes.
        ViewPagerHelper.bind(magic_indicator, vp_order);
    }
}
