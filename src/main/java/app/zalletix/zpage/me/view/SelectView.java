package app.zalletix.zpage.me.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A row of choices on the member card page; the page only holds and releases it.
 */
public class SelectView extends LinearLayout {

    public SelectView(Context context) {
        super(context);
    }
}
