/*
 * A confirmation dialog that shows a card number in its title and leaves the unbind action to a
 * listener the caller supplies, while the cancel button just dismisses it. The constructor
 * inflates the layout, sets full-width, wrap-height params and wires both buttons, so the dialog
 * is usable as soon as it is constructed.
 */
package app.zalletix.zpage.petcard.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

public class UnbindCardDialog extends BaseDialog {
    private Context activity;
    private TextView tvTitle,tvContent;
    private Button btn_cancel,btn_unbind;
    private onUnbindClickListener mlistener;
    private String mCardNo;

    /**
     * Returns a dialog built by the constructor; the card number reaches the dialog only through
     * that constructor argument.
     */
    public static UnbindCardDialog newInstance(Context context, String cardNo) {
        Bundle args = new Bundle();
        args.putString("cardNo", cardNo);
        UnbindCardDialog fragment = new UnbindCardDialog(context,cardNo);
        return fragment;
    }

    public UnbindCardDialog(Context context,String cardNo){
        super(context);
        this.activity = context;
        this.mCardNo = cardNo;
        // The layout must be set before init(), because init() looks up views inside it.
        contentView(R.layout.dialog_unbindcard);
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        init();
    }

    public void init() {
        tvTitle =  findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_unbind = findViewById(R.id.btn_unbind);

        tvTitle.setText("卡号:" + mCardNo);

        btn_cancel.setOnClickListener(view -> dismiss());
        // The unbind button does not dismiss the dialog; the listener decides what happens, and a
        // tap with no listener set does nothing.
        btn_unbind.setOnClickListener(view -> {
            if(null != mlistener)
                mlistener.onUnbindClick();
        });
    }

    /**
     * May be called after construction, because the click handler reads the field at tap time.
     */
    public void setonUnbindClickListener(onUnbindClickListener listener){
        this.mlistener = listener;
    }

    public interface onUnbindClickListener{
        void onUnbindClick();
    }
}
