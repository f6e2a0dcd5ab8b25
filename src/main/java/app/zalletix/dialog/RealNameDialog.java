/*
 * Plain notice dialog inflated from real_name_dialog, dimmed to 0.6 behind it, and closed by a
 * touch outside it or by its confirm button.
 */
package app.zalletix.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class RealNameDialog extends BaseDialog {

    @SuppressLint("InflateParams")
    public RealNameDialog(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.real_name_dialog, null);
        ButterKnife.bind(this, view);
        contentView(view)
                .canceledOnTouchOutside(true)
                .dimAmount(0.6f);
    }


    @OnClick({ R.id.tvConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                dismiss();
                break;
        }
    }

    /**
     * Only forwards to the base dismiss and adds no behaviour of its own.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

}
