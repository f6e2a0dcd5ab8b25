package app.zalletix.zpage.commodity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import app.zalletix.R;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.ShareConfig;

/**
 * Shows the share pop-up of a page with the page's share text, mini-program path and picture.
 */
public class SharePresenter {

    private Bitmap shareBmp;
    private SharePopDialog sharePopDialog;

    public void setShareBmp(Bitmap shareBmp) {
        this.shareBmp = shareBmp;
    }

    /** Opens the pop-up at the bottom of the parent's window; a null config shares nothing. */
    public void showSharePop(View parent, ShareConfig shareConfig) {
        if (parent == null || shareConfig == null || !(parent.getContext() instanceof Activity)) {
            return;
        }
        hideSharePop();
        sharePopDialog = new SharePopDialog((Activity) parent.getContext(), R.style.PopAnim);
        sharePopDialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        sharePopDialog.buildWxMsg(shareConfig.getShareContent(), shareConfig.getMiniPath(), shareConfig.getShareContent(), shareBmp);
    }

    public void hideSharePop() {
        if (sharePopDialog != null && sharePopDialog.isShowing()) {
            sharePopDialog.dismiss();
        }
    }
}
