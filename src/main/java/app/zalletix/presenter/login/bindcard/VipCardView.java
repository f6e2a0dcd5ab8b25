package app.zalletix.presenter.login.bindcard;

import java.util.ArrayList;

import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.common.base.BaseView;

/**
 * View of VipCardPresenter: the member cards of a phone.
 */
public interface VipCardView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void onCardListSuccess(ArrayList<VipCardBean> data);
}
