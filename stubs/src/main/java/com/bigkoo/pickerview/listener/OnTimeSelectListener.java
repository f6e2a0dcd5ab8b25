// Stand-in for the PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date the user confirmed; v is the view passed to show, or null. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
