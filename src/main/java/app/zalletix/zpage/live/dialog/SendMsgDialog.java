/*
 * A dialog fragment with one text field and a send button. A click on send trims the text, hands
 * it to the listener set through setOnSendListener and dismisses the dialog. Text made only of
 * whitespace counts as empty and leaves the dialog open.
 */
package app.zalletix.zpage.live.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.zalletix.R;

/**
 * The live room's comment box: the text typed goes to the OnSendListener when sent, and the
 * box closes. Empty text is not sent.
 */
public class SendMsgDialog extends DialogFragment {

    /**
     * Held only by this instance; when it is null, the send button still closes the dialog but the
     * text goes nowhere.
     */
    private OnSendListener listener;

    public static SendMsgDialog newInstance() {
        return new SendMsgDialog();
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_send_msg, container, false);
        EditText input = view.findViewById(R.id.live_msg_input);
        view.findViewById(R.id.live_msg_send).setOnClickListener(v -> {
            // Trimmed before the empty check, so "  " is not sent, and a sent message also loses
            // its outer spaces.
            String msg = input.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (listener != null) {
                listener.onSend(msg);
            }
            dismiss();
        });
        return view;
    }

    public interface OnSendListener {
        void onSend(String msg);
    }
}
