/*
 * Dialog wrapping a RedEnvelopeView that shows one received red envelope. The dialog starts the
 * view's own show after it appears, clears the view on dismiss, and closes itself when the view
 * completes its dismiss observer.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.view.customeview.RedEnvelopeView;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class RedEnvelopeDialog extends BaseDialog {

    @BindView(R.id.redEnvelopeView)
    RedEnvelopeView redEnvelopeView;

    public RedEnvelopeDialog(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_envelope, null);
        ButterKnife.bind(this, view);
        // Outside touches do not close it; the close button or the view's completion does.
        contentView(view)
                .canceledOnTouchOutside(false);
        fillShow(-1);
        // The view signals completion through this observer's onComplete, which closes the dialog
        // and, through dismiss, also runs clear on the view.
        redEnvelopeView.setDismissObserver(new BaseObserver() {
            @Override
            public void onComplete() {
                super.onComplete();
                RedEnvelopeDialog.this.dismiss();
            }
        });
    }

    /**
     * Only the first entry of the list is bound; a null or empty list leaves the view as it was.
     */
    public void setData(List<RreceiveBean> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        RreceiveBean rreceiveBean = list.get(0);
        redEnvelopeView.bindData(rreceiveBean);
    }

    @Override
    public void show() {
        super.show();
        if (redEnvelopeView != null) {
            redEnvelopeView.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (redEnvelopeView != null) {
            redEnvelopeView.clear();
        }
    }

    @OnClick(R.id.close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
