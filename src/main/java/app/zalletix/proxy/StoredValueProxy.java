/*
 * Drives a stored-value card row on a pay screen. The constructor hides the row and fetches the
 * account's cards; the row becomes visible only if that list is non-empty. A tap on a selected row
 * unselects it, and a tap on an unselected row opens the card chooser. The chooser's pick stores
 * petCard, shows its number and selects it. setSelect reports only real changes of the selection
 * to OnCheckedListener.
 */
package app.zalletix.proxy;

import android.view.View;

import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.dialog.StoredValueSelectDialog;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.StoredValueView;

import java.util.List;

/**
 * Lets a pay screen pay with one of the account's stored-value cards: the row shows only when the
 * account has cards; tapping it picks a card in StoredValueSelectDialog and selects it.
 */
public class StoredValueProxy {

    private final StoredValueView view;
    private List<PetCardEntity> cards;
    private PetCardEntity petCard;
    /**
     * Handed to the chooser each time it opens, so it must be set before the user taps.
     */
    private String payMoney;
    private boolean select;
    private OnCheckedListener onCheckedListener;

    public StoredValueProxy(StoredValueView view) {
        this.view = view;
        view.setVisibility(View.GONE);
        view.setOnClickListener(v -> {
            if (select) {
                setSelect(false);
            } else {
                chooseCard();
            }
        });
        // If onSuccess never runs, cards stays null, the row stays hidden and chooseCard does
        // nothing.
        NetFactory.SERVICE_API.getPayPetCards()
                .subscribe(new SuccessObserver<List<PetCardEntity>>() {
                    @Override
                    public void onSuccess(List<PetCardEntity> model) {
                        cards = model;
                        view.setVisibility(model.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        return false;
                    }
                });
    }

    private void chooseCard() {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        StoredValueSelectDialog dialog = new StoredValueSelectDialog(view.getContext());
        dialog.setData(cards);
        dialog.setPayMoney(payMoney);
        dialog.setObserver(new BaseObserver<PetCardEntity>() {
            @Override
            public void onNext(PetCardEntity entity) {
                dialog.dismiss();
                petCard = entity;
                view.setCardText(entity.getStrCardNo());
                setSelect(true);
            }
        });
        dialog.show();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    /** The amount to pay, shown in the card chooser. */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Selecting needs a chosen card; without one the chooser opens instead.
     */
    public void setSelect(boolean select) {
        // Returning here keeps select false until the chooser's pick calls setSelect(true) again,
        // this time with petCard set.
        if (select && petCard == null) {
            chooseCard();
            return;
        }
        // The view is set either way, but the listener hears only a change: setSelect(true) twice
        // reports once.
        boolean changed = this.select != select;
        this.select = select;
        view.setChecked(select);
        if (changed && onCheckedListener != null) {
            onCheckedListener.onResult(select, petCard);
        }
    }

    public PetCardEntity getPetCard() {
        return petCard;
    }

    /** Forgets the chosen card. */
    public void clear() {
        // Unselecting before dropping the card lets the listener receive the card being removed,
        // e.g. onResult(false, card) rather than a null entity.
        setSelect(false);
        petCard = null;
        view.setCardText("");
    }

    public interface OnCheckedListener {
        void onResult(boolean isChecked, PetCardEntity entity);
    }
}
