/*
 * Renders one vlayout linear section. Position 0 is a header with the count and a clear button,
 * and positions 1 to n show list entries 0 to n-1. The clear button sends every entry's item id to
 * CartNPresenter.deleteShopCartItems, so bindP must run first. The list is held by reference, and
 * the section disappears when the list is empty.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.zpage.cartnew.presenter.CartNPresenter;

/**
 * The items that can no longer be bought, from all stores, under a header whose button deletes
 * them all.
 */
public class ExpiredCommodityAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final List<ShoppingCartBean.InvalidPartitionBean> list;
    /**
     * Null until bindP runs; a tap on clear before that does nothing.
     */
    private CartNPresenter presenter;

    public ExpiredCommodityAdapter(List<ShoppingCartBean.InvalidPartitionBean> list) {
        this.list = list;
    }

    public void bindP(CartNPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The cart item ids of all expired items.
     */
    public List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        // One id per entry, in list order; duplicates are kept.
        for (ShoppingCartBean.InvalidPartitionBean bean : list) {
            ids.add(bean.getItemId());
        }
        return ids;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; onCreateViewHolder picks the layout from this type.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_cart_expired_header : R.layout.item_cart_expired;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_expired_count)).setText("失效商品" + list.size() + "件");
            // Set on each bind of the header. getAllIds runs at tap time, so it reads the list as
            // it stands then.
            view.findViewById(R.id.tv_expired_clear).setOnClickListener(v -> {
                if (presenter != null) {
                    presenter.deleteShopCartItems(getAllIds());
                }
            });
            return;
        }
        // Shifted by one for the header: with three entries, row 2 shows list.get(1).
        ShoppingCartBean.InvalidPartitionBean bean = list.get(position - 1);
        ((TextView) view.findViewById(R.id.tv_expired_name)).setText(bean.getCommodityName());
        ((TextView) view.findViewById(R.id.tv_expired_reason)).setText(bean.getInvalidReason());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows, not even the header; three entries give four rows.
        return list.isEmpty() ? 0 : list.size() + 1;
    }
}
