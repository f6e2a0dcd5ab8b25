package app.zalletix.common.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.view.customeview.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. A subclass returns onCreateView(inflater, container, layout,
 * isneedrefresh, noHorizontalPadding) from its onCreateView; that binds the views and runs
 * init (initView, initData, bindEvent).
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;

    /**
     * The root made by onCreateView(inflater, container, layoutId, ...), set before init runs.
     */
    protected View pageView;

    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * isneedrefresh: the page sits in a SwipeRefreshLayout whose pull calls onRefresh.
     * noHorizontalPadding false: the page gets the standard side padding.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutId, boolean isneedrefresh, boolean noHorizontalPadding) {
        View page = inflater.inflate(layoutId, container, false);
        if (!noHorizontalPadding) {
            int padding = getResources().getDimensionPixelSize(R.dimen.core_page_padding);
            page.setPadding(padding, page.getPaddingTop(), padding, page.getPaddingBottom());
        }
        View root = page;
        if (isneedrefresh) {
            SwipeRefreshLayout swipe = new SwipeRefreshLayout(inflater.getContext());
            swipe.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            swipe.setOnRefreshListener(() -> {
                // The page shows its own progress while it reloads.
                swipe.setRefreshing(false);
                onRefresh();
            });
            root = swipe;
        }
        pageView = root;
        ButterKnife.bind(this, root);
        init();
        return root;
    }

    public void init() {
        initView();
        initData();
        bindEvent();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void bindEvent() {
    }

    @Override
    public abstract void onRefresh();

    /**
     * The connection was lost; the host BaseActivity passes this on.
     */
    public void onNetBreakUp() {
    }

    /**
     * The connection is back; the host BaseActivity passes this on.
     */
    public void onNetReConnected() {
    }

    public void showLoading() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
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
     * Starts intent with the forward animation and, when isFinish, closes the host.
     */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        overridePendingTransition();
        if (isFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The forward animation for a screen just started from here.
     */
    protected void overridePendingTransition() {
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.core_slide_in_right, R.anim.core_slide_out_left);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hintLoading();
        loadingDialog = null;
    }
}
