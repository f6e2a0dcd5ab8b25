/*
 * Shows one invited customer in a row inflated from layout_app_share: the nickname, or the phone
 * when there is none, and the time the invite was taken.
 */
package app.zalletix.zpage.me.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.ShareVo;

/**
 * One invited customer of the invite list: name (or phone) and when the invite was taken.
 */
public class Layout_AppShare extends LinearLayout {

    private final TextView tvName;
    private final TextView tvTime;

    public Layout_AppShare(Context context) {
        this(context, null);
    }

    public Layout_AppShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attach set to true, so the layout becomes this view's child and the finds
        // below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_app_share, this, true);
        tvName = findViewById(R.id.tv_share_name);
        tvTime = findViewById(R.id.tv_share_time);
    }

    public void bindData(ShareVo.CustomerBean customer) {
        // A null or empty nickname falls back to the phone, so a customer without a nickname is
        // shown by phone.
        tvName.setText(!TextUtils.isEmpty(customer.getNickName()) ? customer.getNickName() : customer.getPhone());
        tvTime.setText(customer.getReceiveTime());
    }
}
