/*
 * Binds each third-level category bean to a tab row, with its checked flag driving the selected
 * state, text colour and background together.
 */
package app.zalletix.zpage.store.adapter;

import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.classifybean.StoreThirdClassificationBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The third-level category tabs of the category page; the checked one is highlighted.
 */
public class StoreThirdClassifyAdapter extends BaseQuickAdapter<StoreThirdClassificationBean, BaseViewHolder> {

    public StoreThirdClassifyAdapter(List<StoreThirdClassificationBean> data) {
        super(R.layout.item_store_third_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreThirdClassificationBean item) {
        TextView name = helper.getView(R.id.tv_third_classify_name);
        name.setText(item.getName());
        // Selected state, colour and background are set on every bind, in both cases, so a
        // recycled row never keeps the look of the tab it showed before.
        name.setSelected(item.isChecked());
        name.setTextColor(name.getResources().getColor(item.isChecked() ? R.color.white : R.color.tv_color_666));
        // Checked tabs get bg_third_classify_checked with white text; all others get
        // bg_third_classify_normal with tv_color_666.
        name.setBackgroundResource(item.isChecked() ? R.drawable.bg_third_classify_checked : R.drawable.bg_third_classify_normal);
    }
}
