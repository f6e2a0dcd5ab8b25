/*
 * Inflates one fixed layout per row, wraps it in a BaseViewHolder, and hands the holder and its
 * position to the subclass's convert.
 */
package app.zalletix.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context mContext;
    protected final List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(int layoutId, List<T> datas, Context context) {
        this.layoutId = layoutId;
        // The list is held by reference, so rows the caller later adds or removes are what
        // getItemCount counts.
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // convert gets only the position; the subclass reads its row from mDatas.
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(BaseViewHolder holder, int position);
}
