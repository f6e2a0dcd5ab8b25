/*
 * Creates two small TextViews in a horizontal row, red stock text and grey sales text spaced 8dp
 * apart. It has a setter for each text and two switches, each of which hides one text while
 * forcing the other to be visible.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A product's stock text and sales text side by side; either can be the only one shown.
 */
public class StockView extends LinearLayout {

    private final TextView stockText;
    private final TextView saleText;

    public StockView(Context context) {
        this(context, null);
    }

    public StockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        stockText = new TextView(context);
        saleText = new TextView(context);
        stockText.setTextSize(11);
        saleText.setTextSize(11);
        stockText.setTextColor(0xFFFF4D4F);
        saleText.setTextColor(0xFF999999);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 8dp gap is converted with the density and truncated; for example, 22px at density
        // 2.75.
        lp.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(stockText, lp);
        addView(saleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStockContent(String content) {
        stockText.setText(content);
    }

    public void setSaleCountContent(String content) {
        saleText.setText(content);
    }

    /**
     * The two switches overlap: calling setOnlyShowStock(true) and then setOnlyShowSale(true)
     * leaves only the sales text, because each call sets both views; passing false shows both.
     */
    public void setOnlyShowStock(boolean onlyStock) {
        saleText.setVisibility(onlyStock ? GONE : VISIBLE);
        stockText.setVisibility(VISIBLE);
    }

    public void setOnlyShowSale(boolean onlySale) {
        stockText.setVisibility(onlySale ? GONE : VISIBLE);
        saleText.setVisibility(VISIBLE);
    }
}
