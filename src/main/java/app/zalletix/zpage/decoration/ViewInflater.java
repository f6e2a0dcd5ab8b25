/*
 * Static shortcuts over LayoutInflater for item layouts.
 */
package app.zalletix.zpage.decoration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates item layouts for the adapters.
 */
public class ViewInflater {

    public static View inflate(Context context, int layout) {
        // With no parent, the layout's own root layout parameters are dropped and the view is not
        // attached anywhere.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public static View inflate(Context context, int layout, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layout, parent, attachToRoot);
    }
}
