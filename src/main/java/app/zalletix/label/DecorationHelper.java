package app.zalletix.label;

import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.customeview.DecorationTextView;

/**
 * Styles the tag in front of a commodity name by its text.
 */
public class DecorationHelper {

    private static final DecorationHelper INSTANCE = new DecorationHelper();

    public static DecorationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the view's tag the background that goes with the label ("新人", "秒杀", "赠"...).
     */
    public void decorate(DecorationTextView view, String label) {
        CommodityDealProxy.getDefault().hookDealDecorationText(view, label);
    }
}
