/*
 * Supplies one fixed title cell to a vlayout DelegateAdapter, present or absent according to the
 * flag given to setData. The caller decides when the title shows. The cell binds no data, so
 * onBindViewHolder leaves the inflated layout unchanged.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import app.zalletix.R;

/**
 * The "recommended for you" title above the recommended goods; shown only while there are some.
 */
public class CartForUTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private boolean show;

    /**
     * Notifies on every call, even when the flag has not changed.
     */
    public void setData(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_foru_title, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A count of 0 drops the cell from the combined list.
        return show ? 1 : 0;
    }
}
