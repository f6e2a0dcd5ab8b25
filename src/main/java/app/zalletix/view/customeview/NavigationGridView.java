/*
 * Splits a list of navigation items into a fixed number of horizontal RecyclerView rows stacked
 * vertically. Each row is backed by a NavigationScrollItemAdapter over its own slice of the list.
 * initData builds the rows only once per view instance; later calls, empty lists and non-positive
 * row counts are ignored. It also shows the given indicator only when some row holds more items
 * than the column count.
 */
package app.zalletix.view.customeview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.zalletix.R;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.adapter.NavigationScrollItemAdapter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import java.util.List;

public class NavigationGridView extends LinearLayout {

    /**
     * Set by the first initData that builds rows; init resets it only at construction.
     */
    private volatile boolean isInit = false;

    private String TAG = this.getClass().getSimpleName();

    public NavigationGridView(Context context) {
        super(context);
        init();
    }

    public NavigationGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        isInit = false;
    }

    public void initData(int row, int column, List<DecorationEntity.DecorationDetail> list, DecorationEntity.DecorationModule decorationModule, NavigationIndicator indicator) {
        if(!ListUtils.isEmpty(list) && row > 0 && !isInit){
            isInit = true;
            int rightMargin = Decoration.getDp15();
            int leftMargin = Decoration.getDp5();
            int itemMargin = leftMargin + rightMargin;
            // Item size from the screen width: a rightMargin at each edge and itemMargin between
            // neighbours, shared among column items. This matches the item offsets below, so
            // column items fill the width exactly.
            int picHeight = (Decoration.screenWidth() - rightMargin * 2 - (column-1) * itemMargin) / column;
            // Items are split as evenly as possible, and the first overageCount rows get one
            // extra. Example: 10 items in 3 rows give preRowCount 3 and overageCount 1, so rows of
            // 4, 3 and 3 over sub-lists [0,4), [4,7) and [7,10). With column 3, the largest row of
            // 4 shows the indicator; with column 4 it is hidden.
            int preRowCount = list.size() / row;
            int overageCount = list.size() % row;
            if(indicator != null){
                // Visibility uses the largest per-row count, including the extra item given to the
                // first rows.
                indicator.setVisibility(preRowCount + (overageCount > 0 ? 1 : 0) > column ? VISIBLE : GONE);
            }
            int lastIndex = 0;
            Log.e(TAG,"list size ="+list.size());
            for(int i = 1;i <= row;i++){
                ScrollRecyclerView recyclerView = new ScrollRecyclerView(getContext());
                recyclerView.setCanScroll(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                int count = preRowCount;
                if(i <= overageCount){
                    count += 1;
                }
                NavigationScrollItemAdapter itemAdapter = new NavigationScrollItemAdapter(picHeight);
                itemAdapter.setDecorationModule(decorationModule);
                // The row counts add up to list.size(), so end never passes the end of the list;
                // Math.min only bounds it.
                int end = lastIndex + count;
                Log.e(TAG,"sub =" + lastIndex+",,,"+Math.min(end,list.size()));
                itemAdapter.setList(list.subList(lastIndex,Math.min(end,list.size())));
                recyclerView.setAdapter(itemAdapter);
                lastIndex = end;
                LayoutParams parentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap.
                if(i > 1){
                    parentLp.topMargin = Decoration.getDistance(R.dimen.dp_16);
                }
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int p = parent.getLayoutManager().getPosition(view);
                        // The first item gets rightMargin on its left as an edge inset and later
                        // items get leftMargin. Every item gets rightMargin on its right, so
                        // neighbours sit leftMargin + rightMargin apart.
                        if(p == 0){
                            outRect.left = rightMargin;
                        }else{
                            outRect.left = leftMargin;
                        }
                        outRect.right = rightMargin;
                    }
                });
                addView(recyclerView,parentLp);
            }
        }
    }
}
