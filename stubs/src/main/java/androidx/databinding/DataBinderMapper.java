// Stand-in for the data-binding runtime (not served here): only the members this app calls.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Makes the binding object for a layout of one module; null when the layout is not its own. */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one builds on, asked when this one has no answer. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
