/*
 * A full-width dialog with the tip layout, whose close button dismisses it; HoriPayActivity shows
 * a new one each time its data is set up.
 */
package app.zalletix.zpage.balance;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

public class PayTipDialog extends BaseDialog {

    public static PayTipDialog newInstance(Context context) {
        Bundle args = new Bundle();
        PayTipDialog fragment = new PayTipDialog(context);
        return fragment;
    }

    public PayTipDialog(Context context) {
        super(context);
        this.contentView(R.layout.dialog_paytip);
        this.layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // init has to follow contentView, since it looks up the close button in the layout set
        // there.
        init();

    }

    public void init() {
        findViewById(R.id.tv_close).setOnClickListener(view -> {
            dismiss();
        });
    }
}
