/*
 * Shows the first page of balance records of every type. initView sets up the list and its
 * empty-state text, and initData creates the presenter and asks it for page 1 with type TYPE_ALL.
 * The presenter reports back through dealResult, the loading callbacks and onError. dealResult
 * puts the list into BalanceDetailsAdapter and shows the empty text when there are no records.
 */
package app.zalletix.zpage.me.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.BalanceDetailsBean;
import app.zalletix.zpage.balance.BalanceDetailContract;
import app.zalletix.zpage.balance.BalanceDetailPresenter;
import app.zalletix.zpage.me.adapter.BalanceDetailsAdapter;

/**
 * The newest balance records of every kind, one page.
 */
public class BalanceDetailsFragment extends BaseFragment implements BalanceDetailContract.View {

    /**
     * Sent as the record type to mean no filtering by type.
     */
    private static final int TYPE_ALL = -1;

    private BalanceDetailsAdapter adapter;
    private TextView tvEmpty;
    private BalanceDetailPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_record_list, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView recyclerView = pageView.findViewById(R.id.rv_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BalanceDetailsAdapter(null);
        recyclerView.setAdapter(adapter);
        tvEmpty = pageView.findViewById(R.id.tv_record_list_empty);
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new BalanceDetailPresenter(this);
        // Only page 1 is requested; this fragment loads no further pages.
        presenter.getBalanceDetail(TYPE_ALL, 1, getActivity());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void dealResult(PageInationEntity<BalanceDetailsBean> entity) {
        // A null entity is passed on as null data, which BaseQuickAdapter replaces with an empty
        // list, so getData below is not null and the empty text appears.
        adapter.setNewData(entity == null ? null : entity.getList());
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        // On error only the loading indicator is hidden; the list keeps what it had.
        hintLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is only made in initData, so it can still be null if the view goes away
        // before that.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
