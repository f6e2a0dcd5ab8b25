/*
 * Binds each collected content row to a check box. The box shows or hides according to the
 * adapter's manage flag, and its state is written back into the entry, so selections survive
 * scrolling.
 */
package app.zalletix.zpage.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.me.CollectContentBean;

/**
 * Collected contents. Outside manage mode each row has a check box bound to the entry's select
 * flag.
 */
public class CollectContentAdapter extends BaseQuickAdapter<CollectContentBean, BaseViewHolder> {

    private boolean isManage;

    public CollectContentAdapter(int layoutResId, List<CollectContentBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the flag; rows already on screen change when the adapter next binds them.
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectContentBean item) {
        CheckBox check = helper.getView(R.id.ck_item_collect_select);
        check.setVisibility(isManage ? View.GONE : View.VISIBLE);
        // The old listener is removed first because a recycled row keeps it, and setChecked would
        // otherwise write this row's state into the entry the row showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isSelect());
        check.setOnCheckedChangeListener((button, checked) -> item.setSelect(checked));
    }
}
