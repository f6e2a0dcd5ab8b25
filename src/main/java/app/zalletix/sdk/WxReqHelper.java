package app.zalletix.sdk;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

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
