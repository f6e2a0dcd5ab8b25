/*
 * Hands out dialog objects for the app's screens through one shared DialogUtils instance. Each
 * getter builds a new dialog on every call and returns it without showing it, so the caller must
 * attach listeners and call show, as CallServiceUtils does with getHintDialog. Some getters call a
 * constructor with a Context or BaseActivity, while others go through the dialog class's static
 * newInstance factory and need no context.
 */
package app.zalletix.common.utils;

import android.content.Context;

import app.zalletix.common.base.BaseActivity;
import app.zalletix.dialog.EvaluateDialog;
import app.zalletix.model.javabean.CityListBean;
import app.zalletix.view.customeview.dialog.CityDiffShowDialog;
import app.zalletix.view.customeview.dialog.CityListDialog;
import app.zalletix.view.customeview.dialog.CommissionTipDialog;
import app.zalletix.view.customeview.dialog.CouponDialog;
import app.zalletix.view.customeview.dialog.ExpiryDialog;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.view.customeview.dialog.LocationPermissionDeniedDialog;
import app.zalletix.view.customeview.dialog.MemberCodeDialog;
import app.zalletix.view.customeview.dialog.PickGoodsCodeDialog;
import app.zalletix.view.customeview.dialog.PrivateAgreementDialog;
import app.zalletix.view.customeview.dialog.PromotionDetailDialog;
import app.zalletix.view.customeview.dialog.ShopCartDeleteDialog;
import app.zalletix.view.customeview.dialog.SignDialog;
import app.zalletix.view.customeview.dialog.ThirdPayExceptionDialog;
import app.zalletix.view.customeview.dialog.UpDownDialog;
import app.zalletix.zpage.live.dialog.SendMsgDialog;
import app.zalletix.zpage.live.dialog.ShopListDialog;
import app.zalletix.zpage.me.view.dialog.PayDialog;
import app.zalletix.zpage.me.view.dialog.PhotoDialog;
import app.zalletix.zpage.me.view.dialog.PlatinumDialog;
import app.zalletix.zpage.me.view.dialog.PlatinumPayDialog;
import app.zalletix.zpage.order.widget.NaviDialog;

import java.util.List;

public class DialogUtils {
    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static DialogUtils dialogUtils;

    /**
     * Double-checked: the inner null test stops two threads that both passed the outer test from
     * each creating an instance.
     */
    public static  DialogUtils getInstance() {
        if (dialogUtils == null) {
            synchronized (DialogUtils.class) {
                if (dialogUtils == null) {
                    dialogUtils =new DialogUtils();
                }
            }
        }
        return dialogUtils;
    }

    /**
     * 切换门店
     *
     * @param mContext
     * @return
     */
    public CityDiffShowDialog getCityDiffDialog(Context mContext) {
        // A fresh dialog on each call; keeping and reusing the returned one is up to the caller.
        CityDiffShowDialog dialog = new CityDiffShowDialog(mContext);
        return dialog;
    }

    /**
     * 切换门店
     *
     * @param mContext
     * @return
     */
    public CityListDialog getCityListDialog(BaseActivity mContext, List<CityListBean> cityListData) {
        // cityListData goes straight to the dialog constructor with no checks, so a null or empty
        // list reaches the dialog as given.
        CityListDialog dialog = new CityListDialog(mContext,cityListData);
        return dialog;
    }

    /**
     * 会员码
     */
    public MemberCodeDialog getMemberCodeDialog(BaseActivity mContext) {
        MemberCodeDialog memberCodeDialog = new MemberCodeDialog(mContext);
        return memberCodeDialog;
    }

    /**
     * 会员码
     */
    public UpDownDialog getUpDownDialog(BaseActivity mContext, String codeNO) {
        // codeNO is passed to the dialog unchanged.
        UpDownDialog upDownDialog = new UpDownDialog(mContext, codeNO);
        return upDownDialog;
    }

    /**
     * 自提码
     */
    public PickGoodsCodeDialog getPickGoodsCodeDialog(Context mContext, String pickUpCode, boolean isMultiPackage) {
        // isMultiPackage is forwarded with the pickup code; this method applies no rule to either.
        PickGoodsCodeDialog pickGoodsCodeDialog = new PickGoodsCodeDialog(mContext, pickUpCode, isMultiPackage);
        return pickGoodsCodeDialog;
    }

    /**
     * 底部选择弹框
     */
    public PhotoDialog getPhotoDialog(BaseActivity context) {
        return new PhotoDialog(context);
    }

    /**
     * 充值选择支付
     */
    public PayDialog getPayDialog(BaseActivity context, String str) {
        // str is forwarded unchanged to the PayDialog constructor.
        return new PayDialog(context, str);
    }

    public SignDialog getSignDialog(BaseActivity context){
        return new SignDialog(context);
    }

    public PlatinumDialog getPlatinumDialog(BaseActivity context){
        return new PlatinumDialog(context);
    }


    public PlatinumPayDialog getPlatinumPayDialog(BaseActivity context){
        return new PlatinumPayDialog(context);
    }

    /**
     * 通用提示弹框
     */
    public HintDialog getHintDialog(Context mContext, String mMessage1, String mMessage2, String mLeftButtonName, String mRightButtonName,String mCentreButtonName) {
        // Argument order is first message, second message, left label, right label, then centre
        // label; CallServiceUtils passes an empty second message and a null centre label to get a
        // two-button call prompt.
        HintDialog dialog = new HintDialog(mContext, mMessage1,  mMessage2,  mLeftButtonName,mRightButtonName,mCentreButtonName);
        return dialog;
    }

    /**
     * 优惠券弹框
     */
    public CouponDialog getCouponDialog(BaseActivity context,String code) {
        // code is forwarded as given to the coupon dialog.
        return new CouponDialog(context,code);
    }

    /**
     * 重新计算弹窗
     */
    public ShopCartDeleteDialog getCartDeleteDialog(Context mContext) {
        return new ShopCartDeleteDialog(mContext);
    }

    /**
     * 定位权限被禁止时，提示开启设置权限
     */
    public LocationPermissionDeniedDialog getLocationPermissionDeniedDialog(Context mContext) {
        return new LocationPermissionDeniedDialog(mContext);
    }

    /**
     * 个人协议
     */
    public PrivateAgreementDialog getPrivateDialog(Context mContext){
        return new PrivateAgreementDialog(mContext);
    }

    /**
     * 直播间发送评论弹窗
     * @return
     */
    public SendMsgDialog getSendMsgDialog() {
        // Uses the dialog's static factory, so unlike the constructor-based getters it takes no
        // context.
        return SendMsgDialog.newInstance();
    }


    /**
     * 直播间已加入商品列表
     * @param livePath
     * @return
     */
    public ShopListDialog getShopListDialog(String livePath) {
        // livePath goes to the factory unchanged.
        return ShopListDialog.newInstance(livePath);
    }

    /**
     * APP地图导航选择弹窗
     * @param lat
     * @param lon
     * @return
     */
    public NaviDialog getNaviDialog(String lat,String lon){
        // Coordinates stay strings exactly as received; nothing here parses them or checks their
        // range.
        return NaviDialog.newInstance(lat,lon);
    }

    /**
     * 佣金提现界面 佣金来源解释框
     * @param context
     * @param type 0-拉新佣金,1-分销佣金
     * @return
     */
    public CommissionTipDialog getCommissTipDialog(Context context, int type){
        // type is forwarded unchecked, so values other than 0 and 1 reach the dialog as they are.
        return CommissionTipDialog.newInstance(context,type);
    }

    /**
     * 评论窗口
     * @param context
     * @return
     */
    public EvaluateDialog getEvaluateDialog(Context context){
        return new EvaluateDialog(context);
    }

    /**
     * 兑换过期提示
     * @param context
     * @return
     */
    public ExpiryDialog getExpiryDialog(Context context){
        return new ExpiryDialog(context);
    }

    /**
     * 第三方小程序支付失败弹窗
     * @param context
     * @return
     */
    public ThirdPayExceptionDialog getThirdPayExceptionDialog(Context context) {
        // Takes a plain Context like getHintDialog, so it does not require a BaseActivity.
        ThirdPayExceptionDialog dialog = new ThirdPayExceptionDialog(context);
        return dialog;
    }

    /**
     * 活动详情弹窗
     * @param context
     * @param titleStr
     * @param promotionStr
     * @return
     */
    public PromotionDetailDialog getPromotionDetailDialog(Context context, String titleStr,String promotionStr){
        // Title and promotion text go to the constructor in that order.
        PromotionDetailDialog dialog=new PromotionDetailDialog(context, titleStr, promotionStr);
        return dialog;
    }

}
