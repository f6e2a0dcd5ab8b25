/*
 * Shows a single error row with a retry button inside a vlayout DelegateAdapter.
 * onCreateViewHolder inflates base_error and Butter Knife binds the holder's five views.
 * bindErrorViewHolder applies the optional height, the error text and the spinner state from
 * isLoading. A tap on reload marks a load in progress and calls the listener, and resetLoading
 * clears that state and rebinds so the spinner hides again.
 */
package app.zalletix.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import app.zalletix.R;
import app.zalletix.callback.ErrorRefreshListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public class ErrorAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept outside the holder so the spinner state survives rebinds; bindErrorViewHolder reads it
     * each time.
     */
    private boolean isLoading = false;

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.error_image)
        ImageView errorImage;
        @BindView(R.id.error_content)
        TextView errorContent;
        @BindView(R.id.re_load)
        LinearLayout reLoad;
        @BindView(R.id.loading)
        ProgressBar loading;
        @BindView(R.id.loading_tip)
        TextView loadingTip;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private int itemHeight;
    private String errorText;
    private ErrorRefreshListener errorRefreshListener;

    /**
     * The second argument is stored as the row height; 0 or less leaves the height from the layout
     * file.
     */
    public ErrorAdapter(String errorText, int itemWidth) {
        this.errorText = errorText;
        itemHeight = itemWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder is the only source of holders and always returns
        // an ErrorViewHolder.
        bindErrorViewHolder((ErrorViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createErrorViewHolder(parent, viewType);
    }

    /**
     * Call after the refresh finishes; notifyDataSetChanged rebinds the row, and the rebind hides
     * the spinner because isLoading is now false.
     */
    public void resetLoading(){
        isLoading = false;
        notifyDataSetChanged();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Holds the adapter's single row.
        return new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
    }

    @NonNull
    public ErrorViewHolder createErrorViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ErrorViewHolder(app.zalletix.zpage.decoration.ViewInflater.inflate(parent.getContext(), R.layout.base_error, parent, false));
    }

    public void bindErrorViewHolder(@NonNull ErrorViewHolder holder, int position) {
        if (itemHeight > 0) {
            // -1 is MATCH_PARENT, so an itemHeight of 600 gives a full-width row 600 px tall; the
            // params are wrapped in vlayout's own LayoutParams type.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(new RecyclerView.LayoutParams(-1, itemHeight)));
        }
        holder.loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        holder.reLoad.setOnClickListener(v -> {
            // A visible spinner means a refresh is already running, so further taps are ignored
            // until resetLoading runs.
            if (holder.loading.getVisibility() == View.GONE) {
                isLoading = true;
                holder.loading.setVisibility(View.VISIBLE);
                if (errorRefreshListener != null) {
                    errorRefreshListener.onRefresh();
                }
            }
        });
        // A null or empty errorText keeps whatever text the layout provides.
        if (!TextUtils.isEmpty(errorText)) {
            holder.errorContent.setText(errorText);
        }
    }

    public void setErrorRefreshListener(ErrorRefreshListener errorRefreshListener) {
        this.errorRefreshListener = errorRefreshListener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the error.
        return 1;
    }


}
