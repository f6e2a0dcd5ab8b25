package app.zalletix.presenter.home;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.HomePageResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.model.javabean.addressbean.AddressBean;

/**
 * What HomePagePresenter hands its screen. The home tab takes the store, notice and pop-ups;
 * a page of the home tab needs only the first ones, so those three have empty defaults.
 */
public interface HomePageView extends BaseView {

    void getHomePageStoreList(HomePageResult result);

    void getAddressByLocation(AddressBean result);

    void getMerHomeFramePage(MerHomeFramePageResult merHomeFramePageResult);

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    /** The scrolling notice of the store. */
    default void getNotice(String notice) {
    }

    /** The pop-up queue is ready to be shown. */
    default void showPop() {
    }

    /**
     * The home information: the matched store and its pages.
     *
     * @param isStoreGiven whether the request named a store
     */
    default void dealHomePageInfo(HomePageEntity homePageEntity, boolean isStoreGiven) {
    }
}
