package app.zalletix.zpage.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.proxy.TabProxy;
import app.zalletix.zpage.me.adapter.MeFragmentAdapter;
import app.zalletix.zpage.me.fragment.WithDrawBalanceFragment;
import app.zalletix.zpage.me.fragment.WithDrawBankFragment;

/**
 * 提现: withdrawal to the balance or to a bank card, one tab each.
 */
public class WithDrawActivity extends BaseActivity {

    private final String[] titles = {"提现到余额", "提现到银行卡"};
    private TabProxy tabProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_withdraw_tabs, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("提现");
        MagicIndicator indicator = findViewById(R.id.magic_withdraw_indicator);
        ViewPager viewPager = findViewById(R.id.vp_withdraw);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WithDrawBalanceFragment());
        fragments.add(new WithDrawBankFragment());
        viewPager.setAdapter(new MeFragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));

        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(this);
        titleView.setNormalColor(Color.parseColor(getString(R.string.color_666)));
        titleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(this);
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineWidth(50);
        linePagerIndicator.setColors(Color.parseColor(getString(R.string.main_color)));
        tabProxy = new TabProxy.Builder()
                .addContext(this)
                .addMagicIndicator(indicator)
                .addViewPager(viewPager)
                .addIPagerTitleView(titleView)
                .addIPagerIndicator(linePagerIndicator)
                .addIsAdjustMode(true)
                .build();
        tabProxy.setTitleList(titles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabProxy != null) {
            tabProxy.destroy();
        }
    }
}
