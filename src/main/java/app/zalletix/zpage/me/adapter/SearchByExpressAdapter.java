package app.zalletix.zpage.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.ByExpressBean;

/**
 * Rows of the express search; an entry carries no data of its own, so each row shows its number.
 */
public class SearchByExpressAdapter extends BaseQuickAdapter<ByExpressBean, BaseViewHolder> {

    public SearchByExpressAdapter(List<ByExpressBean> data) {
        super(R.layout.item_search_by_express, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ByExpressBean item) {
        helper.setText(R.id.tv_item_search_express_name, "快递 " + (helper.getAdapterPosition() + 1));
    }
}
