/*
 * Puts a label on the first line of a product name. A FrameLayout stacks the name TextView, a text
 * label and a picture label at the top left, and setContent indents only the name's first line by
 * the label's width plus a gap, so the name starts after the label. The chainable setters style
 * the name and the label. Both create and setDecoratedText end in setContent, and the last tag and
 * content are kept so create can rebuild the view with new styling.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A product name with an optional label in front of its first line: the label is a small text
 * (or a picture when it is a URL) and the name flows on after it.
 */
public class DecorationTextView extends FrameLayout {

    private final TextView contentView;
    private final TextView tagView;
    private final ImageView tagImage;
    /**
     * The last label and name given to setContent, kept non-null so create can lay them out again
     * after the styling changes.
     */
    private String tag = "";
    private String content = "";
    /**
     * Space in pixels between the label and the name's first word, added to the indent.
     */
    private int gap;

    public DecorationTextView(Context context) {
        this(context, null);
    }

    public DecorationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new TextView(context);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tagView = new TextView(context);
        tagView.setVisibility(GONE);
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int side = dp(16);
        tagImage = new ImageView(context);
        tagImage.setVisibility(GONE);
        // The picture label has a fixed 32dp by 16dp box; the box's width, not the loaded picture,
        // sets the indent.
        addView(tagImage, new LayoutParams(side * 2, side));
        gap = dp(4);
        setTagPadding(dp(3), dp(1));
        setTextColor(android.R.color.black, android.R.color.white);
        // A plain red label background; setDecorationRadius later replaces it with a rounded
        // drawable of the same colour.
        tagView.setBackgroundColor(0xFFFF4D4F);
    }

    /**
     * Converts dp to pixels and truncates; for example, 4dp at density 2.75 is 11px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setTagPadding(int horizontal, int vertical) {
        tagView.setPadding(horizontal, vertical, horizontal, vertical);
    }

    public DecorationTextView setMaxLines(int maxLines) {
        contentView.setMaxLines(maxLines);
        return this;
    }

    /** Sizes in sp of the name and of the label. */
    public DecorationTextView setTextSize(float contentSize, float tagSize) {
        // Size changes, like padding changes, only affect the indent when setContent or create
        // runs again, because that is where the label is measured.
        contentView.setTextSize(contentSize);
        tagView.setTextSize(tagSize);
        return this;
    }

    /** Colour resources of the name and of the label text. */
    public DecorationTextView setTextColor(int contentColorRes, int tagColorRes) {
        // Takes colour resource ids, not colour values; the constructor passes the platform black
        // and white resources.
        contentView.setTextColor(getResources().getColor(contentColorRes));
        tagView.setTextColor(getResources().getColor(tagColorRes));
        return this;
    }

    public DecorationTextView boldContent() {
        contentView.getPaint().setFakeBoldText(true);
        return this;
    }

    /** Label padding as dimension resources: horizontal, vertical. */
    public DecorationTextView setCustomerPadding(int horizontalRes, int verticalRes) {
        // New padding changes the label's width, but the indent is only recomputed on the next
        // setContent or create.
        setTagPadding(getResources().getDimensionPixelSize(horizontalRes), getResources().getDimensionPixelSize(verticalRes));
        return this;
    }

    public DecorationTextView setDecorationTextSize(float contentSize, float tagSize) {
        return setTextSize(contentSize, tagSize);
    }

    public DecorationTextView setDecorationColors(int contentColorRes, int tagColorRes) {
        return setTextColor(contentColorRes, tagColorRes);
    }

    /** Rounds the label's corners (dp). */
    public DecorationTextView setDecorationRadius(int radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF4D4F);
        background.setCornerRadius(dp(radiusDp));
        tagView.setBackground(background);
        return this;
    }

    /**
     * Returns this view unchanged, only for chaining.
     */
    public DecorationTextView enableDecoration() {
        return this;
    }

    public void setDecoratedText(String tag, String content) {
        setContent(tag, content);
    }

    /** Lays the view out with the current label and name. */
    public void create() {
        setContent(tag, content);
    }

    public TextView getTagTextView() {
        return tagView;
    }

    public void clearContent() {
        setContent("", "");
    }

    /**
     * Shows the label (text, or a picture when it is a URL; nothing when empty) and the name
     * after it.
     */
    public void setContent(String tag, String content) {
        this.tag = tag == null ? "" : tag;
        this.content = content == null ? "" : content;
        int indent = 0;
        // Any label starting with "http" is treated as a picture URL and loaded with Glide; any
        // other non-empty label is shown as text.
        boolean isPicture = this.tag.startsWith("http");
        tagView.setVisibility(!isPicture && !this.tag.isEmpty() ? VISIBLE : GONE);
        tagImage.setVisibility(isPicture ? VISIBLE : GONE);
        if (isPicture) {
            Glide.with(getContext()).load(this.tag).into(tagImage);
            // The indent comes from the picture box's fixed layout width plus the gap, so it is
            // known before Glide finishes loading.
            indent = tagImage.getLayoutParams().width + gap;
        } else if (!this.tag.isEmpty()) {
            tagView.setText(this.tag);
            // The label is measured here with unspecified specs so its natural width is known at
            // once, before any layout pass; for example, a 40px-wide label with an 11px gap
            // indents the name by 51px.
            tagView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            indent = tagView.getMeasuredWidth() + gap;
        }
        SpannableString text = new SpannableString(this.content);
        if (indent > 0) {
            // LeadingMarginSpan.Standard(indent, 0) shifts only the first line, so later lines
            // start at the left edge below the label; with no label, the name is set without a
            // span.
            text.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        contentView.setText(text);
    }
}
