/*
 * Base fragment that defers loading data until its activity is created and it is visible to the
 * user, and then loads only once. setUserVisibleHint and onResume both lead to lazyLoad, which
 * checks both flags and the needLoad flag. The content view is created once and reused across
 * later onCreateView calls, and initView runs each time the activity is created. Loading
 * indicators are delegated to the host when it is a BaseActivity, and otherwise use the fragment's
 * own CustomDialog.
 */
package app.zalletix.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.zalletix.view.customeview.dialog.CustomDialog;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载Fragment基类
 */

public abstract class BaseLazyFragment extends RxFragment {

    /**
     * Stays true until the first lazyLoad that reaches loadData; a subclass setting it back to
     * true makes the next visible lazyLoad fetch again.
     */
    protected boolean needLoad = true;
    protected Context hostActivity;
    protected View contentView;

    private boolean isActivityCreated;
    protected boolean isVisibleToUser;

    private CustomDialog loadingDialog = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is loaded here; the first load happens when setUserVisibleHint(true) or onResume
        // calls lazyLoad after this flag is set.
        isActivityCreated = true;
        initView(contentView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, rather than using the parameter, so both
        // agree.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the hint on resume to cover a hint delivered before onActivityCreated, when
        // lazyLoad returned early because isActivityCreated was still false.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view from the first call is returned again on later calls, so createContentView runs
        // only once per fragment instance.
        if (null == contentView) {
            contentView = createContentView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    protected void lazyLoad(){
        // Both conditions are needed: data may load only when the activity exists and the user can
        // see the fragment.
        if(!isActivityCreated || !isVisibleToUser) {
            return;
        }

        if (needLoad) {
            loadData();
            // Cleared only after loadData returns, so if loadData throws, the next visible call
            // tries again.
            needLoad = false;
        }
    }

    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    protected abstract void initView(View containView);
    protected abstract void loadData();
    protected abstract void onInvisible();

    protected void showLoading2() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        } else {
            // The dialog is created only when the fragment is attached to an activity.
            if (loadingDialog == null && getActivity() != null) {
                loadingDialog = new CustomDialog(getActivity());
            }
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    protected void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hintLoading();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Dropped after dismissal so the next showLoading2 creates a new dialog.
                loadingDialog = null;
            }
        }
    }

    /**
     * showAnimLoading
     */
    protected void showAnimLoading2() {
        // Does nothing when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showAnimLoading();
        }
    }


    protected void hideAnimLoading2() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideAnimLoading();
        }
    }

}
