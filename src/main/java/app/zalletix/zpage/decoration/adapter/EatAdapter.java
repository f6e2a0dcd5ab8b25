/*
 * Lists articles as picture cards with a title. setDataList and empty replace the shown items and
 * refresh the whole list. A tap passes the article's page id and this adapter's type to
 * DecorationClickProxy.
 */
package app.zalletix.zpage.decoration.adapter;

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
import app.zalletix.entity.resulte.EatEntity;
import app.zalletix.zpage.decoration.DecorationClickProxy;

/**
 * "吃什么" articles as picture cards; a tap opens the article's decorated page. Type 0 is the
 * grid of a list screen, type 1 the cards inside a decorated page.
 */
public class EatAdapter extends RecyclerView.Adapter<EatAdapter.EatHolder> {

    private final int type;
    private final List<EatEntity> dataList = new ArrayList<>();

    public EatAdapter(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDataList(List<EatEntity> list) {
        // The items are added to the adapter's own list, so later changes to the caller's list do
        // not show. A null list clears the cards.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows no articles.
     */
    public void empty() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EatHolder holder, int position) {
        EatEntity entity = dataList.get(position);
        holder.title.setText(entity.getTitle());
        GlideNUtils.loadImageForRadius(holder.itemView.getContext(), entity.getImageUrl(), holder.pic);
        // The entity is captured at bind time, and the listener is replaced on every bind, so a
        // recycled card opens the article it currently shows.
        holder.itemView.setOnClickListener(v ->
                DecorationClickProxy.getInstance().jumpEatProDetail(v.getContext(), entity.getPageId(), type));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class EatHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;

        EatHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            pic = itemView.findViewById(R.id.iv_eat_pic);
            title = itemView.findViewById(R.id.tv_eat_title);
        }
    }
}
