/*
 * Builds one row per open group, in list order, inside a vertical LinearLayout. Each call to
 * setGroupData discards the previous rows first. Every join button reports its group's number to
 * the listener set through setOnGroupBuyListener.
 */
package app.zalletix.zpage.groupbuy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.common.utils.PhoneUtils;
import app.zalletix.model.javabean.GroupBuyInfoBean;

/**
 * The open groups of a group-buy product, each with who opened it, how many people it still
 * needs and a button to join it.
 */
public class GroupBuyLooperLayout extends LinearLayout {

    private OnGroupBuyListener listener;

    public GroupBuyLooperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGroupData(List<GroupBuyInfoBean.ListBean> groups) {
        removeAllViews();
        // A null list leaves the layout empty, because the old rows are already gone.
        if (groups == null) {
            return;
        }
        for (GroupBuyInfoBean.ListBean group : groups) {
            // Inflated with this layout as parent but not attached, so the row gets this layout's
            // parameters and is then added explicitly.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_group_buy_looper, this, false);
            ImageView head = item.findViewById(R.id.iv_group_head);
            GlideNUtils.loadUserIcon(getContext(), head, group.getAvatarUrl());
            ((TextView) item.findViewById(R.id.tv_group_name)).setText(PhoneUtils.blurPhone(group.getNickName()));
            ((TextView) item.findViewById(R.id.tv_group_lack)).setText("还差" + group.getLackNum() + "人成团");
            item.findViewById(R.id.tv_group_join).setOnClickListener(v -> {
                // The listener is read when the button is tapped, so one set after the data is
                // shown still gets the taps. With none set, taps do nothing.
                if (listener != null) {
                    listener.onGroupBuy(group.getGroupNo());
                }
            });
            addView(item);
        }
    }

    public void setOnGroupBuyListener(OnGroupBuyListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the groups shown.
     */
    public void release() {
        removeAllViews();
    }

    public interface OnGroupBuyListener {
        /**
         * @param groupNo the group to join
         */
        void onGroupBuy(String groupNo);
    }
}
