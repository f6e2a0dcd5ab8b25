package app.zalletix.common.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseLazyFragment for the fragments written against its older hooks: initView builds the view,
 * initPrepare prepares it, initData loads once visible, and the loading calls keep their old names.
 */
public abstract class BasePrepareLazyFragment extends BaseLazyFragment {

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void initPrepare(View rootView);

    protected abstract void initData();

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View containView) {
        initPrepare(containView);
    }

    @Override
    protected void loadData() {
        initData();
    }

    protected void showLoading() {
        showLoading2();
    }

    protected void hintLoading() {
        hideLoading();
    }

    protected void showAnimLoading() {
        showAnimLoading2();
    }

    protected void hideAnimLoading() {
        hideAnimLoading2();
    }
}
