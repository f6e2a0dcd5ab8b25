/*
 * Builds a tab strip and a ViewPager that both draw on the promotions list. initView wires an
 * empty pager adapter and a CommonNavigator whose count and titles read promotions; initData asks
 * SpikePresenter for the list, and dealPromotionList, called back through SpikeContract.View,
 * refills promotions, gives the pager one fragment per promotion and refreshes the tabs. The
 * loading and error callbacks only show or hide the loading indicator.
 */
package app.zalletix.zpage.spike;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.view.customeview.CustomerLinePagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older flash-sale page: one SpikeFragment per promotion of the extra "promotionIds"
 * (comma-separated; empty for all flash sales), under a tab strip of their names.
 */
public class SpikeActivity extends BaseActivity implements SpikeContract.View {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private CommonNavigator navigator;
    private SpikeFragmentAdapter fragmentAdapter;
    private SpikePresenter spikePresenter;
    /**
     * Read by the navigator adapter on demand, so it must be filled before
     * navigator.notifyDataSetChanged; it is cleared and refilled in place, never replaced.
     */
    private final List<PromotionEntity> promotions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_spike, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.promotion_spike_title);
        indicator = findViewById(R.id.spike_indicator);
        viewPager = findViewById(R.id.spike_view_pager);
        // The pager has no fragments until dealPromotionList supplies them.
        fragmentAdapter = new SpikeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero before the promotion list arrives, so no tabs are drawn.
                return promotions.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#FF4040"));
                titleView.setText(promotions.get(index).getName());
                // Tab order matches fragment order, so each tab moves the pager to its own index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomerLinePagerIndicator lineIndicator = new CustomerLinePagerIndicator(context);
                lineIndicator.setColors(Color.parseColor("#FF4040"));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // Links pager scrolling to the indicator so the underline and title colours follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void initData() {
        super.initData();
        String promotionIds = getIntent().getStringExtra("promotionIds");
        // 1: all flash sales of the store; -1: only the promotions named.
        spikePresenter = new SpikePresenter(this, this);
        // A missing extra and an empty one both take the all-sales branch, since TextUtils.isEmpty
        // treats null as empty.
        spikePresenter.getSpikePromotionList("5", promotionIds, TextUtils.isEmpty(promotionIds) ? 1 : -1);
    }

    @Override
    public void dealPromotionList(List<PromotionEntity> list) {
        promotions.clear();
        // A null list leaves both promotions and fragments empty, which clears the tabs and pages.
        List<Fragment> fragments = new ArrayList<>();
        if (list != null) {
            promotions.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                // The index passed is the fragment's place in the pager, matching its tab.
                fragments.add(SpikeFragment.newInstance(list.get(i), i));
            }
        }
        fragmentAdapter.setFragments(fragments);
        // A limit equal to the page count keeps every page alive, so with 4 promotions no page is
        // destroyed while swiping; Math.max keeps the limit at 1 for an empty list.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        // Called last so the tab strip's count and titles read the refilled promotions.
        navigator.notifyDataSetChanged();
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
        // An error only hides the loading indicator; msg is not shown and the pager keeps what it
        // had.
        hintLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (spikePresenter != null) {
            // The null check covers an activity destroyed before initData created the presenter.
            spikePresenter.detachView();
        }
    }
}
