/*
 * Centered, full-width dialog that shows the logged-in user's avatar and offers two actions: open
 * PlatinumActivity for details, or close. The constructor sets the layout, sizes the window and
 * loads the avatar in init, then wires both buttons to onClick.
 */
package app.zalletix.zpage.me.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.common.LoginManager;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.zpage.me.activity.PlatinumActivity;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import com.belrotia.point.BPSDK;

public class PlatinumDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private ImageView ivHead;

    public PlatinumDialog(Context context) {
        super(context);
        mContext = context;
        contentView(R.layout.dialog_platimun);
        // init needs the layout set just above, since it looks up the avatar view in it.
        init();
        findViewById(R.id.iv_dialog_platinum_close).setOnClickListener(this);
        findViewById(R.id.ll_dialog_platinum_details).setOnClickListener(this);
    }

    public void init() {
        ivHead = (ImageView) findViewById(R.id.iv_dialog_platinum_head);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        // The user info from LoginManager is dereferenced directly, so this dialog needs user info
        // to be present; a null user info would throw here.
        GlideNUtils.loadIcon(ivHead, LoginManager.getInstance().getUserInfo().getAvatarUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dialog_platinum_details:
                // The activity is started before dismiss; only the close button records a tracking
                // event.
                mContext.startActivity(new Intent(mContext, PlatinumActivity.class));
                dismiss();
                break;
            case R.id.iv_dialog_platinum_close:
                dismiss();
                BPSDK.getInstance().track(mContext, "vip-complete_finish_click");
                break;
        }
    }
}
