/*
 * Feeds a RecyclerView with commodity rows, each showing picture, name and price. setList replaces
 * the adapter's own list and refreshes every row, onBindViewHolder reads the commodity at the
 * row's position from that list, and Holder keeps the three views found once per inflated row.
 */
package app.zalletix.dialog.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * The products listed in ProdetailCommodityPop: picture, name and price.
 */
public class ProDetailCommodityPopAdapter extends RecyclerView.Adapter<ProDetailCommodityPopAdapter.Holder> {

    /**
     * Owned list: setList copies the caller's items in, so later changes to the caller's list
     * don't reach the adapter.
     */
    private final List<CategoryCommoditiesResult.ListBean> listBeans = new ArrayList<>();

    public void setList(List<CategoryCommoditiesResult.ListBean> list) {
        listBeans.clear();
        if (list != null) {
            listBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; items changed through it show on screen only
     * after a notify call.
     */
    public List<CategoryCommoditiesResult.ListBean> getListBeans() {
        return listBeans;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prodetail_commodity_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryCommoditiesResult.ListBean bean = listBeans.get(position);
        holder.name.setText(bean.getCommodityName());
        // The price text is the yuan sign followed by finalPrice as stored, so "12.50" shows as
        // "¥12.50".
        holder.price.setText("¥" + bean.getFinalPrice());
        GlideNUtils.loadImage(holder.itemView.getContext(), bean.getCommodityUrl(), holder.pic);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pop_commodity_pic);
            name = itemView.findViewById(R.id.tv_pop_commodity_name);
            price = itemView.findViewById(R.id.tv_pop_commodity_price);
        }
    }
}
