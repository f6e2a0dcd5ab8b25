// Stand-in for the zhy flowlayout library (not served here): only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. The list is kept by reference, so changes to it show
 * after notifyDataChanged.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Makes the layout that shows this adapter rebuild its tag views. */
    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
