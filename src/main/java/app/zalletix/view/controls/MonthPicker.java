/*
 * Builds a bottom dialog with a year wheel and a month wheel and hands the chosen pair to the
 * listener when confirm is tapped. The year wheel starts on the current year and the month wheel
 * on the month the caller passes.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import java.util.Calendar;

/**
 * A bottom dialog to pick a month of this year or the ones before (YEARS in all). Months are
 * given and answered as Calendar.MONTH counts them: 0 is January.
 */
public class MonthPicker extends BaseDialog {

    private static final int YEARS = 5;

    private final NumberPicker npYear;
    private final NumberPicker npMonth;
    private OnMonthSeletedListener onSelectedListener;

    public MonthPicker(Context context, int currentMonth) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);
        contentView(view)
                .canceledOnTouchOutside(true)
                .dimAmount(0.5f);
        fillShow(Gravity.BOTTOM);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        npYear = view.findViewById(R.id.np_year);
        // With YEARS at 5 and a current year Y, the wheel runs from Y - 4 to Y, which is five
        // years counting this one.
        npYear.setMinValue(year - YEARS + 1);
        npYear.setMaxValue(year);
        npYear.setValue(year);
        // Wrapping is off, so scrolling past the oldest year stops there instead of jumping to
        // this year.
        npYear.setWrapSelectorWheel(false);
        npMonth = view.findViewById(R.id.np_month);
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = (i + 1) + "月";
        }
        npMonth.setMinValue(0);
        npMonth.setMaxValue(11);
        npMonth.setDisplayedValues(months);
        // Out-of-range input is clamped: -1 shows the first month, and 12 or more shows the last.
        npMonth.setValue(Math.max(0, Math.min(11, currentMonth)));
        view.findViewById(R.id.tv_month_picker_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_month_picker_confirm).setOnClickListener(v -> {
            // The listener is read at tap time, so a listener set after construction still gets
            // the answer. With no listener, confirm only closes the dialog.
            dismiss();
            if (onSelectedListener != null) {
                onSelectedListener.onMonthSelected(npYear.getValue(), npMonth.getValue());
            }
        });
    }

    public void setOnSelectedListener(OnMonthSeletedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnMonthSeletedListener {
        /**
         * @param month 0 for January to 11 for December
         */
        void onMonthSelected(int year, int month);
    }
}
