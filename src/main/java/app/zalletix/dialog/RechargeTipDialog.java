/*
 * Dialog showing a recharge tip text set by the caller, dimmed to 0.5 and not closed by outside
 * touches; the close icon dismisses it.
 */
package app.zalletix.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 充值提示框
 */
public class RechargeTipDialog extends BaseDialog {

    @BindView(R.id.disBt)
    ImageView disBt;
    @BindView(R.id.tip)
    TextView tip;

    /**
     * Inflation and binding happen during construction, so setData can be called right after the
     * constructor returns.
     */
    public RechargeTipDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rechage_tip, null);
        ButterKnife.bind(this, view);
        contentView(view)
                .dimAmount(0.5f)
                .canceledOnTouchOutside(false);
    }

    /**
     * The string is shown as given; if the tip view is not bound, the call does nothing.
     */
    @SuppressLint("SetTextI18n")
    public void setData(String tipStr) {
        if (tip != null) {
            tip.setText(tipStr);
        }
    }

    @OnClick(R.id.disBt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disBt:
                dismiss();
                break;
            default:
                break;
        }
    }

}
