/*
 * Shows one envelope card that flips from its front face to its back face and then shows either a
 * coupon's amount, threshold and expiry or a single tip message. The owner calls yes, error or no;
 * each flips the card through flipAnim and fills the faces through dealViewShow. dealViewShow in
 * turn uses the static formatters dealMoney, dealRule and dealTime, which other views also call to
 * fill their own text views. The isAnim flag, set when a flip starts, lets only the first of these
 * calls take effect, so a card flips once.
 */
package app.zalletix.view.customeview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.zpage.decoration.help.TimerHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

public class RedEnvelopeItemView extends ConstraintLayout {
    @BindView(R.id.front)
    ConstraintLayout front;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.money) TextView money;
    @BindView(R.id.rule) TextView rule;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.otherTip) TextView otherTip;

    /**
     * Set to true in flipAnim once the flip starts and never cleared, so later yes, error and no
     * calls on this card do nothing; on API levels below 11 it stays false.
     */
    private boolean isAnim=false;

    public RedEnvelopeItemView(Context context) {
        super(context);
        init();
    }

    public RedEnvelopeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedEnvelopeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_red_envelope_item,this);
        ButterKnife.bind(this,view);
    }


    /**
     * Shows the fixed tip after a 300 ms delay, so this card turns after the picked one has
     * started. isAnim is checked when this method is called, not when the delayed action runs, and
     * no observer is passed, so nobody is told when this flip ends.
     */
    public void no(){
        if(!isAnim){
            postDelayed(()->{
                flipAnim(null);
                if(otherTip!=null){
                    otherTip.setTextSize(18);
                }
                dealViewShow(false,null,"谢谢参与");
            },300);
        }
    }

    /**
     * Flips at once and shows the two-line tip at text size 10, where no uses 18; the observer
     * gets onNext(true) when the flip ends.
     */
    public void error(BaseObserver<Boolean> observer) {
        if(!isAnim){
            flipAnim(observer);
            if(otherTip!=null){
                otherTip.setTextSize(10);
            }
            dealViewShow(false,null,"抱歉，红包走丢了\n到购物车领取哦~");
        }
    }


    /**
     * Flips and fills money, rule and time from model; the empty tip string clears otherTip, which
     * stays hidden in this case.
     */
    public void yes(DiscountCouponResult model,BaseObserver<Boolean> observer) {
        if(!isAnim){
            flipAnim(observer);
            dealViewShow(true,model,"");
        }
    }

    @SuppressLint("ResourceType")
    private void flipAnim(BaseObserver<Boolean> observer){
        // Below API 11 no flip runs, isAnim stays false and the observer is never called, so a
        // caller waiting for onNext(true) gets nothing.
        if(Build.VERSION.SDK_INT<11){
            return;
        }
        Animator anim1= AnimatorInflater.loadAnimator(getContext(), R.anim.rotate_in_anim);
        anim1.setTarget(front);
        Animator anim2=AnimatorInflater.loadAnimator(getContext(), R.anim.rotate_out_anim);
        anim2.setTarget(back);
        AnimatorSet set=new AnimatorSet();
        // Only onAnimationEnd reports back, passing true to the observer, which RedEnvelopeView
        // uses to swap its title image.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(observer!=null){
                    observer.onNext(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Both faces turn at the same time: front plays the rotate-in animator and back plays the
        // rotate-out one.
        set.playTogether(anim1,anim2);
        set.start();
        isAnim=true;
    }

    @SuppressLint("SetTextI18n")
    private void dealViewShow(boolean isYes,DiscountCouponResult model,String tip){
        if(money!=null){
            money.setVisibility(isYes?VISIBLE:GONE);
            if(model!=null){
                dealMoney(money,model,16,28,20);
            }
        }
        if(rule!=null){
            rule.setVisibility(isYes?VISIBLE:GONE);
            if(model!=null){
                dealRule(rule,model);
            }
        }
        if(time!=null){
            time.setVisibility(isYes?VISIBLE:GONE);
            if(model!=null){
                dealTime(time,model);
            }
        }
        if(otherTip!=null){
            otherTip.setVisibility(!isYes?VISIBLE:GONE);
            otherTip.setText(tip);
        }
    }


    /**
     * Splits the amount into three sized parts, all in dp: size[0] for the currency sign, size[1]
     * for the integer digits and size[2] for the dot and decimals. For an amount of 5.50 the text
     * is ¥5.50 and the dot sits at index 2, so ¥ gets size[0], 5 gets size[1] and .50 gets
     * size[2]. With no dot, as in 10, the index becomes the length 3, so size[1] covers 10 and
     * size[2] is never read. Two sizes are therefore enough then, but an amount with a dot needs
     * three.
     */
    public static void dealMoney(TextView money,DiscountCouponResult model,int... size){
        String sDiscountMoney="¥"+model.getDiscountMoney();
        int discountMoneyIntStart = sDiscountMoney.indexOf(".");

        if (discountMoneyIntStart == -1) {
            discountMoneyIntStart = sDiscountMoney.length();
        }
        SpannableString spannableString = new SpannableString(sDiscountMoney);
        spannableString.setSpan(new AbsoluteSizeSpan(size[0], true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (discountMoneyIntStart == sDiscountMoney.length()) {
            spannableString.setSpan(new AbsoluteSizeSpan(size[1], true), 1, discountMoneyIntStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new AbsoluteSizeSpan(size[1], true), 1, discountMoneyIntStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(size[2], true), discountMoneyIntStart, sDiscountMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        money.setText(spannableString);
    }

    @SuppressLint("SetTextI18n")
    public static void dealRule(TextView rule,DiscountCouponResult model){
        rule.setText("满"+model.getRequiredMoney()+"元可用");
    }

    @SuppressLint("SetTextI18n")
    public static void dealTime(TextView time,DiscountCouponResult model){
        // replace the date separators with 年/月 and append 日
        String pattern = TimerHelper.getInstance().getYmd(model.getUseEndTime());
        // Each hyphen becomes a format slot and one more slot is added at the end, so a date of
        // the form A-B-C becomes A%sB%sC%s and is filled with the three unit characters in order.
        // Only three arguments are given, so more than two hyphens make String.format throw
        // MissingFormatArgumentException, and any % in the date is read as a format sign.
        pattern = pattern.replaceAll("-", "%s");
        String end = String.format(pattern + "%s", "年", "月", "日");
        time.setText(end+"到期");
    }

}
