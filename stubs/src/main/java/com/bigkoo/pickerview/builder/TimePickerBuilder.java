// Stand-in for the PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/** Builds a TimePickerView that reports the chosen date to the listener. */
public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener);
    }
}
