/*
 * Scales a tab title with the pager's swipe progress, on top of the colour change that the parent
 * class applies in each callback. onEnter grows the title from mMinScale to full size, and onLeave
 * shrinks it back. When isChangeTypeface(true) has been called, onSelected and onDeselected also
 * switch the title between bold and normal type.
 */
package app.zalletix.zpage.me.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * A tab title that grows to full size as it becomes selected and shrinks to minScale as it is
 * left; with isChangeTypeface(true) the selected title is bold.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Size of a fully left title as a fraction of full size; setMinScale can change it before the
     * pager starts moving.
     */
    private float mMinScale = 0.75f;
    private boolean changeTypeface;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void isChangeTypeface(boolean changeTypeface) {
        this.changeTypeface = changeTypeface;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Only with the flag set does selection touch the typeface; otherwise the title keeps
        // whatever typeface it already had.
        if (changeTypeface) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (changeTypeface) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear from mMinScale at enterPercent 0 to 1.0 at 1: with 0.75 and a half-done swipe,
        // 0.75 + 0.25 × 0.5 = 0.875.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: at leavePercent 0.5 the scale is 1 + (0.75 − 1) × 0.5 = 0.875, and at
        // 1 it reaches 0.75.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
