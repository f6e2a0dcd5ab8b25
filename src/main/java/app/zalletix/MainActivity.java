/*
 * Keeps three tab fragments in one container and shows one at a time, creating each only when it
 * is first chosen and giving it a fixed tag so that a recreated activity can find the fragments
 * the fragment manager restored. initView binds the bottom bar, picks up those restored fragments
 * and registers on RxBus. initData and onNewIntent then choose the start tab from the static flags
 * or the last tab. The cart count is fetched from the server when logged in and goes to NumHelper
 * and the badge. Bus events refresh the count or switch tabs until onDestroy unregisters.
 */
package app.zalletix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.cartnew.CartFragment;
import app.zalletix.zpage.decoration.help.NumHelper;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.zalletix.zpage.store.fragment.StoreClassifyFragment;
import app.zalletix.zpage.store.fragment.StoreHomeFragment;

/**
 * The main screen: the home, classify and cart tabs over a bottom bar, the cart tab showing the
 * number of items in the cart.
 */
public class MainActivity extends BaseActivity {

    /**
     * These indices are also positions in fragments and tabs, so their order must match the tabs
     * array built in initView and the cases in newTab.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CLASSIFY = 1;
    public static final int TAB_CART = 2;

    /**
     * Set before MainActivity opens to open it on the classify tab (isClassify) or the cart tab
     * (isShopCard); both are used up when it opens.
     */
    public static boolean isClassify;
    public static boolean isShopCard;
    /**
     * The tab shown last, where MainActivity opens next time.
     */
    public static int lastTabCurrent;

    /**
     * One slot per tab, null until that tab is first shown or a restored fragment is found under
     * its tag.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    private View shopCart;
    private TextView tvCartNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_main, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Keep this order as home, classify, cart: switchTab marks tabs[i] selected by comparing i
        // with the tab index.
        tabs = new TextView[]{findViewById(R.id.tv_main_tab_home), findViewById(R.id.tv_main_tab_classify),
                findViewById(R.id.tv_main_tab_cart)};
        shopCart = findViewById(R.id.fl_main_tab_cart);
        tvCartNum = findViewById(R.id.tv_main_cart_num);
        findViewById(R.id.tv_main_tab_home).setOnClickListener(v -> switchTab(TAB_HOME));
        findViewById(R.id.tv_main_tab_classify).setOnClickListener(v -> switchTab(TAB_CLASSIFY));
        // The cart click goes on the frame that holds both the label and the count badge, not on
        // the label itself.
        shopCart.setOnClickListener(v -> switchTab(TAB_CART));
        // tabs the system kept across a recreation are reused
        FragmentManager manager = getSupportFragmentManager();
        // This must run before any switchTab; a restored fragment missed here leaves its slot
        // null, and a second fragment would be added under the same tag.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag(tag(i));
        }
        RxBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        selectStartTab();
        refreshCartNum();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectStartTab();
    }

    private void selectStartTab() {
        // isClassify wins over isShopCard, and with neither set the last tab is used; with both
        // true the classify tab opens.
        int tab = lastTabCurrent;
        if (isClassify) {
            tab = TAB_CLASSIFY;
        } else if (isShopCard) {
            tab = TAB_CART;
        }
        // Both flags are cleared before switching, so a later onNewIntent without them returns to
        // the last tab shown.
        isClassify = false;
        isShopCard = false;
        switchTab(tab);
    }

    public void switchTab(int index) {
        // Any index outside 0..2, e.g. 5 or -1, falls back to the home tab.
        if (index < TAB_HOME || index > TAB_CART) {
            index = TAB_HOME;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Later selections only show the existing fragment, so a hidden tab keeps its views and
        // state.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_container, fragments[index], tag(index));
        } else {
            transaction.show(fragments[index]);
        }
        // Unlike commit, this does not throw when a bus event switches tabs after the state was
        // saved, but such a switch may be lost on restore.
        transaction.commitAllowingStateLoss();
        // Static, so it outlives this activity; WelcomeActivity resets it to 0 when the token
        // check fails.
        lastTabCurrent = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case TAB_CLASSIFY:
                return new StoreClassifyFragment();
            case TAB_CART:
                return new CartFragment();
            default:
                return new StoreHomeFragment();
        }
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    /**
     * The cart tab, where the add-to-cart animation ends.
     */
    public View getShopCart() {
        return shopCart;
    }

    private void refreshCartNum() {
        // A logged-out user gets a hidden badge without any request.
        if (!LoginManager.getInstance().isLogin()) {
            showCartNum(0);
            return;
        }
        NetFactory.SERVICE_API.getCartNum().subscribe(new SuccessObserver<Integer>() {
            @Override
            public void onSuccess(Integer model) {
                // A null count is shown as 0, which hides the badge.
                showCartNum(model == null ? 0 : model);
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                return false;
            }
        });
    }

    private void showCartNum(int num) {
        // the other screens that show the count listen to NumHelper
        NumHelper.getInstance().setShopNum(num);
        // NumHelper gets the count even before the badge view is bound.
        if (tvCartNum == null) {
            return;
        }
        // 0 hides the badge; 7 shows "7" and 150 shows "99+".
        tvCartNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvCartNum.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /**
     * Each handler runs on the main thread because it touches views or fragment transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent.RefreshCartNum event) {
        if (event.isRefresh) {
            refreshCartNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent.ToMainFragment event) {
        if (event.isToMain) {
            switchTab(TAB_HOME);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent.ToClassifyFragment event) {
        if (event.isToClassify) {
            switchTab(TAB_CLASSIFY);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching the activity while it is being
        // destroyed.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
