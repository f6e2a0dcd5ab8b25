/*
 * Binds each second-level category in BaseQuickAdapter's convert and fills a TAGFlowLayout with
 * one inflated tile per third-level category, each with a name and a picture loaded through
 * Decoration. A tile tap does something only after setClassify(1): then the category code is put
 * on the app object and the store category page opens.
 */
package app.zalletix.zpage.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.model.javabean.classifybean.PlatformSecondaryClassificationBean;
import app.zalletix.model.javabean.classifybean.PlatformThirdClassificationBean;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The right pane of the platform categories: a section title and the category tiles under it.
 * In classify mode (1) a tile opens the store's category page on that category.
 */
public class PlatformSecondaryClassificationAdapter extends BaseQuickAdapter<PlatformSecondaryClassificationBean, BaseViewHolder> {

    private final Context context;
    /**
     * Defaults to 0, and in that mode taps on tiles are ignored.
     */
    private int classify;

    public PlatformSecondaryClassificationAdapter(int layoutResId, List<PlatformSecondaryClassificationBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setDataList(List<PlatformSecondaryClassificationBean> list) {
        // Replaces the whole data set through BaseQuickAdapter.setNewData.
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformSecondaryClassificationBean item) {
        // The normal layout is always shown and the select layout always hidden, whatever a
        // recycled row showed before.
        helper.getView(R.id.ll_item_platform_classify_activity_secondary_select).setVisibility(View.GONE);
        helper.getView(R.id.ll_item_platform_classify_activity_secondary_normal).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_item_platform_classify_activity_secondary_tagName_normal, item.getName() == null ? "" : item.getName());
        TAGFlowLayout tiles = helper.getView(R.id.fl_item_platform_classify_tiles);
        tiles.setVisibility(View.VISIBLE);
        // Recycled rows still hold their old tiles, so the tiles are cleared before refilling;
        // with a null list the row ends with no tiles.
        tiles.removeAllViews();
        if (item.getList() == null) {
            return;
        }
        for (PlatformThirdClassificationBean third : item.getList()) {
            View tile = LayoutInflater.from(context).inflate(R.layout.item_platform_classify_tile, tiles, false);
            ((TextView) tile.findViewById(R.id.tv_platform_tile_name)).setText(third.getName());
            Decoration.dealPic(context, third.getPicUrl(), (ImageView) tile.findViewById(R.id.iv_platform_tile_pic), 0, 0, null,
                    Decoration.createPlaceholderDrawable(context));
            tile.setOnClickListener(v -> {
                if (classify == 1) {
                    // StoreClassifyActivity.start takes only a context, so the code reaches that
                    // page through this shared field, which is set just before.
                    App.getContext().catageCode = third.getCategoryCode();
                    StoreClassifyActivity.start(context);
                }
            });
            tiles.addView(tile);
        }
    }
}
