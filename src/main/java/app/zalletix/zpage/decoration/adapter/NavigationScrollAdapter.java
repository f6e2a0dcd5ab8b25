/*
 * Supplies a single vlayout cell that holds a horizontally scrolling navigation grid with a
 * position indicator. The adapter reports one item whenever a list is set. Each bind builds a
 * fresh NavigationScrollParentAdapter with the row and column counts, the module and the full
 * list, so every entry lives in the inner RecyclerView. A scroll listener adds up the horizontal
 * offset and turns it into a fraction of the child adapter's getOverScreenWidth value, which moves
 * the indicator.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.view.customeview.NavigationIndicator;
import app.zalletix.zpage.decoration.Decoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.math.BigDecimal;
import java.util.List;

//导航横滑布局
public class NavigationScrollAdapter extends DelegateAdapter.Adapter<NavigationScrollAdapter.NavigationScrollHolder> {
    private List<DecorationEntity.DecorationDetail> list;
    private LayoutHelper layoutHelper;
    /**
     * Running horizontal offset in pixels, added to by each scroll callback and reset on every
     * bind; it lives on the adapter, not the holder.
     */
    private int scrollX = 0;
    private int row;
    private int column;
    private DecorationEntity.DecorationModule decorationModule;

    /**
     * row and column are passed unchanged to each inner adapter that is built in onBindViewHolder.
     */
    public NavigationScrollAdapter(LayoutHelper layoutHelper, int row, int column) {
        this.layoutHelper = layoutHelper;
        this.row = row;
        this.column = column;

    }

    public void setList(List<DecorationEntity.DecorationDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    @NonNull
    @Override
    public NavigationScrollHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = Decoration.createView(viewGroup.getContext(), R.layout.view_decoration_navigation_scroll, viewGroup, false);
        return new NavigationScrollHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationScrollHolder viewHolder, int i) {
        // Every bind builds a new layout manager and child adapter, and replaces the holder's
        // scroll listener on its RecyclerView.
        scrollX = 0;
        // The offset and the indicator are reset together with the new layout manager, so a
        // rebound cell starts at the left edge with the indicator at 0.
        viewHolder.navigationIndicator.scroll(0f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.navigationRecyclerView.setLayoutManager(layoutManager);
        NavigationScrollParentAdapter parentAdapter = new NavigationScrollParentAdapter(row, column);
        parentAdapter.bindNavigationIndicator(viewHolder.navigationIndicator);
        parentAdapter.setDecorationModule(decorationModule);
        parentAdapter.setList(list);
        viewHolder.navigationRecyclerView.setAdapter(parentAdapter);
        // Removing the old listener first keeps exactly one listener per RecyclerView; otherwise
        // each bind would add dx to scrollX again.
        if (viewHolder.scrollListener != null) viewHolder.navigationRecyclerView.removeOnScrollListener(viewHolder.scrollListener);
        viewHolder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollX is updated only while the indicator is visible.
                if (viewHolder.navigationIndicator.getVisibility() == View.VISIBLE) {
                    float xPercent = 0f;
                    int overScreenWidth = parentAdapter.getOverScreenWidth();
                    // With zero or negative overflow, xPercent stays 0 and the indicator remains
                    // at its start.
                    if (overScreenWidth > 0) {
                        scrollX = scrollX + dx;
                        // Clamping keeps scrollX in [0, overScreenWidth], so the fraction stays
                        // within 0 to 1 even after overscroll.
                        if(scrollX > overScreenWidth) scrollX = overScreenWidth;
                        if(scrollX < 0) scrollX = 0;
                        BigDecimal scrollXDecimal = new BigDecimal(scrollX);
                        BigDecimal overScreenWidthDecimal = new BigDecimal(overScreenWidth);
                        // For example, scrollX 150 and overScreenWidth 400 give 0.375, which
                        // rounds half-down at two places to 0.37.
                        xPercent = scrollXDecimal.divide(overScreenWidthDecimal, 2, BigDecimal.ROUND_HALF_DOWN).floatValue();
                    }
                    viewHolder.navigationIndicator.scroll(xPercent);
                }
            }
        };
        viewHolder.navigationRecyclerView.addOnScrollListener(viewHolder.scrollListener);

    }

    @Override
    public int getItemCount() {
        // One cell whenever the list is non-null, even if it is empty; the inner adapter holds the
        // entries.
        return list != null ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class NavigationScrollHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.navigationRecyclerView)
        RecyclerView navigationRecyclerView;
        @BindView(R.id.navigationIndicator)
        NavigationIndicator navigationIndicator;
        /**
         * Kept on the holder so that the next bind can remove it before adding a new one.
         */
        RecyclerView.OnScrollListener scrollListener;

        public NavigationScrollHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
