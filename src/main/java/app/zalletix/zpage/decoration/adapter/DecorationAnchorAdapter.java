/*
 * Shows an anchor module as one vlayout row: a horizontal strip of anchor titles tied to a
 * ViewPager with one page per anchor. The constructor parses every detail's value as JSON into a
 * title entity, so the title list and the module's details line up by index. Page i reads detail
 * i's link value as promotion ids and loads their products into a PreSaleAdapter. The strip
 * adapter is given both the strip's layout manager and the pager.
 */
package app.zalletix.zpage.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.entity.resulte.DecorationStickTitleEntity;
import app.zalletix.entity.resulte.PromotionCommodityEntity;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An anchor module as one row: the anchors (each detail's value is its title and icon) above a
 * pager whose page i lists the promotion products of anchor i's link value.
 */
public class DecorationAnchorAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final LayoutHelper layoutHelper;
    private final DecorationEntity.DecorationModule module;
    private final DecorationExtendEntity profile;
    private final List<DecorationStickTitleEntity> titles = new ArrayList<>();

    public DecorationAnchorAdapter(LayoutHelper layoutHelper, DecorationEntity.DecorationModule module, DecorationExtendEntity profile) {
        this.layoutHelper = layoutHelper;
        this.module = module;
        this.profile = profile;
        Gson gson = new Gson();
        for (DecorationEntity.DecorationDetail detail : module.getDetails()) {
            DecorationStickTitleEntity title = gson.fromJson(detail.getValue(), DecorationStickTitleEntity.class);
            // A value that Gson maps to null still adds an empty entity, which keeps titles the
            // same length as the details that the pager indexes.
            titles.add(title == null ? new DecorationStickTitleEntity() : title);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(Decoration.createView(parent.getContext(), R.layout.view_decoration_anchor, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerView anchors = holder.itemView.findViewById(R.id.anchorRecyclerView);
        ViewPager pager = holder.itemView.findViewById(R.id.anchorViewPager);
        // A second-level page gives the pager its whole content height.
        if (Decoration.getCalculateSecondHeight() > 0) {
            // The static height is applied only when positive; otherwise the pager keeps the
            // height from its layout.
            pager.getLayoutParams().height = Decoration.getCalculateSecondHeight();
        }
        // Each bind builds new pager and strip adapters, so on a rebind the pages and their
        // product requests start over.
        pager.setAdapter(new AnchorPagerAdapter());
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        anchors.setLayoutManager(manager);
        AnchorStyle8Adapter anchorAdapter = new AnchorStyle8Adapter();
        anchorAdapter.bindRecyclerLayoutManager(manager);
        anchorAdapter.bindViewPager(pager);
        // Colours come from the profile only when it has them.
        anchorAdapter.setList(titles, TextUtils.isEmpty(profile.getAnchorTextColor()) || TextUtils.isEmpty(profile.getAnchorCheckedTextColor()) ? null : profile);
        anchors.setAdapter(anchorAdapter);
    }

    @Override
    public int getItemCount() {
        // Always one row; AnchorHelper adds this adapter only when the module has details.
        return 1;
    }

    /** Page i: the products of anchor i's promotion ids, loaded when the page is made. */
    private class AnchorPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per parsed title, which equals the number of details.
            return titles.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView page = new RecyclerView(container.getContext());
            page.setLayoutManager(new LinearLayoutManager(container.getContext()));
            // No layout helper is given because this adapter sits in a plain RecyclerView. Link
            // type 12 makes every row show the pre-sale tag.
            PreSaleAdapter adapter = new PreSaleAdapter(null, profile, null, 12);
            adapter.setDecorationModule(module);
            page.setAdapter(adapter);
            container.addView(page);
            String ids = module.getDetails().get(position).getLinkValue();
            if (!TextUtils.isEmpty(ids)) {
                // The position goes along with the request and is looked up in the returned map. A
                // missing or null entry leaves the page empty.
                new CommodityRequest().getPromotionCommodity(null, ids, 4, position, new BaseObserver<HashMap<Integer, List<PromotionCommodityEntity>>>() {
                    @Override
                    public void onNext(HashMap<Integer, List<PromotionCommodityEntity>> result) {
                        if (result != null && result.get(position) != null) {
                            adapter.setList(result.get(position));
                        }
                    }
                });
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, identified by the object it
            // returned.
            container.removeView((View) object);
        }
    }
}
