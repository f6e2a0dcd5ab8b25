package app.zalletix.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

/**
 * Tells that too many people are buying right now (server code 990407); the button closes it.
 */
public class LimitingDialog extends BaseDialog {

    public LimitingDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_limiting, null);
        view.findViewById(R.id.tv_limiting_sure).setOnClickListener(v -> dismiss());
        contentView(view)
                .canceledOnTouchOutside(true)
                .dimAmount(0.6f);
    }
}
