/*
 * Shows one flash-sale session as a list whose adapter position 0 is a header and whose positions
 * 1 onward map to the goods at list index position - 1. The session status is read from the held
 * PromotionEntity, or is -1 when none is set, and the header and every buy button are bound from
 * it. The header's countdown callback writes the next status back into that same entity and
 * rebinds every row, so the buy buttons follow the new status, and only then tells the finish
 * observer.
 */
package app.zalletix.zpage.spike;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.view.controls.CountDownTimeView;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A flash-sale session's goods under a header that counts down to the session's start (not yet
 * started) or end (running). When that countdown ends the session moves on to its next status
 * and the finish observer hears true.
 */
public class SpikeCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Session statuses: not started, running, ended. */
    public static final int STATUS_NOT_STARTED = 1;
    /**
     * These values are compared with entity.getStatus(); status() yields -1 when no entity is set,
     * which matches none of them.
     */
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_ENDED = 3;

    /**
     * Only position 0 gets TYPE_HEAD; every other position is a goods row.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    /** The session's place among the page's sessions. */
    private final int index;
    /**
     * Held by reference, not copied: the countdown callback calls setStatus on it, so whoever
     * passed it in sees the new status too.
     */
    private PromotionEntity entity;
    /**
     * The adapter's own list; setList and addList copy elements in, so later changes to the
     * caller's list do not reach it.
     */
    private final List<CategoryCommoditiesResult.ListBean> list = new ArrayList<>();
    /**
     * Optional; the countdown callback checks it for null before calling onNext.
     */
    private BaseObserver<Boolean> finishObserver;

    public SpikeCommodityAdapter(int index) {
        this.index = index;
    }

    public void setFinishObserver(BaseObserver<Boolean> finishObserver) {
        this.finishObserver = finishObserver;
    }

    /**
     * Rebinds every row, because both the header and each buy button depend on the entity's
     * status.
     */
    public void setEntity(PromotionEntity entity) {
        this.entity = entity;
        notifyDataSetChanged();
    }

    /**
     * A null list clears the goods; the header row still remains.
     */
    public void setList(List<CategoryCommoditiesResult.ListBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addList(List<CategoryCommoditiesResult.ListBean> list) {
        if (!ListUtils.isEmpty(list)) {
            // getItemCount() counts the header, so this is the adapter position just past the last
            // good. For example, with 5 goods the count is 6, and new goods are inserted from
            // position 6 onward.
            int start = getItemCount();
            this.list.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * The buy button's text for a session status: -1 (no promotion) and running can be bought.
     */
    public static void changeText(int status, Context context, TextView textView) {
        // Status 2, -1 and any value other than 1 or 3 fall to the default branch, which gives the
        // buyable text and background.
        switch (status) {
            case STATUS_NOT_STARTED:
                textView.setText("即将开抢");
                textView.setBackgroundColor(Color.parseColor("#999999"));
                break;
            case STATUS_ENDED:
                textView.setText("已结束");
                textView.setBackgroundColor(Color.parseColor("#999999"));
                break;
            default:
                textView.setText("马上抢");
                textView.setBackgroundColor(Color.parseColor("#FF4040"));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty list still shows one row.
        return list.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.item_spike_head, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_spike_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            bindHead((HeadHolder) holder);
        } else {
            // Position 1 is list index 0, because the header takes position 0.
            bindItem((ItemHolder) holder, list.get(position - 1));
        }
    }

    private int status() {
        return entity == null ? -1 : entity.getStatus();
    }

    private void bindHead(HeadHolder holder) {
        // Runs first on every bind, before any branch, including the branches that hide the view
        // or return early.
        holder.timeView.cancleTime();
        if (entity == null) {
            holder.title.setText("");
            holder.timeView.setVisibility(View.GONE);
            return;
        }
        holder.title.setText(entity.getName());
        // An ended session shows no countdown; its name gets a suffix instead.
        if (status() == STATUS_ENDED) {
            holder.timeView.setVisibility(View.GONE);
            holder.title.setText(entity.getName() + " 已结束");
            return;
        }
        holder.timeView.setVisibility(View.VISIBLE);
        // Captured once per bind, so the callback acts on the status at bind time. If the session
        // has not started, the countdown runs to the start time and then sets status 2; the rebind
        // then counts to the end time. If it is running, the countdown runs to the end time and
        // then sets status 3, and the next bind hides the countdown.
        boolean notStarted = status() == STATUS_NOT_STARTED;
        holder.timeView.setHintText(notStarted ? "距开始：" : "距结束：");
        holder.timeView.setCountDownTime(notStarted ? entity.getStartTime() : entity.getEndTime(), () -> {
            entity.setStatus(notStarted ? STATUS_RUNNING : STATUS_ENDED);
            // Rebinds the header and all goods rows, so the header switches countdown and each buy
            // button switches its text and listener.
            notifyDataSetChanged();
            if (finishObserver != null) {
                finishObserver.onNext(true);
            }
        });
    }

    private void bindItem(ItemHolder holder, CategoryCommoditiesResult.ListBean item) {
        Context context = holder.itemView.getContext();
        holder.name.setText(item.getCommodityName());
        holder.price.setText("¥" + item.getFinalPrice());
        // A null source price leaves the field blank rather than showing a bare currency sign.
        holder.sourcePrice.setText(item.getSourcePrice() == null ? "" : "¥" + item.getSourcePrice());
        holder.sold.setText("已抢" + (item.getSoldNum() == null ? "0" : item.getSoldNum()) + "件");
        if (!ListUtils.isEmpty(item.getCommodityPicUrls())) {
            Glide.with(context).load(item.getCommodityPicUrls().get(0)).into(holder.pic);
        } else {
            // When there is no picture, a null load is still issued, so a recycled row does not
            // keep the previous good's picture.
            Glide.with(context).load((String) null).into(holder.pic);
        }
        changeText(status(), context, holder.buy);
        holder.itemView.setOnClickListener(v -> DecorationClickProxy.getInstance().jumpProDetail(context, item.getStoreCommodityId()));
        // Only status 2 (running) or -1 (no entity) makes buy add to the cart. Otherwise the
        // listener is cleared, so a recycled row cannot keep an earlier good's handler.
        if (status() == STATUS_RUNNING || status() == -1) {
            holder.buy.setOnClickListener(v -> DecorationClickProxy.getInstance().addShopCart(holder.pic, item));
        } else {
            holder.buy.setOnClickListener(null);
        }
    }

    /**
     * View lookups for the header row, done once per holder.
     */
    static class HeadHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final CountDownTimeView timeView;

        HeadHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.spike_head_title);
            timeView = itemView.findViewById(R.id.spike_head_time);
        }
    }

    /**
     * View lookups for a goods row, done once per holder.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;
        final TextView sourcePrice;
        final TextView sold;
        final TextView buy;

        ItemHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.spike_commodity_pic);
            name = itemView.findViewById(R.id.spike_commodity_name);
            price = itemView.findViewById(R.id.spike_commodity_price);
            sourcePrice = itemView.findViewById(R.id.spike_commodity_source_price);
            sold = itemView.findViewById(R.id.spike_commodity_sold);
            buy = itemView.findViewById(R.id.spike_commodity_buy);
        }
    }
}
