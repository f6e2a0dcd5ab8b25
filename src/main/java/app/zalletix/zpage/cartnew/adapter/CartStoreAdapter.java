/*
 * Supplies one vlayout section holding a single store header row, bound from a title and a label
 * fixed at construction, so showing a different header needs a new adapter.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.zalletix.R;

/**
 * The header row of one store in the cart: its name and label.
 */
public class CartStoreAdapter extends DelegateAdapter.Adapter<CartStoreAdapter.StoreHolder> {

    private final String title;
    private final String label;

    public CartStoreAdapter(String title, String label) {
        this.title = title;
        this.label = label;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        holder.title.setText(title);
        // A null or empty label hides the tag instead of leaving an empty box; TextUtils.isEmpty
        // treats null as empty.
        holder.label.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        holder.label.setText(label);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, which the SingleLayoutHelper lays out.
        return 1;
    }

    /**
     * Looks up both views once when the row is inflated, not on every bind.
     */
    static class StoreHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView label;

        StoreHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_cart_store_title);
            label = itemView.findViewById(R.id.tv_cart_store_label);
        }
    }
}
