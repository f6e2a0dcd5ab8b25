// Stand-in for the PickerView library (not served here): only the members this app calls.
// The wheel picker is replaced by the platform's DatePickerDialog.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A date picker: show opens a date dialog starting at the last chosen date (today at first), and
 * confirming it passes the date to the listener.
 */
public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void show() {
        new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            mDate.clear();
            mDate.set(year, month, dayOfMonth);
            if (mListener != null) {
                mListener.onTimeSelect(mDate.getTime(), null);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH)).show();
    }
}
