/*
 * Dialog that lets the user open a coupon red packet. A looping Lottie animation waits for a tap;
 * the tap switches to a one-shot opening animation and requests the coupon while it plays. The
 * coupon card is revealed only after the request has succeeded and the animation has ended.
 * isSuccess and isAnimEnd link the network callback to onAnimationEnd. Tapping the revealed card
 * navigates by the coupon's scope type, and a failed request shows the error layout instead.
 */
package app.zalletix.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.common.utils.BusinessUtils;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.SpannableStringUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class RedPacketDialog extends BaseDialog implements Animator.AnimatorListener {
    @BindView(R.id.loadAnim)
    LottieAnimationView animationView;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.obtainConstrain)
    ConstraintLayout obtainConstrain;
    @BindView(R.id.loadAnimClose)
    ImageView loadAnimClose;
    @BindView(R.id.error)
    ConstraintLayout error;
    /**
     * Kept for the navigation calls made when the revealed card is tapped.
     */
    private Context context;
    private FastClickAvoider fastClickAvoider;
    /**
     * Set by the coupon request callbacks and read by onAnimationEnd and the card tap.
     */
    private boolean isSuccess;
    /**
     * Reset to false on each open tap and set by onAnimationEnd; onSuccess reads it to reveal the
     * card at once when the animation has already finished.
     */
    private boolean isAnimEnd;
    /**
     * The first entry given to setData; the open tap does nothing until it is set.
     */
    private RreceiveBean rreceiveBean;

    public RedPacketDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
        ButterKnife.bind(this, view);
        contentView(view)
                .canceledOnTouchOutside(false);
        if (fastClickAvoider == null) {
            fastClickAvoider = new FastClickAvoider();
        }
        animationView.setImageAssetsFolder("openfont");
        // The waiting animation is loaded synchronously from the openfont assets and loops until
        // the open tap cancels it.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(context, "openfont.json");
        animationView.setComposition(composition);
        // 设置动画无限循环
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
    }

    @OnClick({R.id.loadAnim, R.id.ivCloseEm, R.id.ivClose, R.id.loadAnimClose, R.id.obtainConstrain})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadAnim:
                // Ignored until setData supplies a bean, and repeated taps inside the fast-click
                // window are dropped.
                if (rreceiveBean == null || fastClickAvoider.isFastClick()) {
                    return;
                }
                animationView.cancelAnimation();
                animationView.setImageAssetsFolder("packet");
                LottieComposition lottieComposition = LottieComposition.Factory.fromFileSync(getContext(), "packet.json");
                animationView.setComposition(lottieComposition);
                // 设置动画无循环
                animationView.setRepeatCount(0);
                // Cleared before playing so that an end from an earlier run cannot trigger an
                // early reveal.
                isAnimEnd = false;
                animationView.playAnimation();
                animationView.addAnimatorListener(this);
                // The request carries the bean's coupon number and the current store id and is
                // sent while the opening animation plays.
                NetFactory.SERVICE_API.getCardVoucher(new DiscountCouponModule(rreceiveBean.getCouponNo(), Constants.getStoreId()))
                        .subscribe(new SuccessObserver<DiscountCouponResult>() {
                            @Override
                            public void onSuccess(DiscountCouponResult model) {
                                isSuccess = true;
                                error.setVisibility(View.GONE);
                                if (model != null) {
                                    // The price text is the yuan sign followed by the discount
                                    // amount formatted by BusinessUtils, passed through
                                    // SpannableStringUtil to give it mixed text sizes.
                                    tvPrice.setText(SpannableStringUtil.getDifferentSizeText(new SpannableStringBuilder("¥" + BusinessUtils.getInstance().getPrice(model.getDiscountMoney())), 40, 0, 1));
                                    tvUnit.setText("满" + model.getRequiredMoney() + "元可用");
                                    String expireTime = model.getUseEndTime();
                                    if (StringUtils.isEmpty(expireTime)) {
                                        tvEndTime.setVisibility(View.GONE);
                                    } else {
                                        try {
                                            // The date part before the first space is split on
                                            // hyphens, so a value shaped yyyy-MM-dd HH:mm:ss
                                            // yields the year, month and day parts used below;
                                            // fewer than three parts throw, and the catch hides
                                            // the end time.
                                            String[] s = expireTime.split(" ")[0].split("-");
                                            tvEndTime.setText(s[0] + "年" + s[1] + "月" + s[2] + "日到期");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            tvEndTime.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // If the opening animation ended before this response arrived, its
                                // end handler returned early, so the reveal runs here instead.
                                if (isAnimEnd) {
                                    onAnimationEnd(null);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failure hides the card and the animation and shows the error
                                // layout in their place.
                                isSuccess = false;
                                error.setVisibility(View.VISIBLE);
                                obtainConstrain.setVisibility(View.GONE);
                                animationView.cancelAnimation();
                                animationView.setVisibility(View.GONE);
                            }
                        });
                break;
            case R.id.ivCloseEm:
            case R.id.ivClose:
            case R.id.loadAnimClose:
                dismiss();
                break;
            case R.id.obtainConstrain:
                // Until a claim has succeeded, tapping the card only closes the dialog.
                if (!isSuccess) {
                    dismiss();
                    return;
                }
                // Scope types 3 and 4 open the coupon product list, labelled with the bean's
                // required and discount amounts; 5 opens one commodity's details, or closes the
                // dialog when that id is empty; any other value calls startSecondClass.
                int commodityScopeType = rreceiveBean.getCommodityScopeType();
                switch (commodityScopeType) {
                    case 3:
                    case 4:
                        UIHelper.startCouponProduct(context, rreceiveBean.getId(), "满" + BusinessUtils.getInstance().getPrice(rreceiveBean.getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(rreceiveBean.getDiscountMoney()));
                        break;
                    case 5:
                        if (StringUtils.isEmpty(rreceiveBean.getSingleCommodityId())) {
                            dismiss();
                        } else {
                            ProDetailsActivity.startWithCommodityId(context, rreceiveBean.getSingleCommodityId());
                        }
                        break;
                    default:
                        UIHelper.startSecondClass(context);
                        break;
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The card is revealed here once the request has succeeded and the one-shot animation
        // has ended, whichever comes last.
        isAnimEnd = true;
        if (!isSuccess) {
            return;
        }
        // The card replaces the animation: the card becomes visible, the animation is made
        // invisible so it keeps its layout space, and the animation's close button is hidden.
        animationView.cancelAnimation();
        obtainConstrain.setVisibility(View.VISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        loadAnimClose.setVisibility(View.GONE);
        obtainConstrain.clearAnimation();
        // The card scales from 0 to 1 around its centre over 300 ms.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        obtainConstrain.startAnimation(scaleAnimation);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @SuppressLint("SetTextI18n")
    public void setData(List<RreceiveBean> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // Only the first entry is kept; a null or empty list leaves any earlier bean in place.
        rreceiveBean = list.get(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
