/*
 * ButterKnife view binding for StoreSearchGoodsActivity. The constructor looks up each required
 * view by id in the given root, assigns it to the matching activity field and routes cancel-view
 * clicks to the activity's onClick. unbind reverses this: it clears those fields, detaches the
 * click listener and drops the target, so a second call throws.
 */
package app.zalletix.zpage.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.ScreeningControls;
import app.zalletix.view.controls.SearchLayout;
import app.zalletix.view.controls.SearchLenovoLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreSearchGoodsActivity_ViewBinding<T extends StoreSearchGoodsActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses that to reject a repeated call.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View cancelView;

    @UiThread
    public StoreSearchGoodsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails fast when a view is missing from the layout or has another
        // type, and the description string names the field in that error.
        target.cb_filtrate = Utils.findRequiredViewAsType(source,R.id.cb_filtrate,"field 'cb_filtrate'", CheckBox.class);
        target.sc_goods = Utils.findRequiredViewAsType(source,R.id.sc_goods,"field 'sc_goods'", ScreeningControls.class);
        target.search_layout = Utils.findRequiredViewAsType(source,R.id.search_layout,"field 'search_layout'", SearchLayout.class);
        target.ll_root = Utils.findRequiredViewAsType(source,R.id.ll_root,"field 'll_root'", LinearLayout.class);
        target.layout_search_lenovo = Utils.findRequiredViewAsType(source,R.id.ll_layout_search_lenovo,"field 'layout_search_lenovo'", SearchLenovoLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source,R.id.tv_empty,"field 'tv_empty'", TextView.class);
        target.iv_empty = Utils.findRequiredViewAsType(source,R.id.iv_empty,"field 'iv_empty'", ImageView.class);
        target.tv_empty_click = Utils.findRequiredViewAsType(source,R.id.tv_empty_click,"field 'tv_empty_click'", TextView.class);
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        // The debouncing listener ignores further clicks that arrive in quick succession, so a
        // fast double tap closes the screen only once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cb_filtrate = null;
        target.sc_goods = null;
        target.search_layout = null;
        target.ll_root = null;
        target.layout_search_lenovo = null;
        target.tv_empty = null;
        target.iv_empty = null;
        target.tv_empty_click = null;
        // The listener is removed before the reference is dropped, so the view no longer points
        // back to the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        this.target = null;
    }
}
