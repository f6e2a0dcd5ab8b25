/*
 * Binds each collected goods row to a check box whose state is kept in the entry's select flag, so
 * selections survive scrolling.
 */
package app.zalletix.zpage.me.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.me.CollectShopBean;

/**
 * Collected goods, each with a check box bound to the entry's select flag.
 */
public class CollectShopAdapter extends BaseQuickAdapter<CollectShopBean, BaseViewHolder> {

    public CollectShopAdapter(int layoutResId, List<CollectShopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectShopBean item) {
        CheckBox check = helper.getView(R.id.ck_item_collect_select);
        // Cleared before setChecked because a recycled row still holds the listener of the entry
        // it showed before, and that entry would otherwise receive this entry's state.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isSelect());
        check.setOnCheckedChangeListener((button, checked) -> item.setSelect(checked));
    }
}
