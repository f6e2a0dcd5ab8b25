/*
 * Confirming calls the listener, if one is set, and then always closes the dialog. Cancel only
 * closes it.
 */
package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * Asks before cart goods are deleted; confirming calls the OnDeleteListener.
 */
public class ShopCartDeleteDialog extends BaseDialog {

    private OnDeleteListener listener;

    public ShopCartDeleteDialog(Context context) {
        super(context);
        setTexts("提示", "您确认删除购物车商品么?", "取消", "删除");
    }

    /**
     * Replaces only the text; the message view stays visible because the constructor gave it a
     * non-empty message.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onDeleteClick();
        }
        dismiss();
    }

    public interface OnDeleteListener {
        void onDeleteClick();
    }
}
