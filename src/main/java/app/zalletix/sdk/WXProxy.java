package app.zalletix.sdk;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;

/**
 * The app's one link to WeChat (open SDK): sends share requests and hands WeChat's answers to the
 * registered callback. Without WeChat installed nothing is sent and the user is told so.
 */
public class WXProxy implements IWXAPIEventHandler {

    private static WXProxy instance;

    private final IWXAPI api;
    private ShareResponseCallBack shareResponseCallBack;

    private WXProxy(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public static synchronized WXProxy getInstance() {
        if (instance == null) {
            instance = new WXProxy(App.getContext());
        }
        return instance;
    }

    /**
     * The callback of the shares to come; it replaces the one before.
     */
    public void registerShareResponseCallBack(ShareResponseCallBack callBack) {
        this.shareResponseCallBack = callBack;
    }

    /**
     * Sends req to WeChat; false when WeChat is not installed or refused the request.
     */
    public boolean sendReq(BaseReq req) {
        if (!api.isWXAppInstalled()) {
            ToastCenter.init().showCenter("您还没有安装微信，请安装后再分享");
            return false;
        }
        return api.sendReq(req);
    }

    /**
     * WeChat's answer, as its entry screen receives it: handed on to onResp.
     */
    public boolean handleIntent(Intent intent) {
        return api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (shareResponseCallBack == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            shareResponseCallBack.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            shareResponseCallBack.onCancel();
        } else {
            shareResponseCallBack.onFail(resp.errStr);
        }
    }
}
