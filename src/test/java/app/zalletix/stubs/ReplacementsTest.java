package app.zalletix.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.MD5Util;
import app.zalletix.AppStartActivity;
import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.databinding.FragmentMyCouponBinding;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.login.LoginAccountModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.coupon.CouponNewActivity;
import app.zalletix.zpage.order.activity.OrderActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.zalletix.zpage.store.fragment.StoreClassifyFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import shopserver.ShopServer;

/**
 * The replacements of outside code doing their work inside the first commit's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Test
    public void rxBusDeliversMainActivitysEventsOnTheMainThreadUntilItIsGone() throws Exception {
        logIn();
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View classifyTab = main.findViewById(R.id.tv_main_tab_classify);
        assertFalse(classifyTab.isSelected());

        // posted from a background thread, as network callbacks may; handled on the main thread
        Thread poster = new Thread(() -> RxBus.getDefault().post(new ShoppingCartEvent().new ToClassifyFragment(true)));
        poster.start();
        poster.join();
        assertFalse(classifyTab.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(classifyTab.isSelected());
        assertTrue(shownFragment(main) instanceof StoreClassifyFragment);

        // a destroyed MainActivity has unregistered: nothing switches
        controller.pause().stop().destroy();
        RxBus.getDefault().post(new ShoppingCartEvent().new ToMainFragment(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_CLASSIFY, MainActivity.lastTabCurrent);
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
    }

    @Test
    public void splashCountdownTicksEverySecondThenMovesOn() {
        Constants.cacheIsFirstLoad(false);
        AppStartActivity splash = null;
        for (int launch = 0; launch < 10 && splash == null; launch++) {
            splash = launchSplashWithItsAd();
        }
        assertNotNull("the ad never came before the version check", splash);
        TextView timer = splash.findViewById(R.id.timer);
        // the seed's start ad lasts 5 s: the countdown shows each second once, counting down,
        // and the splash moves on when the five seconds are over
        List<String> shown = new ArrayList<>();
        long elapsed = 0;
        while (shadowOf(splash).peekNextStartedActivity() == null && elapsed < 6000) {
            String text = timer.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            elapsed += 100;
        }
        assertTrue(shown.toString(), shown.size() >= 4);
        for (int i = 1; i < shown.size(); i++) {
            int before = Integer.parseInt(shown.get(i - 1).replaceAll("\\D", ""));
            assertEquals(shown.toString(), before - 1, Integer.parseInt(shown.get(i).replaceAll("\\D", "")));
        }
        assertTrue("moved on after " + elapsed + " ms", elapsed >= 4800 && elapsed <= 5100);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void orderAdapterShowsTheOrdersAndOpensTheTappedOne() {
        logIn();
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        View page = pageView(activity, R.id.vp_order, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        ShopServerRule.waitUntil(() -> !adapter.getData().isEmpty());
        layOut(list);

        OrderBeanRequest.ListBean first = (OrderBeanRequest.ListBean) adapter.getData().get(0);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(first.getStore().getName(), ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(first.getOrderNo(), details.getStringExtra("orderNo"));
    }

    @Test
    public void couponPageBindsItsLayoutAndPagesThroughPullToRefreshAndLoadMore() {
        logIn();
        CouponNewActivity activity = Robolectric.buildActivity(CouponNewActivity.class).setup().get();
        View page = pageView(activity, R.id.vpMyCouponDetails, 0);
        // the fragment's binding, made by DataBindingUtil, holds the views of its layout
        FragmentMyCouponBinding binding = (FragmentMyCouponBinding) bindingRoot(page.findViewById(R.id.smartRefresh)).getTag();
        SmartRefreshLayout refresh = binding.smartRefresh;
        assertSame(page.findViewById(R.id.smartRefresh), refresh);
        assertSame(page.findViewById(R.id.recyclerView), binding.recyclerView);
        RecyclerView.Adapter<?> adapter = binding.recyclerView.getAdapter();

        // the page opens with autoRefresh: the listener asks page 1 and the refresh finishes
        ShopServerRule.waitUntil(() -> adapter.getItemCount() > 0 && refresh.getState() == RefreshState.None);
        int firstPage = adapter.getItemCount();

        // pull up: the listener asks page 2, which is empty, so no more is shown and loading ends
        drag(refresh, 400, 50);
        assertEquals(RefreshState.Loading, refresh.getState());
        ShopServerRule.waitUntil(() -> adapter.getItemCount() == firstPage + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());

        // pull down: page 1 again, replacing the list
        drag(refresh, 50, 400);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        ShopServerRule.waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(firstPage, adapter.getItemCount());
    }

    /** Logs in the demo account through the login endpoint and keeps it as the login screen does. */
    private static void logIn() {
        AtomicReference<LoginResult> login = new AtomicReference<>();
        NetFactory.SERVICE_API.loginAccount(new LoginAccountModule("13800000000", MD5Util.encrypt("123456")))
                .subscribe(login::set);
        ShopServerRule.waitUntil(() -> login.get() != null);
        LoginManager.getInstance().loginIn(login.get());
    }

    /**
     * A splash whose countdown has started, or null when it moved on without one. The countdown
     * starts when the version check answers, so only if the ad's answer came first; against the
     * server stand-in the two answers race, and a splash whose ad came late moves on at once.
     */
    private static AppStartActivity launchSplashWithItsAd() {
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        TextView timer = splash.findViewById(R.id.timer);
        ShopServerRule.waitUntil(() -> timer.getVisibility() == View.VISIBLE
                || shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity() == null ? splash : null;
    }

    private static Fragment shownFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The view of the pager's page at index. */
    private static View pageView(android.app.Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** The view carrying the binding: the root of the binding's layout, above view. */
    private static View bindingRoot(View view) {
        while (!(view.getTag() instanceof FragmentMyCouponBinding)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger drag on the view from y to y. */
    private static void drag(View view, float fromY, float toY) {
        layOut(view);
        long down = SystemClock.uptimeMillis();
        float[] path = {fromY, fromY + (toY - fromY) / 10, fromY + (toY - fromY) / 2, toY};
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, path[0], 0));
        for (int i = 1; i < path.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, path[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
