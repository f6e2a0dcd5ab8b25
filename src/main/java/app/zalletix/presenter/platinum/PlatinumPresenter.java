/*
 * Loads membership data for a PlatinumView and submits platinum membership orders. It covers
 * district membership info, the remaining membership days, member card types and customer info.
 * Each request forwards its success result to one matching view method. Only openPlatinumMember
 * uses a dialog observer bound to the caller's activity, and only getPlatinumDay checks a result
 * code itself.
 */
package app.zalletix.presenter.platinum;

import android.app.Activity;

import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.entity.resulte.DistrictResult;
import app.zalletix.model.javabean.MemberCardTypeBean;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.remote.NetFactory;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;

public class PlatinumPresenter extends BaseNPresenter {

    private PlatinumView mPlatinumView;

    public PlatinumPresenter(PlatinumView connectionView) {
        this.mPlatinumView = connectionView;
    }

    public void getDistrict(DistrictVipModule districtVipModule){
        NetFactory.SERVICE_API.getDistrictVip(districtVipModule)
                .subscribe(new BSuccessObserver<DistrictResult>(this) {
                    @Override
                    public void onSuccess(DistrictResult model) {
                        mPlatinumView.getPlatinum(model);
                    }
                });
    }


    /*判断会员的剩余期限*/
    public void getPlatinumDay(){
        // This call goes to SERVICE_API_2 and receives the whole result wrapper, so a successful
        // request does not by itself mean a valid answer; the code is checked below.
        NetFactory.SERVICE_API_2.getPlatinumDay()
                .subscribe(new BSuccessObserver<BaseResultEntity<String>>(this) {
                    @Override
                    public void onSuccess(BaseResultEntity<String> model) {
                        // A code of "0" passes the remaining-days string to the view. Any other
                        // code shows the server message as a centered toast and does not call the
                        // view.
                        if(model.getCode().equals("0")){
                            mPlatinumView.getPlatinumDay(model.getData());
                        }else {
                            ToastCenter.init().showCenter(model.getMsg());
                        }
                    }
                });
    }

    public void openPlatinumMember(List<PayPlatinumModule> platinumModule, Activity mActivity){
        // The caller's activity is needed here for the dialog observer; the confirmed order
        // reaches the view through getPayMsgSuccess.
        NetFactory.SERVICE_API.submitPlatinumOrder(platinumModule)
                .subscribe(new BDialogObserver<ConfirmSuccessBean>(this,mActivity) {
                    @Override
                    public void onSuccess(ConfirmSuccessBean model) {
                        mPlatinumView.getPayMsgSuccess(model);
                    }
                });
    }


    /*获取积分部分的信息*/
    public void getIntegralInfo(){
        NetFactory.SERVICE_API.getIntegralInfo()
                .subscribe(new BSuccessObserver<List<MemberCardTypeBean>>(this) {
                    @Override
                    public void onSuccess(List<MemberCardTypeBean> model) {
                        mPlatinumView.showMemberCardList(model);
                    }
                });
    }

    public void getInfo(){
        NetFactory.SERVICE_API.getCustomersInfo()
                .subscribe(new BSuccessObserver<CustomersInfoResult>(this) {
                    @Override
                    public void onSuccess(CustomersInfoResult model) {
                        mPlatinumView.showInfo(model);
                    }
                });
    }
}
