package app.zalletix.dialog.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.PetCardEntity;

/**
 * The stored-value cards to choose from: number and balance. A card whose balance is below the
 * amount to pay is shown but can't be chosen; a tap on another card goes to the observer's
 * onNext.
 */
public class StoredValueSelectAdapter extends RecyclerView.Adapter<StoredValueSelectAdapter.ViewHolder> {

    private final List<PetCardEntity> list = new ArrayList<>();
    private BaseObserver<PetCardEntity> observer;
    private String payMoney;

    public void setList(List<PetCardEntity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setObserver(BaseObserver<PetCardEntity> observer) {
        this.observer = observer;
    }

    /**
     * The amount to pay in yuan; empty when any card may be chosen.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
        notifyDataSetChanged();
    }

    /**
     * Whether the card holds at least the amount to pay; a card or amount that can't be read
     * counts as enough.
     */
    private boolean isEnough(PetCardEntity card) {
        if (TextUtils.isEmpty(payMoney) || TextUtils.isEmpty(card.getBalance())) {
            return true;
        }
        try {
            return new BigDecimal(card.getBalance()).compareTo(new BigDecimal(payMoney)) >= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stored_value_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PetCardEntity card = list.get(position);
        boolean enough = isEnough(card);
        holder.tvCardNo.setText(card.getStrCardNo());
        holder.tvBalance.setText(TextUtils.isEmpty(card.getBalance()) ? "" : "余额¥" + card.getBalance());
        holder.tvLack.setVisibility(enough ? View.GONE : View.VISIBLE);
        holder.itemView.setEnabled(enough);
        holder.itemView.setAlpha(enough ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (enough && observer != null) {
                observer.onNext(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCardNo;
        final TextView tvBalance;
        final TextView tvLack;

        ViewHolder(View itemView) {
            super(itemView);
            tvCardNo = itemView.findViewById(R.id.tv_stored_value_card_no);
            tvBalance = itemView.findViewById(R.id.tv_stored_value_balance);
            tvLack = itemView.findViewById(R.id.tv_stored_value_lack);
        }
    }
}
