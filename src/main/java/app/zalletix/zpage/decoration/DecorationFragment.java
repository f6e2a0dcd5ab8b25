/*
 * A fragment showing one decorated page. onCreateView builds a RecyclerView on a
 * VirtualLayoutManager with a DelegateAdapter and starts the first load. Pulling to refresh runs
 * the same load. The presenter answers with showDecoration, which swaps in the page's module
 * adapters, or with onError, which replaces them with one error item. Both paths stop the refresh
 * and, on a home page, post a loaded event.
 */
package app.zalletix.zpage.decoration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.ErrorAdapter;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.zpage.store.event.RefreshLoadingEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * A native decorated page: the modules of page pageId stacked in a vlayout list, with
 * pull-to-refresh. A failed load shows an error item whose reload tries again.
 */
public class DecorationFragment extends Fragment implements DecorationContract.View {

    /**
     * These are the argument keys written by newInstance and read back in load and loaded.
     */
    private static final String PAGE_ID = "pageId";
    private static final String STORE_ID = "storeId";
    private static final String IS_HOME = "isHome";

    private DecorationPresenter decorationPresenter;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter delegateAdapter;
    private ErrorAdapter errorAdapter;

    /**
     * @param storeId    the store whose page it is; 0 for the current store
     * @param isHomePage a home page tells the home tab when it has loaded
     */
    public static DecorationFragment newInstance(int pageId, int storeId, boolean isHomePage) {
        Bundle args = new Bundle();
        args.putInt(PAGE_ID, pageId);
        args.putInt(STORE_ID, storeId);
        args.putBoolean(IS_HOME, isHomePage);
        DecorationFragment fragment = new DecorationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public DecorationPresenter getDecorationPresenter() {
        return decorationPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decoration, container, false);
        refreshLayout = view.findViewById(R.id.decorationRefresh);
        RecyclerView recyclerView = view.findViewById(R.id.decorationRecyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The DelegateAdapter must share the RecyclerView's VirtualLayoutManager so the layout
        // helpers of its sub-adapters are applied.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        refreshLayout.setRefreshHeader(new DecorationHeader(inflater.getContext()));
        // The page loads as a whole, so only pull-to-refresh is turned on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> load());
        // A new presenter is made each time the view is created and is detached in onDestroyView,
        // so it never outlives its views.
        decorationPresenter = new DecorationPresenter(this);
        load();
        return view;
    }

    private void load() {
        int storeId = getArguments().getInt(STORE_ID, 0);
        // A stored storeId of 0 means the current store from Constants. Otherwise the number is
        // sent as text, so 12 becomes "12".
        decorationPresenter.getDecorationPage(getArguments().getInt(PAGE_ID, 0), storeId == 0 ? Constants.getStoreId() : String.valueOf(storeId));
    }

    @Override
    public void showDecoration(DecorationEntity entity) {
        // Refresh is finished on both the success and the error path, so the spinner never stays
        // open.
        refreshLayout.finishRefresh();
        List<DelegateAdapter.Adapter> adapters = decorationPresenter.createAdapters(entity);
        // setAdapters replaces every earlier adapter, including a previous error item, with the
        // new page's modules.
        delegateAdapter.setAdapters(adapters);
        // Only a host activity that implements SecondView receives the title and share settings;
        // any other host gets the list alone.
        if (getActivity() instanceof DecorationContract.SecondView) {
            DecorationContract.SecondView host = (DecorationContract.SecondView) getActivity();
            host.setTitle(entity.getTitle());
            // Share settings are passed on only when the page has them, so a page without them
            // leaves the host's current settings unchanged.
            if (entity.getShareConfig() != null) {
                host.setShareConfig(entity.getShareConfig());
            }
        }
        loaded();
    }

    @Override
    public void onError(String msg) {
        refreshLayout.finishRefresh();
        // The error adapter is created once and kept, so repeated failures reuse the same item and
        // its reload listener.
        if (errorAdapter == null) {
            errorAdapter = new ErrorAdapter(msg, 0);
            errorAdapter.setErrorRefreshListener(this::load);
        }
        errorAdapter.resetLoading();
        // Clearing first removes the page's modules, so the error item is the only content shown.
        delegateAdapter.clear();
        delegateAdapter.addAdapter(errorAdapter);
        // Loaded is reported on failure too, so the home tab is told the load ended either way.
        loaded();
    }

    private void loaded() {
        // Only a fragment created as a home page posts the event on RxBus.
        if (getArguments().getBoolean(IS_HOME, false)) {
            RxBus.getDefault().post(new RefreshLoadingEvent().new RefreshEvent(true));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached with the view, so later answers are not delivered to views
        // that no longer exist.
        decorationPresenter.detachView();
    }
}
