/*
 * Binds a list of promotion products. Each row shows the name, a tag, the final and source prices,
 * a picture and a live countdown from TimerHelper. setList replaces the list by reference and
 * redraws everything; a null list shows nothing. Each holder keeps its running timer, so a rebind
 * can cancel it before starting one for the new product. A countdown that reaches the start time
 * rebinds its own row, which switches it to counting toward the end.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.TimeCenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.entity.resulte.PromotionCommodityEntity;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.help.TimerHelper;
import app.quanqiuwa.bussinessutils.utils.CountDownTimer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.List;

/**
 * The products of a pre-sale (link type 12) or group-buy (32) module, each with a countdown to
 * its promotion's start or end. A tap opens the product.
 */
public class PreSaleAdapter extends DelegateAdapter.Adapter<PreSaleAdapter.PreSaleViewHolder> {

    private final LayoutHelper layoutHelper;
    private final int linkType;
    private DecorationEntity.DecorationModule decorationModule;
    private List<PromotionCommodityEntity> list;

    /** The profile and ids are those of the module; the helper loads the ids' products. */
    public PreSaleAdapter(LayoutHelper layoutHelper, DecorationExtendEntity profile, String activityIds, int linkType) {
        this.layoutHelper = layoutHelper;
        this.linkType = linkType;
    }

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    public void setList(List<PromotionCommodityEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public PreSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreSaleViewHolder(Decoration.createView(parent.getContext(), R.layout.item_decoration_pre_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PreSaleViewHolder holder, int position) {
        PromotionCommodityEntity entity = list.get(position);
        holder.name.setText(entity.getCommodityName());
        // Only link type 32 shows the group-buy tag; any other type, including 12, shows the
        // pre-sale tag.
        holder.tag.setText(linkType == 32 ? R.string.home_group_buy : R.string.home_pre_sale);
        holder.price.setText(entity.getFinalPrice());
        holder.price.setSourceText(entity.getSourcePrice());
        Decoration.dealPic(holder.itemView.getContext(), entity.getCommodityUrl(), holder.pic, 0, 0, null,
                Decoration.createPlaceholderDrawable(holder.itemView.getContext()));
        if (holder.timer != null) {
            // A recycled holder may still run the timer of the product it showed before.
            // Cancelling it first stops that timer writing into this row.
            holder.timer.cancel();
        }
        // Before the start the countdown runs to the start; there the row binds again and counts
        // to the end.
        long now = TimeCenter.getRealCurrentTime();
        // A start exactly equal to TimeCenter's time counts as started. Example: with a start at
        // 10:00 and now at 09:59, the row shows the starts-in prefix and counts one minute to
        // 10:00. At 10:00 the rebind finds the product started and counts to the end time.
        boolean started = TimerHelper.getInstance().formatTime(entity.getStartTime()) <= now;
        String prefix = holder.itemView.getContext().getString(started ? R.string.home_ends_in : R.string.home_starts_in);
        holder.timer = TimerHelper.getInstance().startTimer(now, TimerHelper.getInstance().formatTime(started ? entity.getEndTime() : entity.getStartTime()),
                new BaseObserver<String>() {
                    @Override
                    public void onNext(String time) {
                        // Only the pre-start countdown triggers a rebind at zero, and it uses the
                        // position captured at bind time.
                        if (!started && TimerHelper.TIMEOVER.equals(time)) {
                            notifyItemChanged(position);
                            return;
                        }
                        // Otherwise the text is the prefix chosen at bind time plus TimerHelper's
                        // formatted remaining time; the end countdown shows the time-over text
                        // instead.
                        holder.countdown.setText(TimerHelper.TIMEOVER.equals(time)
                                ? holder.itemView.getContext().getString(R.string.home_time_over) : prefix + time);
                    }
                });
        holder.itemView.setOnClickListener(v -> DecorationClickProxy.getInstance().jumpProDetail(v.getContext(), entity.getStoreCommodityId()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class PreSaleViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView tag;
        final PriceTagsView price;
        final TextView countdown;
        /**
         * Not final: each bind cancels the old timer and replaces it with a new one.
         */
        CountDownTimer timer;

        PreSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.preSalePic);
            name = itemView.findViewById(R.id.preSaleName);
            tag = itemView.findViewById(R.id.preSaleTag);
            price = itemView.findViewById(R.id.preSalePrice);
            countdown = itemView.findViewById(R.id.preSaleCountdown);
        }
    }
}
