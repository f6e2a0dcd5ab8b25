package app.zalletix.view.controls;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A price: an optional picture in front, the price ("¥12.50", the yuan sign, the whole and the
 * decimal part each with its own size) and the struck-through original price.
 */
public class PriceTagsView extends LinearLayout {

    private final ImageView preTag;
    private final TextView priceText;
    private final TextView sourceText;
    /** Sizes in sp of the yuan sign, the whole part and the decimal part. */
    private int[] priceSize = {12, 16, 12};
    private String price = "";

    public PriceTagsView(Context context) {
        this(context, null);
    }

    public PriceTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        preTag = new ImageView(context);
        preTag.setVisibility(GONE);
        int side = (int) (16 * getResources().getDisplayMetrics().density);
        addView(preTag, new LayoutParams(side * 2, side));
        priceText = new TextView(context);
        priceText.setTextColor(0xFFFF4D4F);
        addView(priceText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sourceText = new TextView(context);
        sourceText.setTextColor(0xFF999999);
        sourceText.setTextSize(12);
        sourceText.getPaint().setFlags(sourceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
        addView(sourceText, lp);
    }

    /** The final price, without the yuan sign. */
    public void setText(String price) {
        this.price = price == null ? "" : price;
        String text = "¥" + this.price;
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        int end = dot < 0 ? text.length() : dot;
        span.setSpan(new AbsoluteSizeSpan(priceSize[0], true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end > 1) {
            span.setSpan(new AbsoluteSizeSpan(priceSize.length > 1 ? priceSize[1] : priceSize[0], true), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (dot >= 0) {
            span.setSpan(new AbsoluteSizeSpan(priceSize.length > 2 ? priceSize[2] : priceSize[0], true), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceText.setText(span);
    }

    /** The original price, shown struck through; empty hides it. */
    public void setSourceText(String sourcePrice) {
        sourceText.setText(TextUtils.isEmpty(sourcePrice) ? "" : "¥" + sourcePrice);
        sourceText.setVisibility(TextUtils.isEmpty(sourcePrice) ? GONE : VISIBLE);
    }

    public TextView getSourceText() {
        return sourceText;
    }

    public void hideSourcePrice() {
        sourceText.setVisibility(GONE);
    }

    /** Sizes in sp of the yuan sign, the whole part and the decimal part (missing ones repeat the first). */
    public void setPriceSize(int... sizes) {
        if (sizes != null && sizes.length > 0) {
            priceSize = sizes;
            setText(price);
        }
    }

    /** The price sizes as setPriceSize, then the original price's size. */
    public void setTextSize(int... sizes) {
        if (sizes != null && sizes.length > 3) {
            sourceText.setTextSize(sizes[3]);
        }
        setPriceSize(sizes == null || sizes.length <= 3 ? sizes : new int[]{sizes[0], sizes[1], sizes[2]});
    }

    public void setOriginalPriceMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) sourceText.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        sourceText.setLayoutParams(lp);
    }

    /** The plain member price look: the price in the normal dark colour. */
    public void setVipNormal() {
        priceText.setTextColor(0xFF333333);
    }

    /** A picture in front of the price; empty hides it. */
    public void addPricePreTag(String url) {
        if (TextUtils.isEmpty(url)) {
            preTag.setVisibility(GONE);
        } else {
            preTag.setVisibility(VISIBLE);
            Glide.with(getContext()).load(url).into(preTag);
        }
    }
}
