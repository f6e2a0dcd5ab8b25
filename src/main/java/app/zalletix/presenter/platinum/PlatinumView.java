/*
 * Callbacks through which PlatinumPresenter hands each request's result to the screen.
 * getPlatinumDay receives the days string only when the server code is "0".
 */
package app.zalletix.presenter.platinum;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.entity.resulte.DistrictResult;
import app.zalletix.model.javabean.MemberCardTypeBean;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;

import java.util.List;

public interface PlatinumView extends BaseView {
    void getPlatinum(DistrictResult districtResult);
    void getPlatinumDay(String dayCount);
    void getPayMsgSuccess(ConfirmSuccessBean confirmSuccessBean);
    void showMemberCardList(List<MemberCardTypeBean> list);
    void showInfo(CustomersInfoResult model);
}
