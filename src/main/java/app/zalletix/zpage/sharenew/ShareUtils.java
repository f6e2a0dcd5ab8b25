package app.zalletix.zpage.sharenew;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import app.zalletix.sdk.WXProxy;

/**
 * Shares of the invite page that are no mini-program card.
 */
public class ShareUtils {

    /**
     * Side of the small picture that WeChat shows in the chat list.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Shares the poster picture to WeChat Moments.
     */
    public static void shareImageToWxMoment(Bitmap bitmap, WXProxy wxProxy) {
        if (bitmap == null || wxProxy == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxProxy.sendReq(req);
    }
}
