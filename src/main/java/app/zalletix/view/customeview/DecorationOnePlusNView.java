/*
 * Lays out a grid of ImageViews inside a horizontal LinearLayout. The first column is always one
 * full-height image, and each later column holds either one image or a vertical stack of rows.
 * Callers first set the item count (directly or through setDetailList), weights, dividers, margins
 * and corner radius, then call create. create computes pixel sizes from the screen width and the
 * given height, builds the views, and loads each detailList entry's value into the ImageView at
 * the same index. Clicks report that index through onOnePlusClickListener.
 */
package app.zalletix.view.customeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zalletix.center.PictureDealCenter;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.zpage.decoration.Decoration;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DecorationOnePlusNView extends LinearLayout {

    /**
     * Relative widths of the columns; their sum divides the width left after the column dividers.
     */
    private int[] colWights = new int[0];
    private int[] rowWights = new int[0];
    /**
     * Gap before each column after the first: entry h-1 is the left margin of column h, and a
     * missing entry means no gap.
     */
    private int[] colDivideMargins = new int[0];
    /**
     * Same rule for the rows of a stacked column: entry v-1 is the top margin of row v.
     */
    private int[] rowDivideMargins = new int[0];
    /**
     * The four margins are subtracted from the screen width and the view height before images are
     * sized.
     */
    private int marginTop;
    private int marginLeft;
    private int marginBottom;
    private int marginRight;
    /**
     * Filled in creation order. While it is null, create does nothing, so setItemCount or a
     * non-null setDetailList must come first.
     */
    private List<ImageView> imageViews;
    private List<DecorationEntity.DecorationDetail> detailList;
    private RequestOptions requestOptions;
    private PlaceholderDrawable placeholderDrawable;
    private onOnePlusClickListener onOnePlusClickListener;
    /**
     * When 7, every row after the first in a stacked column holds two side-by-side images instead
     * of one.
     */
    private int viewType;
    /**
     * Guards create so the views are built once unless a re-create is asked for.
     */
    private boolean isCreated = false;

    public DecorationOnePlusNView(Context context) {
        super(context);
        init();
    }

    public DecorationOnePlusNView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecorationOnePlusNView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The count is only an initial capacity; the list grows as create adds views, so there can be
     * more images than items.
     */
    public void setItemCount(int itemCount) {
        imageViews = new ArrayList<>(itemCount);
    }

    /**
     * A null list keeps any earlier imageViews, so create may still build views with no pictures
     * to load.
     */
    public void setDetailList(List<DecorationEntity.DecorationDetail> detailList) {
        this.detailList = detailList;
        if (detailList != null) {
            setItemCount(detailList.size());
        }
    }

    /**
     * A non-positive radius leaves requestOptions as it was, which is null if it was never set.
     */
    public void setRoundCorner(int roundCorner) {
        if (roundCorner > 0) {
            requestOptions = PictureDealCenter.createCircleRound(roundCorner);
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Copies both arrays, so later changes by the caller don't alter the layout. A null keeps the
     * old values, but calling with no divider arguments passes an empty array and clears the old
     * dividers.
     */
    public void setColWights(int[] colWights, int... colDivideMargins) {
        if (colWights != null) {
            this.colWights = Arrays.copyOf(colWights, colWights.length);
        }
        if (colDivideMargins != null) {
            this.colDivideMargins = Arrays.copyOf(colDivideMargins, colDivideMargins.length);
        }
    }

    public void setRowWights(int[] rowWights, int... rowDivideMargins) {
        if (rowWights != null) {
            this.rowWights = Arrays.copyOf(rowWights, rowWights.length);
        }
        if (rowDivideMargins != null) {
            this.rowDivideMargins = Arrays.copyOf(rowDivideMargins, rowDivideMargins.length);
        }
    }

    public void setMargin(int left, int top, int bottom, int right){
        marginTop = top;
        marginLeft = left;
        marginBottom = bottom;
        marginRight = right;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Same as create(viewHeight, false), so it is ignored after the first successful build.
     */
    public void create(int viewHeight) {
        create(viewHeight, false);
    }

    public boolean isCreated() {
        return isCreated;
    }

    /**
     * Builds the views once; later calls are ignored unless isReCreated is true, which replaces the
     * views built before. The view must already have LinearLayout.LayoutParams, or the cast below
     * throws.
     */
    @SuppressLint("CheckResult")
    public void create(int viewHeight, boolean isReCreated) {
        if (isReCreated) {
            isCreated = false;
        }
        if (!isCreated && imageViews != null) {
            isCreated = true;
            // Clears both the child views and the list, so a re-create starts indexing from 0
            // again.
            removeAllViews();
            imageViews.clear();
            LayoutParams parentLp = (LayoutParams) getLayoutParams();
            parentLp.height = viewHeight;
            setLayoutParams(parentLp);
            // Width comes from the full screen width rather than this view's measured width, so
            // the layout assumes the view spans the screen.
            int viewWidth = getResources().getDisplayMetrics().widthPixels;
            int hDivide = getTotalValue(colDivideMargins, 0);
            int vDivide = getTotalValue(rowDivideMargins, 0);
            int calculateWidth = viewWidth - marginLeft - marginRight;
            int calculateHeight = viewHeight - marginTop - marginBottom;
            // Integer pixels per weight unit; the default of 1 avoids dividing by zero when the
            // weights are empty or sum to 0. Example: screen 1080, no side margins, colWights
            // {1,1}, colDivideMargins {10} gives (1080 - 10) / 2 = 535, so both columns are 535
            // wide and the second starts 10 px after the first. Any remainder pixels are dropped.
            int preImageWidth = (calculateWidth - hDivide) / getTotalValue(colWights, 1);
            // Same rule for rows: height 400, rowWights {1,1} and rowDivideMargins {10} give (400
            // - 10) / 2 = 195 per row unit.
            int preImageHeight = (calculateHeight - vDivide) / getTotalValue(rowWights, 1);
            for(int h = 0;h < colWights.length;h++){
                // 添加图片
                int imageWidth = preImageWidth * colWights[h];
                // Column 0 is always a single image spanning the full height, even when several
                // rows are set.
                if(h > 0){
                    // 不是第一张图片 创建父view 并加入间隔线
                    int leftMargin = 0;
                    if(h - 1 < colDivideMargins.length){
                        leftMargin = colDivideMargins[h - 1];
                    }
                    // 判断是否是多行
                    if(rowWights.length > 1){
                        // 是多行 需要父view加入间隔
                        LinearLayout viewGroup = createSubViewGroup(this,imageWidth,LayoutParams.MATCH_PARENT,LinearLayout.VERTICAL,0,leftMargin);
                        // Each row's height is preImageHeight times its weight; row 0 gets no top
                        // margin.
                        for(int v = 0;v < rowWights.length;v++){
                            int topMargin = 0;
                            if(v - 1 >= 0 && v -1 < rowDivideMargins.length){
                                topMargin = rowDivideMargins[v-1];
                            }
                            // The split starts at the second row, so row 0 stays a single image.
                            if(v > 0 && viewType == 7){
                                // 类型为7时 该行横向放入两张图片
                                LinearLayout viewGroup7 = createSubViewGroup(viewGroup,LayoutParams.MATCH_PARENT,preImageHeight * rowWights[v],LinearLayout.HORIZONTAL,topMargin,0);
                                int divide = Decoration.getDp10();
                                // Two images share the column width minus one gap. With imageWidth
                                // 535 and a gap of 10, each is 262 and the leftover pixel is
                                // dropped.
                                int h2PreImageWidth = (imageWidth - divide) / 2;
                                for(int h2 = 0;h2 < 2; h2++){
                                    addHImage(viewGroup7,h2PreImageWidth, h2 > 0 ? divide : 0);
                                }
                            }else{
                                addVImage(viewGroup,preImageHeight * rowWights[v],topMargin);
                            }
                        }
                    }else{
                        // Single-row layout: the column is one image, set off from the previous
                        // column by leftMargin.
                        addHImage(this,imageWidth,leftMargin);
                    }
                }else{
                    addHImage(this,imageWidth, 0);
                }
            }
            // Built once and reused across re-creates.
            if(placeholderDrawable == null){
                placeholderDrawable = Decoration.createPlaceholderDrawable(getContext());
            }
            // imageViews holds column 0 first, then each later column top to bottom, with the two
            // images of a type-7 row left to right. detailList index i goes to imageViews index i;
            // views past the end of detailList get no picture and no click handler.
            for(int i = 0;i < imageViews.size();i++){
                ImageView imageView = imageViews.get(i);
                if(detailList != null && i < detailList.size()){
                    Decoration.dealPic(getContext(), detailList.get(i).getValue(), imageView, 0,0,requestOptions,placeholderDrawable);
                    // The lambda needs an effectively final copy of i. The listener field is read
                    // at click time, so a listener set after create still receives clicks.
                    int finalI = i;
                    imageView.setOnClickListener(view -> {
                        if(onOnePlusClickListener != null){
                            onOnePlusClickListener.onClick(finalI);
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds a LinearLayout of the given size and orientation to the parent, with the given margins,
     * and returns it so children can be added.
     */
    private LinearLayout createSubViewGroup(ViewGroup viewGroup, int width, int height, int orientation, int topMargin, int leftMargin){
        LinearLayout subViewGroup = new LinearLayout(getContext());
        LayoutParams subLp = new LayoutParams(width,height);
        subLp.leftMargin = leftMargin;
        subLp.topMargin = topMargin;
        subViewGroup.setOrientation(orientation);
        viewGroup.addView(subViewGroup,subLp);
        return subViewGroup;
    }

    /**
     * Adds an image of fixed width that fills the parent's height, offset left by divide, and
     * records it in imageViews.
     */
    private void addHImage(ViewGroup viewGroup, int width, int divide){
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageLp = new LayoutParams(width,LayoutParams.MATCH_PARENT);
        imageLp.leftMargin = divide;
        viewGroup.addView(imageView,imageLp);
        if(imageViews != null){
            imageViews.add(imageView);
        }
    }

    /**
     * Vertical counterpart: fixed height, full parent width, offset down by divide.
     */
    private void addVImage(ViewGroup viewGroup, int height, int divide){
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams imageLp = new LayoutParams(LayoutParams.MATCH_PARENT,height);
        imageLp.topMargin = divide;
        viewGroup.addView(imageView,imageLp);
        if(imageViews != null){
            imageViews.add(imageView);
        }
    }

    /**
     * Sums the array and returns defaultValue when the sum is 0, which includes an empty array.
     */
    private int getTotalValue(int[] array, int defaultValue) {
        int totalValue = 0;
        for (int i = 0; i < array.length; i++) {
            totalValue += array[i];
        }
        return totalValue != 0 ? totalValue : defaultValue;
    }

    public void setOnOnePlusClickListener(DecorationOnePlusNView.onOnePlusClickListener onOnePlusClickListener) {
        this.onOnePlusClickListener = onOnePlusClickListener;
    }

    public interface onOnePlusClickListener {
        void onClick(int position);
    }
}
