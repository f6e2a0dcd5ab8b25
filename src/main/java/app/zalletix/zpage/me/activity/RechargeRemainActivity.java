/*
 * Shows a horizontally paged carousel of five cards with a tab strip above it, one tab per title
 * in titles. addTabs fills titles and dataList in matching order, so tab index i and page i refer
 * to the same entry. It must run before the adapter and the navigator are built, because both read
 * those lists. The adapter shows drawables from dataList, and ViewPagerHelper keeps the indicator
 * and the pager in sync both ways.
 */
package app.zalletix.zpage.me.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.view.anim.ScaleInTransformer;
import app.zalletix.zpage.me.adapter.MemberPageAdapter;

import butterknife.BindView;
import butterknife.OnClick;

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

public class RechargeRemainActivity extends BaseActivity {

    @BindView(R.id.ibt_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_recharge_remain)
    ViewPager vp_recharge_remain;
    @BindView(R.id.magic_recharge_remain_indicator)
    MagicIndicator magic_recharge_remain_indicator;
    /**
     * Tab titles. Their order and size must match dataList, because tab i selects page i.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Drawable resource ids, one per page, in the same order as titles.
     */
    private List<Integer> dataList = new ArrayList<>();
    private MemberPageAdapter mPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_recharge_remain, R.layout.title_default);
    }

    @OnClick({R.id.ibt_back})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("充值余额");
    }

    @Override
    public void initData() {
        super.initData();
        // Fills both lists before MemberPageAdapter receives dataList and before the navigator
        // counts titles.
        addTabs();
        mPageAdapter = new MemberPageAdapter(RechargeRemainActivity.this,dataList,20);
        // With a limit of 3 and only five pages, the pager can keep every page alive once the
        // middle page is selected, so swiping does not rebuild cards.
        vp_recharge_remain.setOffscreenPageLimit(3);
        // The 30-pixel gap separates neighbouring cards while ScaleInTransformer resizes them
        // during a swipe. true reverses the drawing order of pages.
        vp_recharge_remain.setPageMargin(30);
        vp_recharge_remain.setAdapter(mPageAdapter);
        vp_recharge_remain.setPageTransformer(true,new ScaleInTransformer());
        setIndicator();
    }

    private void setIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the bar width instead of making it a scrolling
        // strip.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list. With five titles this returns 5.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The string resources must hold color text that Color.parseColor accepts.
                // Otherwise parseColor throws IllegalArgumentException when the tab is built.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor(getString(R.string.color_666)));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
                colorTransitionPagerTitleView.setText(titles.get(index));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking tab i moves the pager to page i. This depends on titles and
                        // dataList being in the same order.
                        vp_recharge_remain.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed lineWidth of 30 pixels rather than
                // the full tab width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(30);
                indicator.setColors(Color.parseColor(getString(R.string.main_color)));
                indicator.setRoundRadius(5);
                return indicator;
            }
        });

        magic_recharge_remain_indicator.setNavigator(commonNavigator);
        // Binds the indicator to pager scroll and selection events, so the tab strip follows
        // swipes.
        ViewPagerHelper.bind(magic_recharge_remain_indicator, vp_recharge_remain);
        // Runs after the bind so the indicator also moves. It opens on index 2, the third card and
        // the third title.
        vp_recharge_remain.setCurrentItem(2);
    }

    private void addTabs() {
        titles.add("100元");
        titles.add("200元");
        titles.add("500元");
        titles.add("1000元");
        titles.add("5000元");

        dataList.add(R.drawable.img_sign_in);
        dataList.add(R.drawable.img_coupon);
        dataList.add(R.drawable.img_sign_in);
        dataList.add(R.drawable.img_coupon);
        dataList.add(R.drawable.img_sign_in);
    }
}
