/*
 * Shows each picture URL of the list in an item_poster_img row, loading it into the row's image
 * view through GlideNUtils with the adapter's context.
 */
package app.zalletix.zpage.prodetails.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;

/**
 * The pictures chosen for the poster.
 */
public class PosterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PosterAdapter(List<String> data) {
        super(R.layout.item_poster_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.iv_poster_img);
        GlideNUtils.loadImage(mContext, url, imageView);
    }
}
