/*
 * Shows commission records in three tabs, each with its own CommissionDetailsFragment in a
 * ViewPager and a MagicIndicator tab strip. initData fills the titles first, then builds one
 * fragment per title, the adapter and the indicator, so index i means the same tab everywhere. The
 * title bar's right button opens a MonthPicker.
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
import app.zalletix.view.controls.MonthPicker;
import app.zalletix.zpage.me.adapter.MeFragmentAdapter;
import app.zalletix.zpage.me.fragment.CommissionDetailsFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CommissionDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_rightBtn)
    TextView tv_rightBtn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.vp_commission_details)
    ViewPager vp_commission_details;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments;
    private MeFragmentAdapter meFragmentAdapter;
    private TextView titleRightTv;
    /**
     * Holds Calendar.MONTH, which is zero-based: in March it is 2.
     */
    private int currentMonth;
    /**
     * Created on the first tap of the right button and reused after that.
     */
    private MonthPicker monthPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_commission_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("分佣明细");
        tv_rightBtn.setText("筛选");
        tv_rightBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        addTabs();
        initFragments();
        // One page on each side of the current tab is kept in memory.
        vp_commission_details.setOffscreenPageLimit(1);
        meFragmentAdapter = new MeFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        vp_commission_details.setAdapter(meFragmentAdapter);
        // This must run after the adapter is set, because ViewPagerHelper.bind attaches to the
        // pager.
        setIndicator();
    }

    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode gives each of the three titles an equal share of the width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Each colour string must be valid for Color.parseColor, or building the title
                // throws.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getString(R.string.color_666)));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the pager page at the same index.
                        vp_commission_details.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed line width of 50 set on the next line.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(50);
                indicator.setColors(Color.parseColor(getString(R.string.main_color)));//设置指示器的颜色
                indicator.setRoundRadius(5);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step in both directions.
        ViewPagerHelper.bind(magic_indicator, vp_commission_details);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        for (int i=0;i<titles.size();i++){
            // One CommissionDetailsFragment is created per title, each with no arguments.
            fragments.add(new CommissionDetailsFragment());
        }
    }

    private void addTabs() {
        // Insertion order sets the tab order.
        titles.add("礼包佣金");
        titles.add("推广佣金");
        titles.add("服务佣金");
    }

    /**
     * tv_rightBtn is the only bound view, so this switch has one case.
     */
    @Override
    @OnClick({R.id.tv_rightBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_rightBtn:
                showMonthPicker();
                break;
        }
    }

    private void showMonthPicker() {
        // currentMonth is read again on every tap, but the picker is only built on the first tap.
        // A later month change never reaches the picker that already exists.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        if (monthPicker==null){
            monthPicker = new MonthPicker(this, currentMonth);
            monthPicker.setOnSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(int year, int month) {

                }
            });
        }
        // Shows the same picker instance on each tap.
        monthPicker.show();
    }

}
