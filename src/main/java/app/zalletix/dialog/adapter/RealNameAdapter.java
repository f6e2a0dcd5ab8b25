/*
 * Lists saved real-name entries and tracks one picked entry by position, kept in step with the
 * picked ID number in cardId. setList and setCardId both rerun markCard, which sets position from
 * the entry whose ID number equals cardId. A tap on another row moves the pick and tells the item
 * listener; a tap on the picked row asks dismissClose to close instead. Rows use a plain holder,
 * so each bind looks up its views afresh.
 */
package app.zalletix.dialog.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.entity.resulte.RealNameResult;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

/**
 * The saved real-name entries (name and masked ID number); a tap picks one.
 */
public class RealNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RealNameResult> data = new ArrayList<>();
    private Listener itemListener;
    private DismissClose dismissClose;
    private String cardId;
    /**
     * -1 means nothing is picked; onBindViewHolder shows the check mark only on the row at this
     * index.
     */
    private int position = -1;

    public interface Listener {
        void item(int position, String name);
    }

    /**
     * Asked to close the list without a new pick.
     */
    public interface DismissClose {
        void dismissClose();
    }

    public void setItemListener(Listener listener) {
        this.itemListener = listener;
    }

    public void setDismissClose(DismissClose dismissClose) {
        this.dismissClose = dismissClose;
    }

    public void setList(List<RealNameResult> list, Activity activity) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        markCard();
        notifyDataSetChanged();
    }

    public List<RealNameResult> getData() {
        return data;
    }

    /**
     * The picked entry's position, -1 for none.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Marks the entry with this ID number as picked.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
        markCard();
        notifyDataSetChanged();
    }

    /**
     * Resets to -1 first, so with no cardId or no match nothing stays picked; the loop doesn't
     * stop at a match, so with duplicate ID numbers the last one wins.
     */
    private void markCard() {
        position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (cardId != null && cardId.equals(data.get(i).getIdCardNo())) {
                position = i;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_real_name, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        RealNameResult result = data.get(i);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_real_name)).setText(result.getName());
        ((TextView) view.findViewById(R.id.tv_real_card)).setText(mask(result.getIdCardNo()));
        view.findViewById(R.id.iv_real_check).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(v -> {
            // Reads the row's position at tap time rather than the bound index, so the pick lands
            // on the right row after rows move.
            int picked = holder.getAdapterPosition();
            if (picked == position) {
                // the entry already picked: nothing changes
                if (dismissClose != null) {
                    dismissClose.dismissClose();
                }
                return;
            }
            // Both position and cardId change, so a later setList keeps this pick through
            // markCard.
            position = picked;
            cardId = result.getIdCardNo();
            notifyDataSetChanged();
            if (itemListener != null) {
                itemListener.item(picked, result.getName());
            }
        });
    }

    /**
     * Shows the first 3 and last 4 digits, e.g. 110***********1234.
     */
    private static String mask(String idCardNo) {
        // Null, empty and short numbers come back unmasked; an 8-digit "12345678" keeps "123" and
        // "5678" with one star between, giving "123*5678".
        if (StringUtils.isEmpty(idCardNo) || idCardNo.length() <= 7) {
            return idCardNo;
        }
        StringBuilder masked = new StringBuilder(idCardNo.substring(0, 3));
        for (int i = 3; i < idCardNo.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(idCardNo.substring(idCardNo.length() - 4)).toString();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
