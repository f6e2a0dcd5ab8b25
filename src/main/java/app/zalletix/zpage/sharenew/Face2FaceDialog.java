/*
 * Shows a dialog with a close button and an image loaded from the URL passed in at construction.
 * The constructor sets the layout and the width before init wires the views, so the URL must be
 * stored before init runs.
 */
package app.zalletix.zpage.sharenew;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

public class Face2FaceDialog extends BaseDialog {

    private Context activity;
    private ImageView iv_close;
    private ImageView img;
    private String mQrUrl;


    public static Face2FaceDialog newInstance(Context root, String extra) {
        return new Face2FaceDialog(root, extra);
    }

    public Face2FaceDialog(Context context, String qrurl) {
        super(context);
        activity =context;
        mQrUrl=qrurl;
        contentView(R.layout.dialog_face2face);
        // The dialog spans the full width, and its height wraps the layout content.
        layoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        init();

    }


    public void init() {
        iv_close = findViewById(R.id.iv_close);
        img = findViewById(R.id.img);
        iv_close.setOnClickListener(view -> {
            dismiss();
        });
        // The stored URL and the image view go to GlideNUtils.loadImage; the close button only
        // dismisses the dialog.
        GlideNUtils.loadImage(getContext(),mQrUrl,img);
    }

}
