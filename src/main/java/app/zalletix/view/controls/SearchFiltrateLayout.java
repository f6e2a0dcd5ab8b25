/*
 * Search filter panel. A vertical RecyclerView lists rows, and each row holds a TagFlowLayout of
 * checkbox tags built from the same string list. Two min/max price fields sit alongside it, and
 * reset and filter buttons report to a listener. Checking a tag changes its text colour. Reset
 * raises the isReset flag, asks the adapter to rebind, clears both price fields, calls onReset and
 * then lowers the flag again. Filter only calls onFiltrate. The listener reads nothing back from
 * the panel through the shown code.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseViewHolder;
import app.zalletix.common.base.CommonAdapter;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索筛选
 */

public class SearchFiltrateLayout extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private RecyclerView recycler_view;
    /**
     * Serves both as the row list and as every row's tag list, so each row shows the same tags.
     */
    private List<String> datas = new ArrayList<>();
    private TextView tv_reset;
    private TextView tv_filtrate;
    private PriceEditView et_min;
    private PriceEditView et_max;
    private LinearLayout ll_content;
    private CommonAdapter filtrateAdapter;

    private OnFiltrateListener onFiltrateListener;

    public void setOnFiltrateListener(OnFiltrateListener onFiltrateListener) {
        this.onFiltrateListener = onFiltrateListener;
    }

    public SearchFiltrateLayout(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public SearchFiltrateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public SearchFiltrateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View searchFiltrateView = LayoutInflater.from(context).inflate(R.layout.layout_search_filtrate, this);
        recycler_view = (RecyclerView) searchFiltrateView.findViewById(R.id.recycler_view);
        tv_reset = (TextView) searchFiltrateView.findViewById(R.id.tv_reset);
        tv_filtrate = (TextView) searchFiltrateView.findViewById(R.id.tv_filtrate);
        ll_content = (LinearLayout) searchFiltrateView.findViewById(R.id.ll_content);
        et_min = (PriceEditView) searchFiltrateView.findViewById(R.id.et_min);
        et_max = (PriceEditView) searchFiltrateView.findViewById(R.id.et_max);

        tv_reset.setOnClickListener(this);
        tv_filtrate.setOnClickListener(this);

        // setAdapter fills datas first, so the adapter starts out with three entries.
        setAdapter();
    }

    /**
     * Read in getView while tags are built; it is true only inside the reset branch of onClick.
     */
    private boolean isReset = false;

    private void setAdapter() {
        setData();
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(recyclerViewLayoutManager);

        // Each row builds a new TagAdapter, so the tags' checked state is not kept anywhere
        // outside the CheckBox views.
        filtrateAdapter = new CommonAdapter<String>(R.layout.item_search_filtrate_list, datas, mContext) {
            @Override
            protected void convert(BaseViewHolder holder, int position) {
                TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flow_flag);
                tagFlowLayout.setAdapter(new TagAdapter<String>(datas) {
                    @Override
                    public View getView(FlowLayout parent, int position, String str) {
                        // The inner position is the tag's index within the flow layout; it hides
                        // the row position of convert.
                        View view = LayoutInflater.from(SearchFiltrateLayout.this.getContext()).inflate(R.layout.item_search_filtrate_flow_list, parent, false);
                        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_search_filtrate);
                        checkBox.setText(datas.get(position));
                        // A CheckBox built while the flag is up starts unchecked; otherwise it
                        // keeps the default from the item layout.
                        if (isReset) {
                            checkBox.setChecked(false);
                        }
                        // Red text while checked and grey while unchecked. The colour only changes
                        // on a toggle, not when the box is first built.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    checkBox.setTextColor(Color.parseColor("#f23d3d"));
                                } else {
                                    checkBox.setTextColor(Color.parseColor("#666666"));
                                }
                            }
                        });
                        return view;
                    }
                });
            }
        };
        recycler_view.setAdapter(filtrateAdapter);
    }

    private void setData() {
        // Three identical entries, so the panel has three rows of three identical tags.
        datas.add("大会上即可");
        datas.add("大会上即可");
        datas.add("大会上即可");
    }

    @Override
    public void onClick(View v) {
        // With no listener set, neither button does anything, and reset does not clear the price
        // fields either.
        if (null != onFiltrateListener) {
            switch (v.getId()) {
                case R.id.tv_reset:
                    // The flag is raised before notifyDataSetChanged and lowered only after the
                    // listener call, so it is true for everything this branch runs.
                    isReset = true;
                    filtrateAdapter.notifyDataSetChanged();
                    et_min.setText("");
                    et_max.setText("");
                    onFiltrateListener.onReset();
                    isReset = false;
                    break;
                case R.id.tv_filtrate:
                    onFiltrateListener.onFiltrate();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Receives the two button actions: onReset after the fields have been cleared, and onFiltrate
     * when the filter button is pressed.
     */
    public interface OnFiltrateListener {
        void onReset();

        void onFiltrate();
    }
}
