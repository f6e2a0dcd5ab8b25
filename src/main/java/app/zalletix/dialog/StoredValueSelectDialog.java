/*
 * Lists stored-value cards vertically in a dialog with bottom gravity, which closes on an outside
 * tap or the close button. The constructor builds the view, the list and the row spacing. setData,
 * setObserver and setPayMoney only forward to the adapter, which holds the list, the amount to pay
 * and the callback for a picked card.
 */
package app.zalletix.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.dialog.adapter.StoredValueSelectAdapter;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.zpage.decoration.Decoration;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

/**
 * 储值选择dialog
 */
public class StoredValueSelectDialog extends BaseDialog {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Pixel sizes are read once in the constructor, so the item decoration, which runs for every
     * row on every layout pass, reuses them.
     */
    private int dp15;
    private int dp10;
    private StoredValueSelectAdapter selectAdapter;

    public StoredValueSelectDialog(Context context) {
        super(context);
        dp15 = Decoration.getDp15();
        dp10 = Decoration.getDp10();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stored_value, null);
        ButterKnife.bind(this, view);
        contentView(view)
                .canceledOnTouchOutside(true)
                .dimAmount(0.6f);
        // The content view has to be set before this call so the gravity and sizing apply to the
        // inflated layout.
        fillShow(Gravity.BOTTOM);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        selectAdapter = new StoredValueSelectAdapter();
        recyclerView.setAdapter(selectAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets a top margin, and every row gets a bottom margin: with
                // rows A and B, A gets dp15 above and dp10 below, and B gets zero above, which
                // leaves dp10 between them.
                int p = parent.getLayoutManager().getPosition(view);
                if (p == 0) {
                    outRect.top = dp15;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = dp10;
            }
        });
    }


    public void setData(List<PetCardEntity> list) {
        if (selectAdapter != null) {
            selectAdapter.setList(list);
        }
    }

    public void setObserver(BaseObserver<PetCardEntity> observer) {
        if (selectAdapter != null) {
            selectAdapter.setObserver(observer);
        }
    }

    @OnClick(R.id.disBt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disBt:
                dismiss();
                break;
        }
    }

    public void setPayMoney(String payMoney) {
        if (selectAdapter != null) {
            selectAdapter.setPayMoney(payMoney);
        }
    }
}
