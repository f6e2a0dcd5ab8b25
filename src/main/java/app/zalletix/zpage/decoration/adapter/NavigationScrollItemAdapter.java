/*
 * Renders each navigation entry as a square icon over a name, sized by the height given at
 * construction. Each entry's value string is parsed by Gson into a DecorationNavigationEntity for
 * its icon URL and name. Tapping an item hands the raw entry, the module and its position to
 * DecorationClickProxy.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationNavigationEntity;
import app.zalletix.view.customeview.PlaceholderDrawable;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

//导航横滑布局子项
public class NavigationScrollItemAdapter extends RecyclerView.Adapter<NavigationScrollItemAdapter.NavigationScrollItemViewHolder> {
    private List<DecorationEntity.DecorationDetail> list;
    private PlaceholderDrawable placeholderDrawable;
    private Gson gson;
    /**
     * Side length used for both the width and height of each icon's layout params and for the
     * image load.
     */
    private int height;
    private DecorationEntity.DecorationModule decorationModule;

    public NavigationScrollItemAdapter(int height) {
        this.height = height;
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
    public NavigationScrollItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = Decoration.createView(viewGroup.getContext(), R.layout.view_decoration_navigation_scroll_item, viewGroup, false);
        return new NavigationScrollItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationScrollItemViewHolder viewHolder, int i) {
        // Gson and the placeholder drawable are created on first bind and reused for all later
        // binds.
        if (gson == null) {
            gson = new Gson();
        }
        if (placeholderDrawable == null) {
            placeholderDrawable = Decoration.createPlaceholderDrawable(viewHolder.itemView.getContext());
        }
        if (list != null) {
            ImageView picImage = viewHolder.navigationImage;
            // New params are set on every bind, forcing a height-by-height square whatever the
            // layout file says.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height);
            picImage.setLayoutParams(lp);
            // Gson returns null for a null or empty value and throws JsonSyntaxException for
            // malformed JSON; on null, the image and name keep whatever a recycled holder showed
            // before.
            DecorationNavigationEntity navigationEntity = gson.fromJson(list.get(i).getValue(), DecorationNavigationEntity.class);
            if (navigationEntity != null) {
                Decoration.dealPic(viewHolder.itemView.getContext(), navigationEntity.getIconUrl(), picImage, height, height, null, placeholderDrawable);
                viewHolder.navigationName.setText(navigationEntity.getName());
            }
            // The lambda captures index i and reads list.get(i) at click time, so it sees the
            // current list if setList has replaced it.
            viewHolder.navigationParent.setOnClickListener(v -> DecorationClickProxy.getInstance().jumpByLinkType(v.getContext(), list.get(i), decorationModule, i));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class NavigationScrollItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.navigationImage)
        ImageView navigationImage;
        @BindView(R.id.navigationName)
        TextView navigationName;
        @BindView(R.id.navigationParent)
        LinearLayout navigationParent;

        public NavigationScrollItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
