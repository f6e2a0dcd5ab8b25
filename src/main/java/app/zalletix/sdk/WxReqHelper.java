package app.zalletix.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import app.zalletix.BuildConfig;
import app.zalletix.R;
import app.zalletix.common.App;

/**
 * Builds the WeChat requests the share screens send.
 */
public class WxReqHelper {

    /**
     * WeChat's size limit of a mini-program card's picture.
     */
    private static final int MINI_PROGRAM_THUMB_LIMIT = 128 * 1024;

    /**
     * A mini-program card for a chat: the page path of the shop's mini program, its title and
     * description and a picture (may be null). Older WeChat versions open the shop's H5 site instead.
     */
    public SendMessageToWX.Req buildWXminiProgramObj(String description, String path, String title, Bitmap bitmap) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = BuildConfig.H5_URL;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = App.getContext().getString(R.string.wx_mini_program_name);
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = description;
        if (bitmap != null) {
            message.thumbData = compress(bitmap, MINI_PROGRAM_THUMB_LIMIT);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    /**
     * A web page card: the page's link, title and description and a picture (may be null), sent to
     * scene as SendMessageToWX.Req numbers scenes (WXSceneSession a chat, WXSceneTimeline Moments).
     */
    public SendMessageToWX.Req buildWXWebpageObj(String description, String url, String title, Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        if (bitmap != null) {
            message.thumbData = compress(bitmap, WXMediaMessage.THUMB_LENGTH_LIMIT);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return req;
    }

    /**
     * bitmap as JPEG, the quality lowered until it fits in limit bytes.
     */
    static byte[] compress(Bitmap bitmap, int limit) {
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > limit && quality > 0);
        return bytes;
    }
}
