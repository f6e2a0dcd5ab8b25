package app.zalletix.zpage.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.zalletix.R;

/**
 * The "see more" row under the first invited customers; its owner sets the click.
 */
public class Layout_SeeMore extends LinearLayout {

    public Layout_SeeMore(Context context) {
        this(context, null);
    }

    public Layout_SeeMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_see_more, this, true);
    }
}
