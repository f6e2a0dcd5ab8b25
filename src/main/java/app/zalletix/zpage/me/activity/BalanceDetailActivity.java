/*
 * Shows balance records in three tabs, each backed by its own BalanceDetailsFragment in a
 * ViewPager. initData fills the titles, builds one fragment per title, attaches MeFragmentAdapter,
 * and then builds a MagicIndicator navigator. The indicator reads the same titles list, so tabs,
 * pages and labels stay aligned by index.
 */
package app.zalletix.zpage.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.me.adapter.MeFragmentAdapter;
import app.zalletix.zpage.me.fragment.BalanceDetailsFragment;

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

public class BalanceDetailActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.vp_balance_details)
    ViewPager vp_balance_details;

    /**
     * Created eagerly so addTabs can append to it; the fragment list is only created in
     * initFragments.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;
    private MeFragmentAdapter meFragmentAdapter;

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
        // Titles must be added before initFragments, which sizes the fragment list from
        // titles.size(); in the other order the pager would get zero pages.
        addTabs();
        initFragments();
        // Keeps one page on each side of the current one alive, so with three tabs the middle tab
        // keeps both neighbours.
        vp_balance_details.setOffscreenPageLimit(1);
        meFragmentAdapter = new MeFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        vp_balance_details.setAdapter(meFragmentAdapter);
        setIndicator();
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null list; here the list is created with the field, so the count
                // is always the number of titles added.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The colours are read as strings and parsed, so each resource must hold a colour
                // string Color.parseColor accepts, or it throws IllegalArgumentException.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getString(R.string.color_666)));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured as final, so each title moves the pager to its own
                        // page when tapped.
                        vp_balance_details.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width of 50 set below, instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(50);
                indicator.setColors(Color.parseColor(getString(R.string.main_color)));//设置指示器的颜色
                indicator.setRoundRadius(5);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager in step for both swipes and tab taps.
        ViewPagerHelper.bind(magic_indicator, vp_balance_details);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i=0;i<titles.size();i++){
            // Each tab gets a separate BalanceDetailsFragment created with no arguments.
            fragments.add(new BalanceDetailsFragment());
        }
    }

    private void addTabs() {
        // Insertion order sets the tab order and the page order.
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");
    }

}
