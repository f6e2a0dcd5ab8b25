/*
 * Gives every list item a fixed gap on one side. RecyclerView calls getItemOffsets for each child;
 * it finds the child's adapter position, compares it with the adapter's item count to spot the
 * last row, and otherwise sets one edge of outRect to space.
 */
package app.zalletix.common.base;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap on one side of every list item: side 0 left, 1 right, 2 top, 3 bottom. The last item
 * gets no gap unless setLastHaveOffsets(true).
 */
public class BaseDecoration extends RecyclerView.ItemDecoration {

    private final int side;
    private final int space;
    private boolean lastHaveOffsets;

    public BaseDecoration(int side, int space) {
        this.side = side;
        this.space = space;
    }

    public void setLastHaveOffsets(boolean lastHaveOffsets) {
        this.lastHaveOffsets = lastHaveOffsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, position 4 equals count - 1 and gets no gap. With no adapter the count is
        // 0, so a child whose position is -1 is also skipped.
        if (!lastHaveOffsets && position == count - 1) {
            return;
        }
        switch (side) {
            case 0:
                outRect.left = space;
                break;
            case 1:
                outRect.right = space;
                break;
            case 2:
                outRect.top = space;
                break;
            // Any side other than 0, 1 or 2 (3, or an out-of-range value like 7) sets the bottom
            // gap.
            default:
                outRect.bottom = space;
                break;
        }
    }
}
