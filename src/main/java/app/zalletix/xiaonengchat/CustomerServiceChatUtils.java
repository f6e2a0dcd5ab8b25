/*
 * Wraps the Ntalker client in one eager, shared instance. The two login methods sign a customer in
 * to the chat service with the customer id as a string and the nickname, and logout signs them
 * out. startChat opens a chat with the template id carried in the parameters body, and shows a
 * toast when the client reports failure.
 */
package app.zalletix.xiaonengchat;

import android.content.Context;

import app.zalletix.center.ToastCenter;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.LoginWxResult;
import cn.ntalker.api.Ntalker;
import cn.ntalker.manager.bean.ChatParamsBody;

/**
 * The customer service chat (Ntalker): the logged-in user is signed in to it, and a chat opens
 * with a template and the parameters the service reads.
 */
public class CustomerServiceChatUtils {

    private static final CustomerServiceChatUtils INSTANCE = new CustomerServiceChatUtils();

    public static CustomerServiceChatUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Without customer info, nobody is signed in and the call does nothing. A null loginResult
     * itself is not checked.
     */
    public void utLogin(LoginResult loginResult) {
        LoginResult.CustomerInfoBean info = loginResult.getCustomerInfo();
        if (info != null) {
            Ntalker.getInstance().login(String.valueOf(info.getCustomerId()), info.getNickName());
        }
    }

    public void utWxLogin(LoginWxResult loginResult) {
        Ntalker.getInstance().login(String.valueOf(loginResult.getCustomerId()), loginResult.getNickName());
    }

    public void utLogOut() {
        Ntalker.getInstance().logout();
    }

    public void startChat(Context context, ChatParamsBody chatParamsBody) {
        // Any result other than 0 is treated as a failure and only shows a toast; nothing is
        // retried.
        int result = Ntalker.getInstance().startChat(context, chatParamsBody.templateId, chatParamsBody);
        if (result != 0) {
            ToastCenter.init().showCenter("客服连接失败，请稍后重试");
        }
    }
}
