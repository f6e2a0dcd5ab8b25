/*
 * Declares the View callbacks that LiveActivity implements and the Presenter requests it makes.
 * Entry ends in either enterLive or enterLiveError, and leaving ends in leaveLive.
 */
package app.zalletix.zpage.live.contact;

import app.zalletix.entity.resulte.CommondEntity;
import app.zalletix.entity.resulte.LiveBean;
import app.zalletix.model.javabean.LiveConfigBean;

/**
 * The live room: entering and leaving it, its goods, likes and messages.
 */
public interface LiveContact {

    interface View {

        void enterLive(LiveBean liveBean);

        void enterLiveError(String code, String msg);

        void leaveLive();

        void showShopList(CommondEntity commondEntity);

        void onLiveConfigSuccess(LiveConfigBean liveConfigBean);

        /**
         * The room's like count.
         */
        void onLikeSuccess(Integer likes);
    }

    interface Presenter {

        /**
         * LiveActivity passes its liveId here, and to getLeaveLive, as groupId.
         */
        void getEnterLive(int groupId);

        void getLeaveLive(int groupId);

        void getShopList(int storeId, int id);

        void sendMsg(int id, String msg);

        void getLiveConfig();

        /**
         * Takes the room id plus the room's own group id, which LiveActivity reads from LiveBean.
         */
        void getLike(int id, String groupId);
    }
}
