/*
 * Binds each followed store row to its store number and a check box. The box follows the manage
 * flag, and its state is kept in the store's select flag.
 */
package app.zalletix.zpage.me.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.entity.resulte.CollectStoreResult;

/**
 * Followed stores. Outside manage mode each row has a check box bound to the store's select flag.
 */
public class CollectStoreAdapter extends BaseQuickAdapter<CollectStoreResult.ListBean, BaseViewHolder> {

    private boolean isManage;

    public CollectStoreAdapter(int layoutResId, List<CollectStoreResult.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Takes effect on rows as they are next bound, not on rows already drawn.
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectStoreResult.ListBean item) {
        // For example, store id 1024 shows as "门店编号：1024".
        helper.setText(R.id.tv_item_collect_store_id, "门店编号：" + item.getStoreId());
        CheckBox check = helper.getView(R.id.ck_item_collect_select);
        check.setVisibility(isManage ? View.GONE : View.VISIBLE);
        // Detached before setChecked so that the recycled row's earlier listener does not write
        // into the store it showed last.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isSelect());
        check.setOnCheckedChangeListener((button, checked) -> item.setSelect(checked));
    }
}
