/*
 * Lists recent buyers in a RecyclerView, one row per entity, with the name as text and the avatar
 * loaded by Glide.
 */
package app.zalletix.zpage.spike_new;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.FightTogetherEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who bought lately, in a row: avatar and name.
 */
public class SpikePersonAdapter extends RecyclerView.Adapter<SpikePersonAdapter.Holder> {

    private final List<FightTogetherEntity> list = new ArrayList<>();

    /**
     * A null list clears the rows.
     */
    public void setList(List<FightTogetherEntity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FightTogetherEntity entity = list.get(position);
        holder.name.setText(entity.getName());
        // Each bind starts a new load into the holder's image, so a recycled row shows this
        // entity's avatar.
        Glide.with(holder.itemView.getContext()).load(entity.getImageUrl()).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.spike_person_avatar);
            name = itemView.findViewById(R.id.spike_person_name);
        }
    }
}
