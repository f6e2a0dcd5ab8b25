/*
 * Lists matched stores and tracks one picked row. setData replaces the stores and clears the pick;
 * a tap marks its row selected, rebinds all rows and hands that store to the observer. With type 0
 * at most three stores are shown, while getStoreData still counts all of them.
 */
package app.zalletix.dialog.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.MacthedStoreEntity;

/**
 * The stores near the address; a tap picks one and tells the observer.
 */
public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type 0 is the store dialog's short list of at most three stores.
     */
    private static final int SHORT_LIST = 3;

    private final int type;
    private final List<MacthedStoreEntity> data = new ArrayList<>();
    private BaseObserver<MacthedStoreEntity> observer;
    /**
     * Index of the picked row, -1 for none; onBindViewHolder turns it into each row's selected
     * state.
     */
    private int selected = -1;

    public StoreAdapter(int type) {
        this.type = type;
    }

    public void setObserver(BaseObserver<MacthedStoreEntity> observer) {
        this.observer = observer;
    }

    public void setData(List<MacthedStoreEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = -1;
        notifyDataSetChanged();
    }

    /**
     * How many of the stores deliver, and how many offer self-pickup.
     */
    public int[] getStoreData() {
        // Counts run over every store held, not only the rows shown, and a store that both
        // delivers and offers pickup adds to both; stores marked delivery, pickup and both give
        // {2, 2}.
        int[] counts = new int[2];
        for (MacthedStoreEntity entity : data) {
            if (entity.isDelivery()) {
                counts[0]++;
            }
            if (entity.isSelfPick()) {
                counts[1]++;
            }
        }
        return counts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_store, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MacthedStoreEntity entity = data.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_dialog_store_name)).setText(entity.getStoreName());
        ((TextView) view.findViewById(R.id.tv_dialog_store_address)).setText(entity.getStoreAddress());
        view.setSelected(position == selected);
        view.setOnClickListener(v -> {
            // The holder's current position marks the right row even after changes, and
            // notifyDataSetChanged rebinds every row so the previous pick loses its selected
            // state.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (observer != null) {
                observer.onNext(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With type 0, five stores give 3 and two stores give 2; any other type shows all stores.
        return type == 0 ? Math.min(SHORT_LIST, data.size()) : data.size();
    }
}
