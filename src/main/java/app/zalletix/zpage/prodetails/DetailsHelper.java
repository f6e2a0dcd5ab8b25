package app.zalletix.zpage.prodetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * Helpers of the product page: its description web view, measuring, the title's fade and the
 * membership row.
 */
public class DetailsHelper {

    private static final DetailsHelper INSTANCE = new DetailsHelper();

    public static DetailsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the web view up for the description's HTML.
     */
    public WebView initWebView(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
        }
        return webView;
    }

    /**
     * Wraps a description fragment in a page whose pictures fit the screen width.
     */
    public String getHtmlData(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;width:100%;height:auto;}*{margin:0;padding:0;}</style></head><body>"
                + body + "</body></html>";
    }

    /**
     * The view's height as it wants to be laid out.
     */
    public int getMeasureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 0..1 to an alpha of 0..255.
     */
    public int getAlphaColor(float percentage) {
        return Math.round(255 * Math.max(0f, Math.min(1f, percentage)));
    }

    /**
     * Fades the title's tab texts in with the scroll; returns the percentage now shown.
     */
    public float setRadioButtonTextColor(float percentage, float current, RadioGroup radioGroup) {
        if (percentage == current) {
            return current;
        }
        int alpha = getAlphaColor(percentage);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
            }
        }
        return percentage;
    }

    /**
     * For an ordinary member (vip type 1) whose member price is lower, shows how much joining
     * the platinum membership saves on this product; else hides the row.
     */
    public void switchVip(Activity activity, int vipType, TextView tvSubtract, RelativeLayout rlOpenVip,
                          CategoryCommoditiesResult.ListBean bean, ImageView ivSlide, Handler handler) {
        BigDecimal save = BigDecimal.ZERO;
        CategoryCommoditiesResult.ListBean.PriceMapBean priceMap = bean.getPriceMap();
        if (priceMap != null) {
            try {
                save = new BigDecimal(priceMap.get_$1()).subtract(new BigDecimal(priceMap.get_$2()));
            } catch (NumberFormatException | NullPointerException e) {
                save = BigDecimal.ZERO;
            }
        }
        if (vipType == 1 && save.signum() > 0) {
            rlOpenVip.setVisibility(View.VISIBLE);
            tvSubtract.setText("开通白金会员，本商品立省¥" + save.stripTrailingZeros().toPlainString());
        } else {
            rlOpenVip.setVisibility(View.GONE);
        }
    }
}
