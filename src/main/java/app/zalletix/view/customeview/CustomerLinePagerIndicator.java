package app.zalletix.view.customeview;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The app's tab underline: a LinePagerIndicator set up by its callers (mode, colour, radius,
 * height, width and offset).
 */
public class CustomerLinePagerIndicator extends LinePagerIndicator {

    public CustomerLinePagerIndicator(Context context) {
        super(context);
    }
}
