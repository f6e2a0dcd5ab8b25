/*
 * Holds the sessions as tabs and keeps a selected flag on each entity; the selected tab is drawn
 * in a distinct color. Tapping a tab selects it and moves the bound ViewPager, and swiping the
 * pager selects its tab through the page listener. notifyTitle lets a page report a session's new
 * status so that its tab text updates.
 */
package app.zalletix.zpage.spike_new;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.PromotionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash-sale sessions as a row of tabs: each shows its start time and its status; tapping
 * one shows its page, and paging selects its tab.
 */
public class SpikeNewTitleAdapter extends RecyclerView.Adapter<SpikeNewTitleAdapter.Holder> {

    /**
     * setList copies the entity references, so the setStatus and setSelected calls here also
     * change the caller's objects.
     */
    private final List<PromotionEntity> list = new ArrayList<>();
    /**
     * Null until bindViewPager; a tap then only changes the selection.
     */
    private ViewPager viewPager;

    public void setList(List<PromotionEntity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * The session at position has moved on to status.
     */
    public void notifyTitle(int position, int status) {
        // An out-of-range position is ignored, with no error.
        if (position >= 0 && position < list.size()) {
            list.get(position).setStatus(status);
            notifyItemChanged(position);
        }
    }

    private void select(int position) {
        for (int i = 0; i < list.size(); i++) {
            // Exactly one tab is marked for an in-range position; an out-of-range one, such as -1,
            // clears them all.
            list.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * "2024-05-01 10:00:00" gives "10:00"; other text is shown as it is.
     */
    static String startClock(String startTime) {
        // Characters 11 to 15 are the hour and minute of a "yyyy-MM-dd HH:mm:ss" value. A string
        // shorter than 16 characters is returned whole, and null gives an empty string.
        if (startTime != null && startTime.length() >= 16) {
            return startTime.substring(11, 16);
        }
        return startTime == null ? "" : startTime;
    }

    static String statusText(int status) {
        // These are the same codes as SpikeCommodityAdapter's STATUS_ constants; any other code
        // leaves the status blank.
        switch (status) {
            case 1:
                return "即将开始";
            case 2:
                return "抢购中";
            case 3:
                return "已结束";
            default:
                return "";
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spike_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PromotionEntity entity = list.get(position);
        holder.time.setText(startClock(entity.getStartTime()));
        holder.status.setText(statusText(entity.getStatus()));
        int color = entity.isSelected() ? Color.parseColor("#FF4040") : Color.parseColor("#333333");
        holder.time.setTextColor(color);
        holder.status.setTextColor(color);
        holder.itemView.setOnClickListener(v -> {
            // Read before select: its notifyDataSetChanged leaves no adapter position until the
            // next layout.
            int clicked = holder.getAdapterPosition();
            select(clicked);
            if (viewPager != null) {
                // If the page changes, the pager's onPageSelected runs select again through the
                // bindViewPager listener.
                viewPager.setCurrentItem(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.spike_title_time);
            status = itemView.findViewById(R.id.spike_title_status);
        }
    }
}
