/*
 * A full-width confirmation dialog built on the dialog_deleteorder layout. Cancel only dismisses
 * it. Sure calls the registered listener, if any, and then dismisses.
 */
package app.zalletix.zpage.order.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

public class DeleteSureDialog extends BaseDialog {
    private Context activity;

    private TextView tvContent;
    private Button btn_cancel, btn_sure;

    private onDeleteClickListener mlistener;

    public DeleteSureDialog(Context context) {
        super(context);
        activity= context;
        this.contentView(R.layout.dialog_deleteorder);
        this.layoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // init has to follow contentView, because its findViewById calls need the layout already
        // set.
        this.init();
    }
    public static DeleteSureDialog newInstance(Context mContext, String s) {
        // Builds the same dialog as the constructor does.
        return new DeleteSureDialog(mContext);
    }

    public void init() {
        tvContent=(TextView)findViewById(R.id.tv_content);
        btn_cancel= (Button) findViewById(R.id.btn_cancel);
        btn_sure= (Button) findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener((v)->dismiss());
        btn_sure.setOnClickListener((v)-> {
            // The listener runs before dismiss, and with no listener set, sure just closes the
            // dialog.
            if(mlistener != null){
                mlistener.onDeleteClick();
            }
            dismiss();
        });

    }

    public interface onDeleteClickListener {
        void onDeleteClick();
    }

    public void setonDeleteClickListener(onDeleteClickListener listener) {
        this.mlistener = listener;
    }
}
