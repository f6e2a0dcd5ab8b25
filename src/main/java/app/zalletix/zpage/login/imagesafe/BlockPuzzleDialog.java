/*
 * Runs a slider captcha inside a dialog. Each time it is shown, or refresh is tapped, it fetches a
 * new puzzle: the token is stored in token, and the gap position places the gap view. Dragging the
 * seek bar moves the piece, and releasing it sends the token and the bar's progress for checking.
 * On a pass the dialog closes and the token and position go to the listener as a CaptchaBean; on a
 * fail a tip is shown and a new puzzle loads. Both network callbacks stop early, touching no
 * views, once isActive is false.
 */
package app.zalletix.zpage.login.imagesafe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.remote.NetFactory;

/**
 * The slider captcha shown before an SMS code is sent. The server makes a puzzle (a token and
 * the gap's position, 0-100 along the track); the user slides the piece onto the gap and the
 * server checks where it was let go. A passed puzzle closes the dialog and goes to the listener.
 */
public class BlockPuzzleDialog extends Dialog {

    private final Activity activity;
    private final SeekBar seekBar;
    private final TextView tvTip;
    /**
     * The two spacers on either side of the gap view; their weights decide where the gap sits (see
     * place).
     */
    private final View gapLeft;
    private final View gapRight;
    /**
     * The two spacers on either side of the piece view, moved the same way as the gap spacers.
     */
    private final View pieceLeft;
    private final View pieceRight;
    private OnBlockPuzzleListener onBlockPuzzleListener;
    /**
     * The token of the puzzle on screen. It is null while no puzzle is loaded or a new one is
     * loading, and check sends nothing while it is null.
     */
    private String token;

    /**
     * The activity is used only by isActive, to tell whether it is finishing; passing null skips
     * that test.
     */
    public BlockPuzzleDialog(Context context, Activity activity) {
        super(context, R.style.dialog_common);
        this.activity = activity;
        setContentView(R.layout.dialog_block_puzzle);
        seekBar = findViewById(R.id.sb_block_puzzle);
        tvTip = findViewById(R.id.tv_block_puzzle_tip);
        gapLeft = findViewById(R.id.v_block_puzzle_gap_left);
        gapRight = findViewById(R.id.v_block_puzzle_gap_right);
        pieceLeft = findViewById(R.id.v_block_puzzle_piece_left);
        pieceRight = findViewById(R.id.v_block_puzzle_piece_right);
        // fromUser is not read, so any progress change moves the piece, including the reset to 0
        // in loadPuzzle. Releasing the bar submits its final progress, which place treats as a
        // 0-100 position.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                place(pieceLeft, pieceRight, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
        findViewById(R.id.tv_block_puzzle_refresh).setOnClickListener(v -> loadPuzzle());
        findViewById(R.id.iv_block_puzzle_close).setOnClickListener(v -> dismiss());
    }

    public void setOnBlockPuzzleListener(OnBlockPuzzleListener onBlockPuzzleListener) {
        this.onBlockPuzzleListener = onBlockPuzzleListener;
    }

    @Override
    public void show() {
        // The dialog is shown before the puzzle loads, so isShowing is already true and isActive
        // does not drop the reply.
        super.show();
        loadPuzzle();
    }

    private void loadPuzzle() {
        // The token is cleared and the bar disabled before the request, so a release cannot be
        // checked against the previous puzzle while the new one loads.
        token = null;
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        NetFactory.SERVICE_API.getCaptcha().subscribe(new SuccessObserver<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> model) {
                if (!isActive()) {
                    return;
                }
                token = String.valueOf(model.get("token"));
                // Casting to Number accepts whichever numeric type the parsed map holds. For
                // example, x = 30 gives spacer weights 30 and 70.
                place(gapLeft, gapRight, ((Number) model.get("x")).intValue());
                seekBar.setEnabled(true);
            }
        });
    }

    private void check(int pointX) {
        if (token == null) {
            return;
        }
        // The token is copied because a refresh can clear token before the reply arrives, and the
        // result must carry the token that was actually checked.
        final String checkedToken = token;
        // The bar stays disabled until loadPuzzle gets a reply; a pass closes the dialog instead.
        seekBar.setEnabled(false);
        Map<String, Object> point = new HashMap<>();
        point.put("token", checkedToken);
        point.put("pointX", pointX);
        NetFactory.SERVICE_API.checkCaptcha(point).subscribe(new SuccessObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean passed) {
                if (!isActive()) {
                    return;
                }
                // A null reply counts as a fail.
                if (Boolean.TRUE.equals(passed)) {
                    dismiss();
                    if (onBlockPuzzleListener != null) {
                        onBlockPuzzleListener.onResultsCallback(new SMSBody.CaptchaBean(checkedToken, pointX));
                    }
                } else {
                    tvTip.setText(R.string.login_puzzle_failed);
                    loadPuzzle();
                }
            }
        });
    }

    private boolean isActive() {
        // A null activity counts as not finishing, so isShowing alone decides.
        return isShowing() && (activity == null || !activity.isFinishing());
    }

    /**
     * Puts the view between the two spacers at position 0-100 of the track.
     */
    private static void place(View left, View right, int position) {
        ((LinearLayout.LayoutParams) left.getLayoutParams()).weight = position;
        ((LinearLayout.LayoutParams) right.getLayoutParams()).weight = 100 - position;
        left.requestLayout();
    }

    public interface OnBlockPuzzleListener {
        void onResultsCallback(SMSBody.CaptchaBean captchaBean);
    }
}
