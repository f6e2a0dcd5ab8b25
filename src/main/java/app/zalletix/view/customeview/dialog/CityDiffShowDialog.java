package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * Tells that the located city is not the store's city.
 */
public class CityDiffShowDialog extends BaseDialog {

    public CityDiffShowDialog(Context context) {
        super(context);
        setTexts("切换门店", "当前定位城市与所选门店不在同一城市", null, "知道了");
    }
}
