/*
 * Runs a pick-one-envelope game: three RedEnvelopeItemView cards pulse until one is tapped, the
 * tapped card asks for a coupon through CommodityRequest, and then all three cards flip. show
 * starts a round and must come before taps, because it resets isCardTapped and creates the
 * animator lists; bindData supplies the offer that the request and the use button rely on. On
 * success the content fades and couponLayout grows from the tapped card's place to full size,
 * after which a light and a pulsing use button appear. ok and use end the dialog through the
 * observer given to setDismissObserver, and every tracked animator can be cancelled by clear.
 */
package app.zalletix.view.customeview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.utils.BusinessUtils;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeView extends ConstraintLayout implements View.OnClickListener {
    @BindView(R.id.first) RedEnvelopeItemView first;
    @BindView(R.id.center) RedEnvelopeItemView center;
    @BindView(R.id.last) RedEnvelopeItemView last;
    @BindView(R.id.ok) TextView ok;
    @BindView(R.id.content) ConstraintLayout content;
    @BindView(R.id.couponLayout) LinearLayout couponLayout;
    @BindView(R.id.use) ImageView use;
    @BindView(R.id.light) ProgressBar light;
    @BindView(R.id.title) ImageView title;

    /**
     * The large coupon texts inside couponLayout, bound to ids m, r and t and filled on success
     * with bigger sizes than the cards use.
     */
    @BindView(R.id.m) TextView money;
    @BindView(R.id.r) TextView rule;
    @BindView(R.id.t) TextView time;

    private RreceiveBean receiveBean;
    private CommodityRequest commodityRequest;
    /**
     * Maps each card's view id to its card, so a click id, or an id stored for later, leads back
     * to that card in dealCouponShow.
     */
    private SparseArray<RedEnvelopeItemView> sparseArray;
    /**
     * animAllList holds every animator started in a round, for clear; animStartList holds only the
     * three card pulses, which stopAnim cancels when a result arrives. show recreates both, so
     * animators from earlier rounds are no longer tracked.
     */
    private List<Animator> animAllList;
    private List<AnimatorSet> animStartList;
    /**
     * Gets onComplete from dismiss; when it is null, dismiss does nothing.
     */
    private BaseObserver observer;

    private FastClickAvoider fastClickAvoider;
    /**
     * Set on the first accepted card tap of a round and cleared only by show, so any tap during
     * the request or after the result is ignored.
     */
    private boolean isCardTapped;

    public RedEnvelopeView(Context context) {
        super(context);
        init();
    }

    public RedEnvelopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedEnvelopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_red_envelope,this);
        ButterKnife.bind(this,view);
        // Underlines the whole label of ok and keeps its text.
        SpannableString spannableString=new SpannableString(ok.getText().toString());
        spannableString.setSpan(new UnderlineSpan(),0,ok.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ok.setText(spannableString);

        sparseArray=new SparseArray<>(3);
        sparseArray.put(R.id.first,first);
        sparseArray.put(R.id.center,center);
        sparseArray.put(R.id.last,last);

        first.setOnClickListener(this);
        center.setOnClickListener(this);
        last.setOnClickListener(this);
        ok.setOnClickListener(this);
        use.setOnClickListener(this);
        // Checked in getCardVoucher before isCardTapped, so rapid repeated taps are dropped
        // without using up the round.
        fastClickAvoider=new FastClickAvoider(800);
    }

    public void show(){
        title.setImageResource(R.drawable.img_title_normal);
        isCardTapped=false;
        animStartList=new ArrayList<>(3);
        animAllList=new ArrayList<>();
        // first and last scale from 0.95 to 1.0 while center scales from 1.0 to 0.95, so center
        // pulses out of step with its neighbours.
        startAnim(first,0.95f,1.0f);
        startAnim(center,1.0f,0.95f);
        startAnim(last,0.95f,1.0f);
    }

    /**
     * Cancels every animator recorded in this round, including the endless pulses, which would
     * otherwise keep running; no view is hidden or reset.
     */
    public void clear(){
        if(animAllList!=null){
            for(int i=0;i<animAllList.size();i++){
                animAllList.get(i).cancel();
            }
        }
    }

    public void dismiss(){
        if(null!=observer){
            observer.onComplete();
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void startAnim(Object first,float... anim){
        if(Build.VERSION.SDK_INT<11){
            return;
        }

        ObjectAnimator scaleXAnim= ObjectAnimator.ofFloat(first,"scaleX",anim);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleYAnim= ObjectAnimator.ofFloat(first,"scaleY",anim);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(scaleXAnim,scaleYAnim);
        animatorSet.setDuration(500);
        animatorSet.start();
        animStartList.add(animatorSet);

        addAnim(animatorSet);
    }

    private void stopAnim(){
        if(animStartList!=null){
            for(AnimatorSet animSet:animStartList){
                animSet.cancel();
            }
        }
    }

    private void startLightAnim(){
        if(light!=null){
            light.setVisibility(VISIBLE);
        }
    }

    private void startBtUseAnim(){
        if(use!=null){
            use.setVisibility(VISIBLE);
            // The use button pulses from 1.0 to 0.95 in 700 ms legs, slower than the cards, until
            // clear cancels it.
            ObjectAnimator scaleXAnim= ObjectAnimator.ofFloat(use,"scaleX",1.0f,0.95f);
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnim.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator scaleYAnim= ObjectAnimator.ofFloat(use,"scaleY",1.0f,0.95f);
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnim.setRepeatMode(ValueAnimator.REVERSE);
            AnimatorSet animatorSet=new AnimatorSet();
            animatorSet.playTogether(scaleXAnim,scaleYAnim);
            animatorSet.setDuration(700);
            animatorSet.start();
            addAnim(animatorSet);
        }
    }

    private void startContentAnim(){
        if(content!=null){
            // Fades content from opaque to clear in 500 ms; afterwards it stays at alpha 0 but
            // keeps its visibility.
            ObjectAnimator animator=ObjectAnimator.ofFloat(content,"alpha",1.0f,0.0f);
            animator.setDuration(500);
            animator.start();
            addAnim(animator);
        }
    }

    private void addAnim(Animator anim){
        // Before the first show the list is null, so the animator runs but is not tracked.
        if(animAllList!=null&&anim!=null){
            animAllList.add(anim);
        }
    }

    public void bindData(RreceiveBean receiveBean){
        this.receiveBean=receiveBean;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.first:
            case R.id.center:
            case R.id.last:
                getCardVoucher(v);
                break;
            case R.id.ok:
                dismiss();
                break;
            case R.id.use:
                // Without bound data the use button does nothing, because jump reads receiveBean.
                if(receiveBean!=null){
                    jump();
                    dismiss();
                }
                break;
        }
    }

    private void jump(){
        // The scope type picks the page: 5 opens one product's detail, 3 and 4 open the coupon's
        // product list with a label built from the required and discount amounts formatted by
        // BusinessUtils.getPrice, and any other value opens the page started by
        // UIHelper.startSecondClass.
        int commodityType=receiveBean.getCommodityScopeType();
        Context context = getContext();
        switch (commodityType){
            // An empty commodity id skips the detail page; the caller then dismisses.
            case 5:
                if(StringUtils.isEmpty(receiveBean.getSingleCommodityId())){
                    return;
                }else{
                    ProDetailsActivity.startWithCommodityId(context, receiveBean.getSingleCommodityId());
                }
                break;
            case 3:
            case 4:
                UIHelper.startCouponProduct(context, receiveBean.getId(), "满" + BusinessUtils.getInstance().getPrice(receiveBean.getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(receiveBean.getDiscountMoney()));
                break;
            default:
                UIHelper.startSecondClass(context);
                break;
        }
    }

    public void getCardVoucher(View view) {
        if(fastClickAvoider!=null&&fastClickAvoider.isFastClick()){
            return;
        }
        if(isCardTapped){
            return;
        }
        isCardTapped=true;
        // With no bound data no request is made, and the tapped card shows the error result.
        if(receiveBean==null){
            dealCouponShow(view.getId(),null);
            return;
        }
        // Created on the first request and reused in later rounds.
        if(commodityRequest==null){
            commodityRequest=new CommodityRequest();
        }

        // Handles the request result. A coupon fills the big texts at sizes 38, 67 and 48 before
        // the cards flip, while a null value and an error both take the failure path, so the
        // tapped card always gets one outcome.
        BaseObserver<DiscountCouponResult> voucherObserver = new BaseObserver<DiscountCouponResult>() {
            @Override
            public void onNext(DiscountCouponResult value) {
                super.onNext(value);
                if (null != value) {
                    RedEnvelopeItemView.dealMoney(money,value,38,67,48);
                    RedEnvelopeItemView.dealRule(rule,value);
                    RedEnvelopeItemView.dealTime(time,value);
                    dealCouponShow(view.getId(),value);
                } else {
                    dealCouponShow(view.getId(),null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dealCouponShow(view.getId(),null);
            }
        };
        commodityRequest.getCardVoucher(new DiscountCouponModule(receiveBean.getCouponNo(), Constants.getStoreId()), voucherObserver);
    }

    /**
     * Stops the card pulses, then walks all three cards: the card with the given id wins when
     * model is set and fails otherwise, and every other card gets no, which flips it 300 ms later.
     * Only a win schedules the grow step.
     */
    private void dealCouponShow(int id,DiscountCouponResult model){
        stopAnim();
        boolean isShowEnd=false;
        if(sparseArray!=null){
            for(int i=0;i<sparseArray.size();i++){
                int key=sparseArray.keyAt(i);
                RedEnvelopeItemView view=sparseArray.get(key);
                if(key==id){
                    if(model!=null){
                        isShowEnd=true;
                        // The title changes only when this card's flip ends and onNext(true)
                        // arrives.
                        view.yes(model, new BaseObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean value) {
                                super.onNext(value);
                                if(value){
                                    title.setImageResource(R.drawable.img_title_success);
                                }
                            }
                        });
                    }else{
                        // On failure the title switches to the fail image and ok is shown, which
                        // is then the only way to dismiss, since the use button never appears.
                        view.error(new BaseObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean value) {
                                super.onNext(value);
                                if(value){
                                    title.setImageResource(R.drawable.img_title_fail);
                                    ok.setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }else{
                    view.no();
                }
            }
            if(isShowEnd){
                // Runs 1200 ms after the flips start; the fade and the grow then play together,
                // and the tapped card is looked up again in sparseArray by its id.
                postDelayed(()-> {
                    startContentAnim();
                    dealSmallToBigAnim(sparseArray.get(id));
                },1200);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void dealSmallToBigAnim(View view){
        int width=view.getWidth();
        int height=view.getHeight();

        int bigWidth=couponLayout.getWidth();
        int bigHeight=couponLayout.getHeight();

        int left=view.getLeft();
        int bigLeft=couponLayout.getLeft();
        int margin= Decoration.getDistance(R.dimen.dp_23);

        BigDecimal widthDecimal=new BigDecimal(width);
        // The scale ratios are rounded to two decimals: a 300 by 200 card against a 600 by 400
        // layout gives start1 0.50 and start2 0.50.
        float start1=widthDecimal.divide(new BigDecimal(bigWidth), 2, BigDecimal.ROUND_HALF_DOWN).floatValue();

        BigDecimal heightDecimal=new BigDecimal(height);
        float start2=heightDecimal.divide(new BigDecimal(bigHeight), 2, BigDecimal.ROUND_HALF_DOWN).floatValue();

        couponLayout.setAlpha(1.0f);
        // The vertical start offset is minus half the height difference: with those sizes it is
        // -(400-200)/2 = -100, and integer division drops an odd pixel.
        int dValue=(bigHeight-height)/2;
        float start3=-1*dValue;
        // A scale about the view centre moves the left edge inward by bigWidth*(1-start1)/2, so
        // subtracting that lines the shrunk layout's left edge up with the card's left edge plus
        // margin. With left 40, margin 30 and bigLeft 0: 40+30-0-600*0.5/2 = -80.
        float start4=left+margin-bigLeft-bigWidth*(1.0f-start1)/2.0f;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(couponLayout, "scaleX", start1,1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(couponLayout, "scaleY", start2,1.0f);
        ObjectAnimator translationY=ObjectAnimator.ofFloat(couponLayout, "translationY",start3,0.0f);
        ObjectAnimator translationX=ObjectAnimator.ofFloat(couponLayout, "translationX",start4,0.0f);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(translationX,translationY,scaleX,scaleY);
        animatorSet.setDuration(850);
        // The light and the use button appear only when the grow has ended.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startLightAnim();
                startBtUseAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        addAnim(animatorSet);
    }

    /**
     * Set this before ok or use can be tapped, or dismiss has no one to tell.
     */
    public void setDismissObserver(BaseObserver observer) {
        this.observer = observer;
    }
}
