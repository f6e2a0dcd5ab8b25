// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import android.widget.TextView;

/**
 * The 60 second wait after asking for an SMS code, shown on the button that asked: the button is
 * disabled and reads the seconds left, then gets its first text back and is enabled again.
 */
public class CountTimer {

    private static final long DURATION = 60 * 1000;

    private final TextView textView;
    private final CharSequence originalText;
    private final android.os.CountDownTimer timer;
    private boolean backgroundColor;
    private OnBacllkCountTimer callback;

    public CountTimer(TextView textView) {
        this.textView = textView;
        this.originalText = textView.getText();
        this.timer = new android.os.CountDownTimer(DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountTimer.this.textView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                CountTimer.this.textView.setText(originalText);
                CountTimer.this.textView.setEnabled(true);
                if (backgroundColor && callback != null) {
                    callback.endTimerTvColor();
                }
            }
        };
    }

    /** With true the callback restyles the button when the wait starts and ends. */
    public void setBackgroundColor(boolean backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBacllkCountTimer(OnBacllkCountTimer callback) {
        this.callback = callback;
    }

    public void start() {
        timer.cancel();
        textView.setEnabled(false);
        if (backgroundColor && callback != null) {
            callback.startTimerTvColor();
        }
        timer.start();
    }

    /** Stops the wait where it is; the button is left as it stands. */
    public void cancel() {
        timer.cancel();
    }

    public interface OnBacllkCountTimer {
        void startTimerTvColor();

        void endTimerTvColor();
    }
}
