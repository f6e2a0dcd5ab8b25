// Stand-in for the EasyFloat library (not served here): only the members this app calls.
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Hands over the float's inflated layout so its views can be set up. */
public interface OnInvokeView {

    void invoke(View view);
}
