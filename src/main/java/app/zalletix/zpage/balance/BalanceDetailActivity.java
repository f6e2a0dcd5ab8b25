/*
 * Shows balance history as two swipeable tabs, income and expense, built from the titles array.
 * initData wires the tab strip, creates one BalanceDetailsFragment per title, each given that
 * title and the balance received as "extra_balance", and then attaches the pager adapter. The tab
 * strip is built through TabProxy, which is kept in a field so that onDestroy can release it.
 */
package app.zalletix.zpage.balance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.proxy.TabProxy;
import app.zalletix.zpage.me.adapter.MeFragmentAdapter;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 余额明细页面
 */
public class BalanceDetailActivity extends BaseActivity {

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vp_balance_details)
    ViewPager vp_balance_details;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;

    /**
     * The order of these titles sets both the tab order and the fragment order, so index 0 is the
     * income tab in both.
     */
    private String[] titles = {"收入", "支出"};
    private List<Fragment> fragments;
    private MeFragmentAdapter meFragmentAdapter;
    private TabProxy tabProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_balance_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("余额明细");
    }

    @Override
    public void initData() {
        super.initData();
        // With only two pages, a limit of 1 keeps the other tab's fragment alive while either one
        // is shown.
        vp_balance_details.setOffscreenPageLimit(1);
        initTab(magic_indicator, vp_balance_details);
        initFragments();
        // Arrays.asList keeps the titles in the same order as the fragments, so each page gets its
        // matching title.
        meFragmentAdapter = new MeFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        vp_balance_details.setAdapter(meFragmentAdapter);
    }

    /**
     * Creates the list on first use and appends one fragment per title, giving two fragments. It
     * is called only from initData.
     */
    private void initFragments() {

        if (fragments == null)
            fragments = new ArrayList<>();
        for (String title : titles) {
            // A missing extra passes null through to each fragment.
            fragments.add(BalanceDetailsFragment.newInstance(title,getIntent().getStringExtra("extra_balance")));
        }

    }

    private void initTab(final MagicIndicator magicIndicator, final ViewPager viewPager) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(this);
        // Color.parseColor throws IllegalArgumentException if the resource string is not a valid
        // color value.
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getResources().getString(R.string.color_666)));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getResources().getString(R.string.tv_color_222)));
        // The size is in scaled pixels, so 16 scales with screen density and the user's font size.
        colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(this);
        // MODE_EXACTLY makes the underline use the fixed width set next, instead of following the
        // title width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineWidth(50);
        linePagerIndicator.setYOffset(22);
        linePagerIndicator.setColors(Color.parseColor(getResources().getString(R.string.main_color)));
        linePagerIndicator.setRoundRadius(5);

        tabProxy = new TabProxy.Builder()
                .addContext(this)
                .addMagicIndicator(magicIndicator)
                .addViewPager(viewPager)
                .addIPagerTitleView(colorTransitionPagerTitleView)
                .addIPagerIndicator(linePagerIndicator)
                .addIsAdjustMode(true)
                .build();
        // The titles are given after build, using the same array as the fragments, so tab labels
        // match the pages.
        tabProxy.setTitleList(titles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the proxy is only built in initData.
        if (tabProxy != null) {
            tabProxy.destroy();
        }
    }
}
