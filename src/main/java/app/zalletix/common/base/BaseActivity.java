package app.zalletix.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.zalletix.R;
import app.zalletix.common.AppManager;
import app.zalletix.view.customeview.dialog.LoadingDialog;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.NetworkUtils;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. A subclass calls super.onCreate(bundle) and then
 * onCreate(bundle, layout, titleLayout), which sets the page up and runs initView, initData and
 * setEvent in that order.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    /**
     * Detached in onDestroy, so late answers do not reach a destroyed screen.
     */
    protected List<BasePresenter> presenters = new ArrayList<>();

    protected FastClickAvoider fastClickAvoider = new FastClickAvoider();

    private boolean customerDealBackClick;
    private LoadingDialog loadingDialog;
    private View animLoadingView;
    private BroadcastReceiver netReceiver;
    private boolean netConnected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * Sets the page through setContentView(int), so a subclass that overrides it still gets its
     * say. A titleLayout other than 0 is put above the page in a vertical LinearLayout.
     */
    protected void onCreate(Bundle savedInstanceState, int layout, int titleLayout) {
        setContentView(layout);
        if (titleLayout != 0) {
            ViewGroup content = findViewById(android.R.id.content);
            View page = content.getChildAt(0);
            content.removeView(page);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(this).inflate(titleLayout, root, true);
            root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        }
        // Set before binding, so a subclass's own @OnClick on ibt_back replaces it.
        View back = findViewById(R.id.ibt_back);
        if (back != null && !customerDealBackClick) {
            back.setOnClickListener(v -> finishAnimation());
        }
        ButterKnife.bind(this);
        setStatusBar();
        setStatusBarMode();
        initView();
        initData();
        setEvent();
        watchNetwork();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setEvent() {
    }

    /**
     * true: the screen handles the title's back button itself, the base sets no finish on it.
     */
    protected void isCustomerDealBackClick(boolean customerDealBackClick) {
        this.customerDealBackClick = customerDealBackClick;
    }

    /**
     * Listens to the cart button of the title (shopTitle).
     */
    protected void setTitleOnClickListener(View.OnClickListener listener) {
        View shopTitle = findViewById(R.id.shopTitle);
        if (shopTitle != null) {
            shopTitle.setOnClickListener(listener);
        }
    }

    /**
     * White status bar; subclasses may make it translucent instead.
     */
    protected void setStatusBar() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.core_status_bar));
    }

    /**
     * Dark status bar icons, readable on the white bar.
     */
    protected void setStatusBarMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Starts intent with the forward animation and, when isFinish, closes this screen.
     */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        overridePendingTransition(R.anim.core_slide_in_right, R.anim.core_slide_out_left);
        if (isFinish) {
            finish();
        }
    }

    /**
     * Closes this screen with the backward animation.
     */
    public void finishAnimation() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hintLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A spinner over the page that, unlike showLoading, leaves the page usable.
     */
    public void showAnimLoading() {
        if (animLoadingView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            animLoadingView = LayoutInflater.from(this).inflate(R.layout.core_anim_loading, content, false);
            content.addView(animLoadingView);
        }
        animLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideAnimLoading() {
        if (animLoadingView != null) {
            animLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The connection was lost. Passed on to the BaseFragments of this screen.
     */
    public void onNetBreakUp() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onNetBreakUp();
            }
        }
    }

    /**
     * The connection is back. Passed on to the BaseFragments of this screen.
     */
    public void onNetReConnected() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onNetReConnected();
            }
        }
    }

    private void watchNetwork() {
        netConnected = NetworkUtils.isConnected();
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean connected = NetworkUtils.isConnected();
                if (connected == netConnected) {
                    return;
                }
                netConnected = connected;
                if (connected) {
                    onNetReConnected();
                } else {
                    onNetBreakUp();
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BasePresenter presenter : presenters) {
            if (presenter != null) {
                presenter.detachView();
            }
        }
        presenters.clear();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        hintLoading();
        loadingDialog = null;
        AppManager.getAppManager().removeActivity(this);
    }
}
