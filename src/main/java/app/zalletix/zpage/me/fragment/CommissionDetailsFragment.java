/*
 * Shows the first page of the account's commission records, up to PAGE_SIZE entries. initView sets
 * up the list and the empty text. initData requests page 1 directly from the service, and the
 * success callback fills the nested CommissionAdapter and shows or hides the empty text.
 * onDestroyView clears the view fields, so a reply that arrives later is ignored.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.R;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.CommissionRecordVo;
import app.zalletix.remote.NetFactory;

/**
 * The newest commissions the account earned, one page.
 */
public class CommissionDetailsFragment extends BaseFragment {

    /**
     * The number of entries asked for in the one page; with 20, a 21st record is not shown.
     */
    private static final int PAGE_SIZE = 20;

    private CommissionAdapter adapter;
    private TextView tvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_record_list, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView recyclerView = pageView.findViewById(R.id.rv_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommissionAdapter();
        recyclerView.setAdapter(adapter);
        tvEmpty = pageView.findViewById(R.id.tv_record_list_empty);
    }

    @Override
    public void initData() {
        super.initData();
        NetFactory.SERVICE_API.getCommissionRecords(1, PAGE_SIZE)
                .subscribe(new SuccessObserver<PageInationEntity<CommissionRecordVo>>() {
                    @Override
                    public void onSuccess(PageInationEntity<CommissionRecordVo> model) {
                        // The request can outlive the view. After onDestroyView these fields are
                        // null, and updating the list then would touch views that no longer exist.
                        if (adapter == null || tvEmpty == null) {
                            return;
                        }
                        // A null list becomes an empty one in the adapter, so the empty text then
                        // shows.
                        adapter.setNewData(model.getList());
                        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the pending callback can tell the view is gone.
        adapter = null;
        tvEmpty = null;
    }

    /**
     * One commission: what, when and how much.
     */
    static class CommissionAdapter extends BaseQuickAdapter<CommissionRecordVo, BaseViewHolder> {

        /**
         * Reuses the balance record row layout; the data is set later through setNewData.
         */
        CommissionAdapter() {
            super(R.layout.item_balance_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommissionRecordVo item) {
            // Every amount gets a plus sign, so 8.8 shows as "+8.8"; the text colour is left as
            // the layout sets it.
            helper.setText(R.id.tv_balance_details_title, item.getTitle())
                    .setText(R.id.tv_balance_details_time, item.getCreateTime())
                    .setText(R.id.tv_balance_details_amount, "+" + item.getAmount());
        }
    }
}
