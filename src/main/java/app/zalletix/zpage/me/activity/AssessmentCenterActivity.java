/*
 * Builds a two-page ViewPager of StayCenterFragment lists, one for each TITLES entry paired with
 * the MARKS entry at the same index. The tab row is made in code, one equal-width TextView per
 * page. Tapping a tab selects its page, and selecting a page, by swipe or by tap, recolours the
 * tabs through showTabs. The tabs list is the state the two share.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.me.fragment.StayCenterFragment;
import app.zalletix.zpage.order.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluation centre: the orders waiting for an evaluation and those evaluated, as two tabs.
 */
public class AssessmentCenterActivity extends BaseActivity {

    /**
     * TITLES and MARKS are read by the same index, so they must keep the same length and order.
     */
    private static final String[] TITLES = {"待评价", "已评价"};
    /** StayCenterFragment's marks: "1" waiting, any other evaluated. */
    private static final String[] MARKS = {"1", "2"};

    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_assessment_center, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("评价中心");
        viewPager = findViewById(R.id.vp_assessment);
        LinearLayout tabLayout = findViewById(R.id.ll_assessment_tabs);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            fragments.add(StayCenterFragment.newInstance(MARKS[i]));
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // This final copy exists because the lambda cannot capture the changing loop variable.
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Width 0 with weight 1 shares the row evenly; for example, two tabs get half each.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        viewPager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), fragments, TITLES));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTabs(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the first tab is coloured here by
        // hand.
        showTabs(0);
    }

    private void showTabs(int selected) {
        for (int i = 0; i < tabs.size(); i++) {
            // Every tab is recoloured on each call, so only the selected one has the selected
            // colour.
            tabs.get(i).setTextColor(getResources().getColor(i == selected ? R.color.order_tab_selected : R.color.order_tab_normal));
        }
    }
}
