/*
 * Rebuilds a set of ImageViews on every addSubscriptTags call. Each tag with a picture URL becomes
 * one image loaded by Glide, placed according to its position and marked as top or bottom through
 * its view tag, and hasSubscript records whether any image was added. hideBottom later uses those
 * marks to hide the bottom images.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.zalletix.entity.resulte.CommodityTag;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The corner pictures laid over a product picture. A tag's position picks its corner: 1 top
 * left, 2 top right, 3 bottom left, 4 bottom right, anything else along the bottom.
 */
public class SubscriptView extends FrameLayout {

    /**
     * True only when the last addSubscriptTags call added at least one picture; reset at the start
     * of each call, so a null list clears both the pictures and the flag.
     */
    private boolean hasSubscript;

    public SubscriptView(Context context) {
        super(context);
    }

    public SubscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown tags; tags without a picture are skipped. */
    public void addSubscriptTags(List<CommodityTag> tags) {
        removeAllViews();
        hasSubscript = false;
        if (tags == null) {
            return;
        }
        // Corner pictures are 36dp squares; the default strip is full width and half that tall,
        // for example 108px by 54px at density 3.
        int side = (int) (36 * getResources().getDisplayMetrics().density);
        for (CommodityTag tag : tags) {
            if (tag == null || tag.getTagUrl() == null || tag.getTagUrl().isEmpty()) {
                continue;
            }
            ImageView image = new ImageView(getContext());
            LayoutParams lp;
            switch (tag.getPosition()) {
                case 1:
                    lp = new LayoutParams(side, side, Gravity.TOP | Gravity.START);
                    break;
                case 2:
                    lp = new LayoutParams(side, side, Gravity.TOP | Gravity.END);
                    break;
                case 3:
                    lp = new LayoutParams(side, side, Gravity.BOTTOM | Gravity.START);
                    break;
                case 4:
                    lp = new LayoutParams(side, side, Gravity.BOTTOM | Gravity.END);
                    break;
                default:
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, side / 2, Gravity.BOTTOM);
                    break;
            }
            // Positions 1 and 2 are marked top, and every other value, including 3, 4 and unknown
            // values, is marked bottom, so hideBottom hides the bottom-corner pictures as well as
            // the strip.
            image.setTag(tag.getPosition() >= 1 && tag.getPosition() <= 2 ? "top" : "bottom");
            image.setContentDescription(tag.getTagName());
            Glide.with(getContext()).load(tag.getTagUrl()).into(image);
            addView(image, lp);
            hasSubscript = true;
        }
    }

    public boolean isHasSubscript() {
        return hasSubscript;
    }

    /** Hides the pictures along the bottom, e.g. when the share-earn badge sits there. */
    public void hideBottom() {
        for (int i = 0; i < getChildCount(); i++) {
            // Compares the view tags set in addSubscriptTags; hidden views stay hidden until the
            // next addSubscriptTags call removes them.
            if ("bottom".equals(getChildAt(i).getTag())) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }
}
