/*
 * Shows a horizontal strip of anchor tabs, each with an optional circular icon, a name and an
 * underline on the selected tab, kept in step with a ViewPager. setList supplies the tabs and
 * marks the first one; bindRecyclerLayoutManager and bindViewPager supply the strip's layout
 * manager and the pager. Tapping a tab selects it and moves the pager; a page change scrolls the
 * strip when the tab is out of view and selects it. Selection lives in the entities' selected
 * flags, which dealSelect rewrites for every item before redrawing the whole list.
 */
package app.zalletix.zpage.decoration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.PictureDealCenter;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.entity.resulte.DecorationStickTitleEntity;
import app.zalletix.zpage.decoration.Decoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

//样式8锚点
public class AnchorStyle8Adapter extends RecyclerView.Adapter<AnchorStyle8Adapter.AnchorStyle8ViewHolder> {
    /**
     * Holds the caller's list itself; selection flags are written into these entities, so the
     * caller sees them change.
     */
    private List<DecorationStickTitleEntity> list;
    private RequestOptions requestOption;
    /**
     * When null, colours come from app resources; otherwise from the entity's colour strings,
     * which Color.parseColor must accept (such as "#RRGGBB") or it throws IllegalArgumentException
     * during bind.
     */
    private DecorationExtendEntity extendEntity;
    private LinearLayoutManager linearLayoutManager;
    private ViewPager viewPager;

    public void setList(List<DecorationStickTitleEntity> list, DecorationExtendEntity extendEntity) {
        this.list = list;
        this.extendEntity = extendEntity;
        // Marks the first tab selected; flags on the other items are left as they are.
        if (list != null && !list.isEmpty()) {
            list.get(0).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * The page listener uses this to decide whether to scroll; without it, page changes only
     * update the selection.
     */
    public void bindRecyclerLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Each call adds another listener to the pager without removing earlier ones.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (linearLayoutManager != null) {

                        // Scrolls when the tab lies past the last fully visible tab or before the
                        // first visible one; for example, with tabs 0 to 3 fully visible and page
                        // 5 selected, tab 5 is moved to the left edge (offset 0).
                        if (position > linearLayoutManager.findLastCompletelyVisibleItemPosition() || position < linearLayoutManager.findFirstVisibleItemPosition()) {
                            linearLayoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    }

                    dealSelect(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @NonNull
    @Override
    public AnchorStyle8ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = Decoration.createView(viewGroup.getContext(), R.layout.view_decoration_anchor_style8);
        return new AnchorStyle8ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorStyle8ViewHolder holder, int position) {
        if (list != null) {
            Context context = holder.itemView.getContext();
            // The circular request option is built once on first bind and reused for every tab.
            if (requestOption == null) {
                requestOption = PictureDealCenter.createCircle();
            }
            DecorationStickTitleEntity entity = list.get(position);
            if (entity != null) {
                // INVISIBLE rather than GONE keeps the icon's layout space for tabs without an
                // icon.
                if (TextUtils.isEmpty(entity.getAnchorPicUrl())) {
                    holder.anchorPic.setVisibility(View.INVISIBLE);
                } else {
                    holder.anchorPic.setVisibility(View.VISIBLE);
                    Decoration.dealPic(context, entity.getAnchorPicUrl(), holder.anchorPic, 0, 0, requestOption, null);
                }
                holder.anchorText.setText(entity.getName());
                holder.bottomLine.setVisibility(entity.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if (extendEntity == null) {
                    holder.anchorText.setTextColor(entity.isSelected() ? context.getResources().getColor(R.color.color_copy) : context.getResources().getColor(R.color.dk_color_333333));
                    holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_copy));
                } else {
                    holder.anchorText.setTextColor(entity.isSelected() ? Color.parseColor(extendEntity.getAnchorCheckedTextColor()) : Color.parseColor(extendEntity.getAnchorTextColor()));
                    // The underline always takes the checked colour; only its visibility tells
                    // selected from unselected.
                    holder.bottomLine.setBackgroundColor(Color.parseColor(extendEntity.getAnchorCheckedTextColor()));
                }
                // The listener captures this bind's position; because any selection redraws the
                // whole list, the tabs are rebound with current positions. It needs a non-null
                // pager from bindViewPager. Moving to a new page also fires onPageSelected, which
                // repeats the selection and may scroll the strip.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealSelect(position);
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }
    }

    private void dealSelect(int position) {
        if (list != null) {

            // Each item is selected only when its index equals position, so an out-of-range
            // position clears every tab.
            for (int i = 0; list != null && i < list.size(); i++) {
                list.get(i).setSelected(position==i);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class AnchorStyle8ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.anchorPic)
        ImageView anchorPic;
        @BindView(R.id.anchorText)
        TextView anchorText;
        @BindView(R.id.bottomLine)
        View bottomLine;

        public AnchorStyle8ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
