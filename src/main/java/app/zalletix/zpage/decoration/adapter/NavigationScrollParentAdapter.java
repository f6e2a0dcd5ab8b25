/*
 * Shows a list of navigation entries as a single RecyclerView item holding one NavigationGridView,
 * which gets the row and column counts, the list, the module and an optional indicator on bind.
 * After each bind, a one-shot layout listener records how much wider the grid is than the screen,
 * and callers read that back through getOverScreenWidth. setDecorationModule and
 * bindNavigationIndicator do not refresh the view, so they only take effect on the next bind,
 * while setList triggers one.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.zalletix.R;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.view.customeview.NavigationGridView;
import app.zalletix.view.customeview.NavigationIndicator;
import app.zalletix.zpage.decoration.Decoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class NavigationScrollParentAdapter extends RecyclerView.Adapter<NavigationScrollParentAdapter.NavigationScrollParentHolder> {
    private List<DecorationEntity.DecorationDetail> list;
    private int row, column;
    private NavigationIndicator navigationIndicator;
    //左滑动范围
    private int overScreenWidth = 0;
    private DecorationEntity.DecorationModule decorationModule;

    public NavigationScrollParentAdapter(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public void bindNavigationIndicator(NavigationIndicator navigationIndicator) {
        this.navigationIndicator = navigationIndicator;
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
    public NavigationScrollParentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //先创建一个View,再创建ViewHolder
        View view = Decoration.createView(parent.getContext(), R.layout.view_decoration_navigation_scroll_parent, parent, false);
        return new NavigationScrollParentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NavigationScrollParentHolder holder, int position) {
        // The grid gets whatever the adapter holds at bind time, including null for an indicator
        // or module that was never set.
        holder.navigationGridView.initData(row, column, list, decorationModule, navigationIndicator);
        holder.navigationGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run once per bind instead of
                // on every later layout pass.
                holder.navigationGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a 1500 px grid on a 1080 px screen gives 420, and a grid narrower
                // than the screen gives a negative value.
                overScreenWidth = holder.navigationGridView.getWidth() - Decoration.screenWidth();
            }
        });
    }

    public int getOverScreenWidth() {
        return overScreenWidth;
    }

    @Override
    public int getItemCount() {
        // This is one item whenever a list was set, even an empty one, and zero only while the
        // list is null.
        return list != null ? 1 : 0;
    }

    class NavigationScrollParentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.navigationGridView)
        NavigationGridView navigationGridView;


        public NavigationScrollParentHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
