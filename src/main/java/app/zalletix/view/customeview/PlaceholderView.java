/*
 * Builds the placeholder in code as a centred vertical stack of picture, tip and reload button.
 * showNoNetwork or showErrorView chooses the picture and tip and sets a mode flag. The single
 * button listener reads that flag on each click and forwards the click to the network listener or
 * the retry listener, doing nothing when the chosen listener is unset.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

/**
 * The page shown instead of a list when there is no network or a load failed: a picture, a tip
 * and a button that reports to the matching listener.
 */
public class PlaceholderView extends LinearLayout {

    private ImageView image;
    private TextView tip;
    private Button button;
    /**
     * Mode read at click time; it is false until showNoNetwork runs, so clicks go to the retry
     * listener by default.
     */
    private boolean isNoNetwork;
    private NetWorkClickListener netWorkClickListener;
    private RetryClickListener retryClickListener;

    public PlaceholderView(Context context) {
        super(context);
        init(context);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tip = new TextView(context);
        tip.setTextColor(getResources().getColor(R.color.tv_color_666));
        tip.setTextSize(14);
        tip.setGravity(Gravity.CENTER);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new Button(context);
        button.setText(R.string.home_reload);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The choice is made when the button is tapped, so switching views later redirects clicks
        // without registering the listener again.
        button.setOnClickListener(v -> {
            if (isNoNetwork) {
                if (netWorkClickListener != null) {
                    netWorkClickListener.netWorkClick(v);
                }
            } else if (retryClickListener != null) {
                retryClickListener.retryClick(v);
            }
        });
    }

    /** No network: the button asks the network listener. */
    public void showNoNetwork(Context context) {
        isNoNetwork = true;
        image.setImageResource(R.drawable.img_default_network);
        tip.setText(R.string.home_no_network);
    }

    /**
     * Another name for showNoNetwork.
     */
    public void showNetworkView(Context context) {
        showNoNetwork(context);
    }

    /** A failed load: the button asks the retry listener. */
    public void showErrorView(Context context) {
        isNoNetwork = false;
        image.setImageResource(R.drawable.net_load_error);
        tip.setText(R.string.home_load_error);
    }

    /**
     * Listeners may be set before or after a view is shown, since they are only looked up on
     * click; setting one again replaces the earlier one.
     */
    public void setOnNetWorkClickListener(NetWorkClickListener listener) {
        netWorkClickListener = listener;
    }

    public void setOnRetryClickListener(RetryClickListener listener) {
        retryClickListener = listener;
    }

    public interface NetWorkClickListener {
        void netWorkClick(android.view.View view);
    }

    public interface RetryClickListener {
        void retryClick(android.view.View view);
    }
}
