/*
 * Lets page script in a WebView trigger two native actions by number: 1 opens the customer service
 * chat, and 2 shows a hotline dialog for the number given in params. clickOnAndroid hands each
 * request to the main thread through a handler and returns at once, so the script never waits for
 * or learns the outcome. Chat start, dialog, tracking and dialing all run against the activity
 * given to the constructor.
 */
package app.zalletix.h5.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.ntalker.manager.bean.ChatParamsBody;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

public class AndroidClickJsHandler {

    private BaseActivity baseActivity;

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread no matter which
     * thread built this object.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AndroidClickJsHandler(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Returns 0 before the posted work runs. Any type other than 1 or 2 is ignored, and params is
     * read only for type 2.
     */
    @JavascriptInterface
    public int clickOnAndroid(int type, String params) {
        // Page script calls in on the bridge's own thread; the chat and the dialog need the main one.
        mHandler.post(() -> { switch (type){
            case 1: //联系客服
                if (!StringUtils.isEmpty(Constants.getPlatFormTemplatedId())) {
                    Gson gson = new Gson();
                    // Customer info is parsed again on each click from the stored JSON string, and
                    // it supplies the id and phone used below.
                    LoginResult.CustomerInfoBean customerInfoBean = gson.fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
                    ChatParamsBody body = new ChatParamsBody();
                    body.templateId = Constants.getPlatFormTemplatedId();
                    // Fields are joined with underscores; e.g. customer id 42, app name Shop,
                    // phone P and channel 7 give "42_1_1.8.5_Android_Shop_P_7".
                    body.erpparam = customerInfoBean.getCustomerId() + "_1_1.8.5_Android_" + App.getContext().getString(R.string.app_name) + "_" + customerInfoBean.getPhone() + "_" + Constants.getChannelId();
                    CustomerServiceChatUtils.getInstance().startChat(baseActivity, body);
                    // Tracked only on this branch, so the event counts chat starts and not clicks
                    // made while no template id is set.
                    BPSDK.getInstance().track(baseActivity, "service_online_click");
                }else{
                    // Reached when StringUtils.isEmpty reports no template id; a centred toast
                    // says the service is not open yet.
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("暂未开通，敬请期待~");
                }
                break;
            case 2: //客服热线
                showDialog(params);
                break;
            default:
                break;
        } });
        return 0;
    }

    /**
     * Shows and dials the same phoneNum. The left button only closes the dialog, the right button
     * closes it and then dials, and the centre one does nothing.
     */
    private void showDialog(String phoneNum) {
        HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(baseActivity, phoneNum, "", "取消", "呼叫", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
                UIHelper.startToPhone(baseActivity, phoneNum);

            }

            @Override
            public void onCentreClickListener() {

            }
        });
        hintDialog.show();
    }

}
