package app.zalletix.zpage.prodetails.contact;

import java.util.List;

import app.zalletix.model.javabean.WriteStoreVo;

/**
 * The stores where a commodity can be picked up, a page at a time.
 */
public interface ChooseStoreContact {

    interface Presenter {
        void getList(String channelId, String commodityId, android.app.Activity activity, int pageIndex, int pageSize);
    }

    interface View {
        void onSuccess(List<WriteStoreVo.ListBean> result);
    }
}
