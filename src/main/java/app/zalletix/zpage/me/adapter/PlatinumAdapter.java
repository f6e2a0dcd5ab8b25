/*
 * Binds each platinum benefit to a row that shows its drawable icon and its name.
 */
package app.zalletix.zpage.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.me.PlatinumBean;

/**
 * The platinum member benefits: icon and text of each.
 */
public class PlatinumAdapter extends BaseQuickAdapter<PlatinumBean, BaseViewHolder> {

    public PlatinumAdapter(int layoutResId, List<PlatinumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatinumBean item) {
        ImageView icon = helper.getView(R.id.iv_item_platinum_icon);
        // getIcon is used as a drawable resource id, so it must name an existing drawable.
        icon.setImageResource(item.getIcon());
        helper.setText(R.id.tv_item_platinum_name, item.getName());
    }
}
