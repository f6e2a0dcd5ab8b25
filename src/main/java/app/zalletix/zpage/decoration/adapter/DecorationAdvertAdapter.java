/*
 * Renders one advert module as a single RecyclerView row inside a vlayout DelegateAdapter. The
 * builder sets width, margins, corners, weights and the module through the setters before the row
 * is created and bound, because onCreateViewHolder and onBindViewHolder read those fields. The
 * view type given at construction decides whether the row holds a Banner carousel or a
 * DecorationOnePlusNView. Binding then tells the two apart by the row's first child. Taps on
 * either go through jump to DecorationClickProxy with the tapped picture's detail.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.zalletix.DefaultImageLoader;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.view.customeview.DecorationOnePlusNView;
import app.zalletix.zpage.decoration.DecorationClickProxy;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * One advert module as a single row: style 1 is a carousel of all its pictures, the other styles
 * split the row into weighted picture cells (DecorationOnePlusNView). A tap follows the picture's
 * link.
 */
public class DecorationAdvertAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final LayoutHelper layoutHelper;
    private final int viewType;
    private final int height;
    private final List<DecorationEntity.DecorationDetail> list;
    private DecorationEntity.DecorationModule decorationModule;
    private int width;
    private int marginLeft, marginRight, roundCorner;
    private int[] colWights;
    /**
     * Empty by default, so binding has dividers to pass when the weight setters were never called.
     */
    private int[] colDivides = new int[0];
    private int[] rowWights;
    private int[] rowDivides = new int[0];

    public DecorationAdvertAdapter(LayoutHelper layoutHelper, int viewType, int height, List<DecorationEntity.DecorationDetail> list) {
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.height = height;
        this.list = list;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    public void setMargins(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    /**
     * The dividers are varargs, so a call with weights only stores an empty array.
     */
    public void setColWights(int[] colWights, int... divides) {
        this.colWights = colWights;
        this.colDivides = divides;
    }

    public void setRowWights(int[] rowWights, int... divides) {
        this.rowWights = rowWights;
        this.rowDivides = divides;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the constructor's view type. onCreateViewHolder receives it as its type
        // and uses it to pick a carousel (1) or the cell layout.
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The margins become padding of the row and are read only when the holder is created, so
        // later setMargins calls do not reach rows already made.
        root.setPadding(marginLeft, 0, marginRight, 0);
        if (type == 1) {
            // The carousel keeps the module's aspect ratio: width is scaled from its height.
            Banner banner = new Banner(parent.getContext());
            root.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
            // A positive width fixes the carousel's width, and the row's centre gravity centres
            // it; zero or less lets it fill the row.
            root.addView(banner, new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            DecorationOnePlusNView onePlusNView = new DecorationOnePlusNView(parent.getContext());
            root.addView(onePlusNView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new RecyclerView.ViewHolder(root) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View child = ((ViewGroup) holder.itemView).getChildAt(0);
        // The child's class, not viewType, decides the branch, so binding always matches what
        // onCreateViewHolder built.
        if (child instanceof Banner) {
            Banner banner = (Banner) child;
            List<String> pictures = new ArrayList<>();
            // Each detail's value is used as a picture URL, in list order.
            for (DecorationEntity.DecorationDetail detail : list) {
                pictures.add(detail.getValue());
            }
            banner.setImageLoader(new DefaultImageLoader());
            banner.setImages(pictures);
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            banner.setOnBannerListener(index -> jump(banner, index));
            banner.start();
        } else {
            DecorationOnePlusNView onePlusNView = (DecorationOnePlusNView) child;
            onePlusNView.setDetailList(list);
            onePlusNView.setViewType(viewType);
            onePlusNView.setRoundCorner(roundCorner);
            // Styles without weights show one cell per picture, all of the same width.
            int[] cols = colWights;
            if (cols == null) {
                // Example: three pictures give the weights {1, 1, 1}. A null or empty list still
                // gives one weight, so the view has a column.
                cols = new int[list == null ? 1 : Math.max(1, list.size())];
                java.util.Arrays.fill(cols, 1);
            }
            onePlusNView.setColWights(cols, colDivides);
            onePlusNView.setRowWights(rowWights == null ? new int[0] : rowWights, rowDivides);
            onePlusNView.setOnOnePlusClickListener(index -> jump(onePlusNView, index));
            onePlusNView.create(height, true);
        }
    }

    private void jump(View view, int index) {
        // The index is checked against the list, so an index past the details is ignored rather
        // than throwing.
        if (list != null && index < list.size()) {
            DecorationClickProxy.getInstance().jumpByLinkType(view.getContext(), list.get(index), decorationModule, index);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no row, so the module takes no space; otherwise the whole
        // module is one row.
        return list == null || list.isEmpty() ? 0 : 1;
    }
}
