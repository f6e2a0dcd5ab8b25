package app.zalletix.zpage.me.view;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds a date picker whose chosen date (yyyy-MM-dd) is written into a TextView and passed to
 * the listener.
 */
public class DateFormatUtils {

    private OnClickListener onClickListener;

    public TimePickerView getDate(TextView textView, Context context) {
        return new TimePickerBuilder(context, (date, v) -> {
            String text = format(date);
            textView.setText(text);
            if (onClickListener != null) {
                onClickListener.onClick(text);
            }
        }).build();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Gets the date the user confirmed, as yyyy-MM-dd.
     */
    public interface OnClickListener {

        void onClick(String date);
    }
}
