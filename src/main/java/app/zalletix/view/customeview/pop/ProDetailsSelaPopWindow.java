/*
 * Shows a popup on a product page that lists SelaBean rows in a vertical RecyclerView. initView
 * fills the list with four beans built by the no-argument constructor. showAtLocation dims the
 * activity before showing. initListener sets up dismissal handling through both the private
 * no-argument setOnDismissListener and the base class's Activity overload.
 */
package app.zalletix.view.customeview.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import app.zalletix.R;
import app.zalletix.model.javabean.SelaBean;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProDetailsSelaPopWindow extends BasePopupWindow {
    private RecyclerView rc_sela_pro_details;
    private Context context;
    /**
     * Rebuilt on each initView call and handed straight to a new SelaAdapter.
     */
    private List<SelaBean>data;

    public ProDetailsSelaPopWindow(Context context, int res) {
        super(context, R.layout.pop_sela_pro_details, res);
        this.context=context;
    }

    @Override
    public void initView() {
        rc_sela_pro_details = (RecyclerView) mContentView.findViewById(R.id.rc_sela_pro_details);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_sela_pro_details.setLayoutManager(linearLayoutManager);
        // A fresh list, so the popup always shows exactly four rows.
        data=new ArrayList<>();
        data.add(new SelaBean());
        data.add(new SelaBean());
        data.add(new SelaBean());
        data.add(new SelaBean());
        rc_sela_pro_details.setAdapter(new SelaAdapter(data));
    }

    /**
     * Dims the window on each show; the dismiss listener brightens it again. mContext must be an
     * Activity, or this cast throws.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        lightOff((Activity) mContext);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void initListener() {
        // Installs the private dismiss listener first, then calls the base Activity overload
        // directly as well.
        setOnDismissListener();
        setOnDismissListener((Activity) mContext);
    }

    private void setOnDismissListener() {
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The Activity argument selects the base class overload, not the private
                // no-argument method, so this call does not recurse.
                setOnDismissListener((Activity) mContext);
            }
        });
    }

    /**
     * Registers only item type 0, which uses the sale row layout.
     */
    class SelaAdapter extends BaseMultiItemQuickAdapter<SelaBean, BaseViewHolder> {

        public SelaAdapter(List<SelaBean> data) {

            super(data);

            addItemType(0, R.layout.item_sale_pro_details_list);

        }

        @Override
        protected void convert(BaseViewHolder helper, SelaBean orderExpressFlowBean) {

        }
    }

}
