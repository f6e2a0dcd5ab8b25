package app.zalletix.view.controls.prodetails;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The product page's scroll view: reports how far the banner has been scrolled away (for the
 * title's colour) and knows which section (goods, details, ...) is at the top.
 */
public class IdeaScrollView extends NestedScrollView {

    private View viewPager;
    private int fadeDistance;
    private List<Integer> arrayDistance = new ArrayList<>();
    private OnScrollChangedColorListener colorListener;

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The banner at the top and the scroll distance over which the title fades in.
     */
    public void setViewPager(View viewPager, int fadeDistance) {
        this.viewPager = viewPager;
        this.fadeDistance = fadeDistance;
    }

    /**
     * The scroll offsets where the sections start, first section first.
     */
    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener colorListener) {
        this.colorListener = colorListener;
    }

    /**
     * The section at the top: the last one whose start the scroll has reached.
     */
    public int getPosition() {
        int position = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (getScrollY() >= arrayDistance.get(i)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Scrolls to the start of section position.
     */
    public void setPosition(int position) {
        if (position >= 0 && position < arrayDistance.size()) {
            smoothScrollTo(0, arrayDistance.get(position));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (colorListener != null) {
            int distance = fadeDistance > 0 ? fadeDistance : (viewPager != null ? viewPager.getHeight() : 0);
            float percentage = distance <= 0 ? 1f : Math.min(1f, Math.max(0f, t / (float) distance));
            colorListener.onChanged(percentage);
        }
    }

    public interface OnScrollChangedColorListener {
        void onChanged(float percentage);

        void onChangedFirstColor(float mCurrentAlpha);

        void onChangedSecondColor(float mCurrentAlpha);
    }
}
