/*
 * Binds the three views of an AnchorStyle8ViewHolder from its item view, and clears them on
 * unbind. The constructor looks up each id in the source view and throws an exception naming the
 * field if the view is missing or of the wrong type. unbind nulls each field and the stored
 * target.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnchorStyle8Adapter$AnchorStyle8ViewHolder_ViewBinding<T extends AnchorStyle8Adapter.AnchorStyle8ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AnchorStyle8Adapter$AnchorStyle8ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.anchorPic = Utils.findRequiredViewAsType(source, R.id.anchorPic, "field 'anchorPic'", ImageView.class);
    target.anchorText = Utils.findRequiredViewAsType(source, R.id.anchorText, "field 'anchorText'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.anchorPic = null;
    target.anchorText = null;
    target.bottomLine = null;

    this.target = null;
  }
}
