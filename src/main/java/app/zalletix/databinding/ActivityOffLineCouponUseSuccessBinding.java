/*
 * Abstract binding that exposes two views, a button and a text view, to callers. It declares no
 * bindable variables, and a subclass supplies both views from the mapped layout.
 */
package app.zalletix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOffLineCouponUseSuccessBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.TextView backSecondText;

    protected ActivityOffLineCouponUseSuccessBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , android.widget.TextView backSecondText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.backSecondText = backSecondText;
    }

}
