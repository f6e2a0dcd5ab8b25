/*
 * Drives the live-room screen. Each request method builds a request body, either a MsgModule
 * wrapping a MsgModule.LiveBean or, for leaving, a plain map, and sends it through
 * NetFactory.SERVICE_API or SERVICE_API_2. The decoded result goes to the LiveContact.View passed
 * to the constructor, and every callback runs against that view. initLiveSDK is separate from the
 * network calls: it takes a LiveConfigBean, such as the one getLiveConfig hands to
 * onLiveConfigSuccess, and uses its licence fields and IM app id to set up the live and messaging
 * SDKs.
 */
package app.zalletix.zpage.live.presenter;

import app.zalletix.common.App;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CommondEntity;
import app.zalletix.entity.resulte.LiveBean;
import app.zalletix.model.javabean.LiveConfigBean;
import app.zalletix.model.javabean.live.MsgModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.live.contact.LiveContact;

import cn.hotapk.fastandrutils.utils.FLogUtils;

import com.belrotia.point.BPSDK;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.rtmp.TXLiveBase;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;

public class LivePresenter extends BaseNPresenter implements LiveContact.Presenter {

    /**
     * Used only as the context for the BPSDK event that is reported when leaving a live room.
     */
    private RxAppCompatActivity rxAppCompatActivity;

    public LivePresenter(LiveContact.View view, RxAppCompatActivity activity) {
        this.mLiveView = view;
        this.rxAppCompatActivity = activity;
    }

    /**
     * Receives every success and error callback below; it is set once in the constructor and never
     * replaced.
     */
    private LiveContact.View mLiveView;

    //加入直播
    @Override
    public void getEnterLive(int groupId) {
        // The group id is passed both to the LiveBean constructor and to setId, so the body
        // carries it as the live id. Success passes the LiveBean to enterLive, and failure passes
        // the server code and message to enterLiveError.
        MsgModule liveModule = new MsgModule();
        MsgModule.LiveBean liveBean = new MsgModule.LiveBean(groupId);
        liveBean.setId(groupId);
        liveModule.setLive(liveBean);
        NetFactory.SERVICE_API.enterLive(liveModule)
                .subscribe(new BSuccessObserver<LiveBean>(this) {
                    @Override
                    public void onSuccess(LiveBean model) {
                        mLiveView.enterLive(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        mLiveView.enterLiveError(errorCode, errorMsg);
                        return false;
                    }
                });
    }

    //离开直播
    @Override
    public void getLeaveLive(int groupId) {
        //直播 - 退出
        BPSDK.getInstance().track(rxAppCompatActivity, "live_quit");
        // Leaving sends a flat map with a single "id" key on SERVICE_API_2 instead of a MsgModule.
        // The view's leaveLive runs only on success, and no failure handler is given here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", groupId);
        NetFactory.SERVICE_API_2.leaveLive(map)
                .subscribe(new BSuccessObserver<BaseResultEntity>(this) {
                    @Override
                    public void onSuccess(BaseResultEntity model) {
                        mLiveView.leaveLive();
                    }
                });
    }

    @Override
    public void getShopList(int storeId, int id) {
        // Uses the same LiveBean shape as entering plus the store id, so the commodity list is
        // scoped to one live room and one store; the result goes to showShopList unchanged.
        MsgModule msgBean = new MsgModule();
        MsgModule.LiveBean liveBean = new MsgModule.LiveBean(id);
        liveBean.setId(id);
        msgBean.setLive(liveBean);
        msgBean.setStoreId(storeId);

        NetFactory.SERVICE_API.commodities(msgBean)
                .subscribe(new BSuccessObserver<CommondEntity>(this) {
                    @Override
                    public void onSuccess(CommondEntity model) {
                        mLiveView.showShopList(model);
                    }
                });
    }

    @Override
    public void sendMsg(int id, String msg) {
        MsgModule msgBean = new MsgModule();
        MsgModule.LiveBean liveBean = new MsgModule.LiveBean(id);
        liveBean.setId(id);
        msgBean.setLive(liveBean);
        // The text is nested as msg.msgContent.text with msgType "TIMTextElem", so the server
        // receives a typed message element rather than a bare string.
        MsgModule.MsgBean mMsgBean = new MsgModule.MsgBean();
        MsgModule.MsgBean.MsgContentBean msgContentBean = new MsgModule.MsgBean.MsgContentBean();
        msgContentBean.setText(msg);
        mMsgBean.setMsgType("TIMTextElem");
        mMsgBean.setMsgContent(msgContentBean);
        msgBean.setMsg(mMsgBean);
        // The response body is not used, and the view is never told whether the send succeeded.
        NetFactory.SERVICE_API_2.sendMsg(msgBean).subscribe(new BSuccessObserver<BaseResultEntity>(this) {
            @Override
            public void onSuccess(BaseResultEntity model) {

            }
        });
    }

    @Override
    public void getLiveConfig() {
        // Only success reaches the view; failures are consumed by onFail without notifying it.
        NetFactory.SERVICE_API.getLiveConfig()
                .subscribe(new BSuccessObserver<LiveConfigBean>(this) {
                    @Override
                    public void onSuccess(LiveConfigBean model) {
                        mLiveView.onLiveConfigSuccess(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        return false;
                    }
                });
    }

    @Override
    public void getLike(int id, String groupId) {
        // Unlike the other calls, the LiveBean id is set only through its constructor, and the
        // group id sits at the top level of the body.
        MsgModule msgBean = new MsgModule();
        msgBean.setGroupId(groupId);
        msgBean.setLive(new MsgModule.LiveBean(id));
        NetFactory.SERVICE_API.getLike(msgBean)
                .subscribe(new BSuccessObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer model) {
                        // Only the first successful like response per presenter reaches
                        // onLikeSuccess. isFirst is set false here and never reset, so later
                        // counts are dropped.
                        if (isFirst) {
                            mLiveView.onLikeSuccess(model);
                            isFirst = false;
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        return false;
                    }
                });
    }



    /**
     * Shared with getLike's callback; it starts true so that the first result is delivered.
     */
    private boolean isFirst = true;

    /**
     * v2 初始化SDK
     */
    public void initLiveSDK(LiveConfigBean liveConfigBean) {

        // 设置直播 License
        String licenceURL = liveConfigBean.getLicenceUrl();
        // The licence URL and key from the config are registered with TXLiveBase against the
        // application context before the IM SDK is initialised.
        String licenceKey = liveConfigBean.getLicenceKey();
        TXLiveBase.getInstance().setLicence(App.getContext(), licenceURL, licenceKey);
        // 初始化云通信SDK
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        // The IM app id from the config is parsed with Integer.valueOf. A successful connection
        // triggers nothing, and a failed one is only logged as "code:error".
        V2TIMManager.getInstance().initSDK(App.getContext(), Integer.valueOf(liveConfigBean.getImAppId()), config, new V2TIMSDKListener() {
            @Override
            public void onConnectSuccess() {//v2 连接成功
            }

            @Override
            public void onConnectFailed(int code, String error) {//连接失败
                FLogUtils.getInstance().e(code + ":" + error);
            }
        });
    }
}
