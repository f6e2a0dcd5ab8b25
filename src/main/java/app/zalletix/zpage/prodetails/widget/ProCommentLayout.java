/*
 * Inflates layout_pro_comment in a vertical layout and fills it from two results.
 * bindCommentNumber writes the evaluation count into the title and shows the good rate only when
 * one is given. bindCommentData rebuilds the comment rows from the list, each row with a blurred
 * nickname, the time, the content and the avatar.
 */
package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.common.utils.PhoneUtils;
import app.zalletix.entity.resulte.AllPublishNumberResult;
import app.zalletix.entity.resulte.AllPublishResult;

/**
 * The product page's evaluations: their count, the good rate and the first few.
 */
public class ProCommentLayout extends LinearLayout {

    private final TextView tvCount;
    private final TextView tvGoodRate;
    private final TextView tvEmpty;
    private final LinearLayout llComments;
    private String commodityId;

    public ProCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_pro_comment, this, true);
        tvCount = findViewById(R.id.tv_comment_count);
        tvGoodRate = findViewById(R.id.tv_comment_good_rate);
        tvEmpty = findViewById(R.id.tv_comment_empty);
        llComments = findViewById(R.id.ll_comments);
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void bindCommentNumber(AllPublishNumberResult number) {
        if (number == null) {
            // A null result leaves the title and the rate as they were.
            return;
        }
        tvCount.setText("商品评价(" + number.getAllNumber() + ")");
        if (TextUtils.isEmpty(number.getGoodRate())) {
            tvGoodRate.setVisibility(GONE);
        } else {
            tvGoodRate.setVisibility(VISIBLE);
            tvGoodRate.setText("好评率" + number.getGoodRate());
        }
    }

    public void bindCommentData(AllPublishResult result) {
        // Rows are cleared first, so a second bind replaces the rows rather than adding to them.
        // An empty result then shows the empty text with no old rows left behind.
        llComments.removeAllViews();
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            tvEmpty.setVisibility(VISIBLE);
            return;
        }
        tvEmpty.setVisibility(GONE);
        // Every entry in the list gets a row; no limit applies here, so the rows shown are exactly
        // those the result carries.
        for (AllPublishResult.ListBean bean : result.getList()) {
            // Inflated with attachToRoot false, so the row takes its layout parameters from
            // llComments and is added explicitly below.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_pro_comment, llComments, false);
            ImageView head = item.findViewById(R.id.iv_comment_head);
            ((TextView) item.findViewById(R.id.tv_comment_name)).setText(PhoneUtils.blurPhone(bean.getNickName()));
            ((TextView) item.findViewById(R.id.tv_comment_time)).setText(bean.getCreateTime());
            ((TextView) item.findViewById(R.id.tv_comment_content)).setText(bean.getContent());
            GlideNUtils.loadUserIcon(getContext(), head, bean.getAvatarUrl());
            llComments.addView(item);
        }
    }
}
