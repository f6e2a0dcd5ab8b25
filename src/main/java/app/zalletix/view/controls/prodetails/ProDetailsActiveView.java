package app.zalletix.view.controls.prodetails;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.zalletix.R;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * The promotion bar of the product page, for the promotions that hide its price bar (types 1, 4,
 * 5, 6, 8; status 1 not started, 2 running, 3 ended): the price, the promotion's name and either
 * the time left until it starts, or that it is on. When it starts the page is told to reload.
 */
public class ProDetailsActiveView extends FrameLayout {

    private final TextView tvPrice;
    private final TextView tvName;
    private final TextView tvTime;
    private CountDownTimer timer;

    public ProDetailsActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pro_active, this, true);
        tvPrice = findViewById(R.id.tv_active_view_price);
        tvName = findViewById(R.id.tv_active_view_name);
        tvTime = findViewById(R.id.tv_active_view_time);
        setVisibility(GONE);
    }

    public void setGoodsPromotioinInfo(CategoryCommoditiesResult.ListBean bean, OnActiveStateListener listener) {
        release();
        setVisibility(GONE);
        if (bean == null || bean.getPromotionSummaryInfos() == null) {
            return;
        }
        for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean info : bean.getPromotionSummaryInfos()) {
            // the types whose price the page's price bar does not show; an ended one shows nothing
            int type = info.getPromotionType();
            if (type != 1 && type != 4 && type != 5 && type != 6 && type != 8 || info.getStatus() == 3) {
                continue;
            }
            setVisibility(VISIBLE);
            tvPrice.setText("¥" + bean.getFinalPrice());
            tvName.setText(info.getName());
            long left = startsIn(info.getStartTime());
            if (info.getStatus() == 1 && left > 0) {
                timer = new CountDownTimer(left, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTime.setText("距开始 " + hms(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onStateChanged(false);
                        }
                    }
                }.start();
            } else {
                tvTime.setText("抢购中");
            }
            return;
        }
    }

    /**
     * Stops the countdown.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static long startsIn(String startTime) {
        if (startTime == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(startTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String hms(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public interface OnActiveStateListener {
        /**
         * @param isEnd true when the promotion ended, false when it changed otherwise (started)
         */
        void onStateChanged(boolean isEnd);
    }
}
