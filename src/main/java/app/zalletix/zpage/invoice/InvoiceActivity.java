/*
 * Shows a two-tab invoice screen: a ViewPager holding two InvoiceFragment pages, with a
 * MagicIndicator tab strip driven through TabProxy. initView sets the title and the right-hand
 * button, styles the tab titles and indicator, installs the fragments and registers with the app
 * event bus. EventCenter events then switch the visible page until onDestroy unregisters. The
 * right button opens a rules page through a lazily created WebPageHandlePresenter, and rule clicks
 * and tab selections are sent to a tracking SDK.
 */
package app.zalletix.zpage.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.common.event.EventCenter;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.proxy.TabProxy;
import app.zalletix.view.customeview.CustomerLinePagerIndicator;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.order.adapter.OrderFragmentAdapter;

import butterknife.BindView;

import com.belrotia.point.BPSDK;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceActivity extends BaseActivity {
    /**
     * The title view's id comes from another package's R class, matching the binding for the title
     * layout.
     */
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(app.openroad.guan.R.id.tv_rightBtn)
    TextView tv_rightBtn;

    /**
     * Order matters: index 0 labels fragment 0, which onPageSelected tracks as the apply tab, and
     * index 1 labels fragment 1.
     */
    private String[] titles = {"申请开票", "开票记录"};

    private WebPageHandlePresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, InvoiceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the content layout and the shared title layout to BaseActivity's overload after
        // the standard onCreate.
        onCreate(savedInstanceState, R.layout.activity_invoice, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration is paired with unregister in onDestroy; onEvent receives events only
        // between the two.
        AppEventBus.getInstance().register(this);
        tv_title.setText("发票中心");
        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setText("发票规则");

        ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(this);
        pagerTitleView.setNormalColor(Color.parseColor(getString(R.string.color_999)));
        pagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.tv_color_222)));
        // The 15 is in scaled pixels, so the tab text scales with screen density and the
        // user's font size.
        pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        // Horizontal padding only, so each tab's width is its text plus Decoration.getDp15() on
        // each side.
        pagerTitleView.setPadding(Decoration.getDp15(), 0, Decoration.getDp15(), 0);
        CustomerLinePagerIndicator pagerIndicator = new CustomerLinePagerIndicator(this);
        // MODE_EXACTLY makes the indicator use the fixed width set by setLineWidth instead of
        // following the title width.
        pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        pagerIndicator.setColors(Color.parseColor(getString(R.string.main_color)));
        pagerIndicator.setRoundRadius(getResources().getDimension(R.dimen.dp_2_5));
        pagerIndicator.setYOffset(Decoration.getDistance(R.dimen.dp_5));
        pagerIndicator.setLineHeight(Decoration.getDistance(R.dimen.dp_3_5));
        pagerIndicator.setLineWidth(Decoration.getDistance(R.dimen.dp_18));

        // TabProxy is given the same ViewPager that receives the adapter below, so tab clicks and
        // page swipes stay in step.
        TabProxy tabProxy = new TabProxy.Builder()
                .addContext(this)
                .addIsAdjustMode(true)
                .addMagicIndicator(indicator)
                .addIPagerTitleView(pagerTitleView)
                .addIPagerIndicator(pagerIndicator)
                .addViewPager(viewpager)
                .build();

        // The newInstance arguments 0 and 1 match the page positions and the titles array indexes.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(InvoiceFragment.newInstance(0));
        fragments.add(InvoiceFragment.newInstance(1));
        // The adapter gets the same titles array that is then passed to tabProxy.
        viewpager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), fragments, titles));

        if (tabProxy != null)
            tabProxy.setTitleList(titles);

        // The presenter is created on the first click and reused on later clicks.
        tv_rightBtn.setOnClickListener(v -> {
            if (presenter == null)
                presenter = new WebPageHandlePresenter(this);
            presenter.startPage(Constants.INVOICE_RULE);
            BPSDK.getInstance().track(this, "invioce_rule");
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is tracked as the record tab; with two pages, that is
                // position 1.
                if (position == 0) {
                    //申请开票
                    BPSDK.getInstance().track(InvoiceActivity.this, "apply_tab_click");
                } else {
                    //开票记录
                    BPSDK.getInstance().track(InvoiceActivity.this, "invioce_record_tab_click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs on the main thread because setCurrentItem changes the UI. INVOICE_TYPE selects page 1
     * and INVOICE_TYPE_APPLY selects page 0; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event.getEventCode() == EventBusCode.INVOICE_TYPE)
            viewpager.setCurrentItem(1);
        else if (event.getEventCode() == EventBusCode.INVOICE_TYPE_APPLY)
            viewpager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppEventBus.getInstance().unregister(this);
    }
}
