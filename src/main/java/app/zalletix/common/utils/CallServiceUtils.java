/*
 * Routes a customer-service tap by the commercial string resource. On "0" it opens an in-app chat
 * through CustomerServiceChatUtils when a platform template id is set, and on "1" it offers a
 * phone call through a HintDialog from DialogUtils. The chat path also shows or hides the passed
 * TextView and reads cached login info, template id and channel id from Constants. Callers reach
 * it through the shared instance from getInstance.
 */
package app.zalletix.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.ntalker.manager.bean.ChatParamsBody;

import com.google.gson.Gson;

public class CallServiceUtils {
    /**
     * Public and filled lazily by getInstance; the class keeps no other state, so any instance
     * behaves the same.
     */
    public static CallServiceUtils callInstance;

    public static  CallServiceUtils getInstance() {
        if (callInstance == null) {
            synchronized (CallServiceUtils.class) {
                callInstance =new CallServiceUtils();
            }
        }
        return callInstance;
    }

    public void callService(final Activity context, TextView tv_call,  String orderNo)
    {
        // Any commercial value other than "0" or "1" does nothing and leaves tv_call as it was.
        if ("0".equals(context.getResources().getString(R.string.commercial))) {
            if (UIHelper.isShowService(context)) {
                tv_call.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(Constants.getPlatFormTemplatedId())) {
                    //设置当前会话的聊天模板，按需设置

                    //调用接口，拉起聊天页面
                    LoginResult.CustomerInfoBean customerInfoBean = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);

                    // Expects Constants.getInfo() to hold the customer JSON, since customerId and
                    // phone are read from the parsed bean below with no null check.
                    ChatParamsBody chatParamsBody = new ChatParamsBody();

                    chatParamsBody.templateId = Constants.getPlatFormTemplatedId();//模版id

                    // Fields are joined with underscores in a fixed order, e.g. customer 42 with
                    // order A1 gives 42_2_1.8.5_Android_<app name>_<phone>_<channel id>_A1.
                    chatParamsBody.erpparam = customerInfoBean.getCustomerId()+"_2_1.8.5_Android_"+context.getResources().getString(R.string.app_name)+"_"+customerInfoBean.getPhone()+"_"+ Constants.getChannelId()+"_"+orderNo; //erpparam

                    CustomerServiceChatUtils.getInstance().startChat(context, chatParamsBody);
                }else{
                    // Reached when the template id is empty: no chat is started and a centered
                    // toast tells the user instead.
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("当前门店暂未开通在线客服业务，请联系平台客服");
                }
            } else {
                // When UIHelper.isShowService is false the button is hidden and neither chat nor
                // toast follows.
                tv_call.setVisibility(View.GONE);
            }
        } else if ("1".equals(context.getResources().getString(R.string.commercial))) {
            // The "1" path never changes tv_call visibility; it only shows the call dialog.
            showCallDialog(context, "400-555-0100");
        }
    }

    /**
     * 客服弹窗
     *
     * @param context
     * @param phoneNum
     */
    public void showCallDialog(final Activity context, final String phoneNum) {
        // phoneNum becomes the first message, the second message is empty and the centre label is
        // null, leaving a cancel button on the left and a call button on the right.
        final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(context, phoneNum, "", "取消", "呼叫",null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                // Dismissed before dialing so the dialog is gone whatever startToPhone does next.
                hintDialog.dismiss();
                UIHelper.startToPhone(context, phoneNum);
            }

            // No centre label was passed when building the dialog, so this handler does nothing.
            @Override
            public void onCentreClickListener() {

            }
        });
        hintDialog.show();
    }
}
