/*
 * Dialog showing a caller-supplied title, an animated image loaded with Glide, a close control and
 * a button that opens the lottery page of PullNewH5Activity and then dismisses. All content is
 * inflated and wired in the constructor, and onStart sizes the window each time the dialog starts.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.zpage.pull_new.PullNewH5Activity;
import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.quanqiuwa.bussinessutils.utils.ScreenUtils;

import com.bumptech.glide.Glide;

public final class LotteryGifDialog extends BaseDialog {

    private final View contentView;

    public LotteryGifDialog(Context context, String title) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.lottery_gif_dialog, null);
        // The true set here is overridden by the setOutsideCancel(false) at the end of the
        // constructor, so the final setting is false.
        this.setContent(contentView)
                .setOutsideCancel(true)
                .setDimAmount(0.6f);
        contentView.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        TextView tvTitle = ((TextView) contentView.findViewById(app.openroad.guan.R.id.tvTitle));
        tvTitle.setText(title);

        contentView.findViewById(R.id.goLottery).setOnClickListener(v -> {
            PullNewH5Activity.Companion.startLotteryPage(context);
            dismiss();
        });

        ImageView imageView = ((ImageView) contentView.findViewById(R.id.gif));
        Glide.with(context).load(R.drawable.lottery).into(imageView);
        setOutsideCancel(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is the first element from ScreenUtils.getScreen minus dpToPx(76); if that
            // element is 1080 and dpToPx returns 228, the window is 852 px wide, while -2 means
            // WRAP_CONTENT height and 17 means Gravity.CENTER.
            layoutParams.width = ScreenUtils.getScreen(this.getContext())[0] - DisplayUtils.dpToPx(76.0F);
            layoutParams.height = -2;
            layoutParams.gravity = 17;
            window.setAttributes(layoutParams);
        }
    }
}
