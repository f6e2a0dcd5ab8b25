/*
 * Hosts a promotions screen with three parts: a horizontal list of entries from
 * getHasFightTogether, a horizontal title list bound to a pager holding one page per promotion,
 * and a share button. onCreate builds the lists and pager and starts two requests. The presenter's
 * promotion list comes back in dealPromotionList, and the other request's entries go straight to
 * the person adapter. The optional "promotionIds" extra chooses both the request mode and the
 * share link's parameters.
 */
package app.zalletix.zpage.spike_new;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.FightTogetherEntity;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.entity.resulte.ShareConfig;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.zpage.commodity.SharePresenter;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.me.view.ViewPagerSlide;
import app.zalletix.zpage.spike.SpikeContract;
import app.zalletix.zpage.spike.SpikeFragmentAdapter;
import app.zalletix.zpage.spike.SpikePresenter;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpikeNewActivity extends BaseActivity implements SpikeContract.View {
    @BindView(R.id.personRecyclerView)
    RecyclerView personRecyclerView;
    @BindView(R.id.spikeViewPager)
    ViewPagerSlide viewPager;
    @BindView(R.id.spikeItemRecyclerView)
    RecyclerView spikeItemRecyclerView;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.parent)
    ConstraintLayout parent;
    private SpikeNewTitleAdapter spikeNewTitleAdapter;
    private SpikeFragmentAdapter spikeFragmentAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private StringBuffer stringBuffer;
    private SpikePresenter spikePresenter;
    private SpikePersonAdapter spikePersonAdapter;
    private SharePresenter sharePresenter;
    private ShareConfig shareConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_spike_new, 0);
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personRecyclerView.setLayoutManager(personLayoutManager);
        spikePersonAdapter = new SpikePersonAdapter();
        personRecyclerView.setAdapter(spikePersonAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        spikeItemRecyclerView.setLayoutManager(linearLayoutManager);
        spikeNewTitleAdapter = new SpikeNewTitleAdapter();
        spikeItemRecyclerView.setAdapter(spikeNewTitleAdapter);
        spikeFragmentAdapter = new SpikeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(spikeFragmentAdapter);
        spikeNewTitleAdapter.bindViewPager(viewPager);
        viewPager.setSlide(false);
        spikePresenter = new SpikePresenter(this, this);
        int activeType;
        String promotionIds = getIntent().getStringExtra("promotionIds");
        // Without ids the list is requested with activeType 1, and with ids with -1. The same
        // variable is reassigned below for the share link, which maps the two cases differently.
        activeType = TextUtils.isEmpty(promotionIds) ? 1 : -1;
        spikePresenter.getSpikePromotionList("5", promotionIds, activeType);
        CommodityRequest commodityRequest = new CommodityRequest();
        commodityRequest.getHasFightTogether("10", new BaseObserver<List<FightTogetherEntity>>() {
            @Override
            public void onNext(List<FightTogetherEntity> fightTogetherEntities) {
                super.onNext(fightTogetherEntities);
                // Each response replaces the person adapter's whole list.
                spikePersonAdapter.setList(fightTogetherEntities);
            }
        });
        if (shareConfig == null) {
            shareConfig = new ShareConfig();
        }
        shareConfig.setShareContent("天天秒杀，超值好物限时抢");
        HashMap<String, Object> map = MapFactory.ofObjectMap();
        // For the share link activeType is 0 without ids and 1 with them. Example: ids "12,34"
        // give a map holding promotionIdList "12,34" and activeType 1. Gson turns that map into
        // JSON appended after aggregate=, with key order following the HashMap.
        activeType = 0;
        if (!TextUtils.isEmpty(promotionIds)) {
            activeType = 1;
            map.put("promotionIdList", promotionIds);
        }
        map.put("activeType",activeType);
        shareConfig.setMiniPath("/pages/stores-list/stores-list?aggregate="+new Gson().toJson(map));
        // The share presenter and its bitmap are created on the first tap only. Later taps reopen
        // the popup with the root layout and the same config.
        iv_share.setOnClickListener(v -> {
                if (sharePresenter == null) {
                    sharePresenter = new SharePresenter();
                sharePresenter.setShareBmp(BitmapFactory.decodeResource(getResources(), R.drawable.share_pic));
                }
                sharePresenter.showSharePop(parent, shareConfig);
        });
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String msg) {
        hintLoadingDialog();
    }

    @Override
    public void dealPromotionList(List<PromotionEntity> list) {
        // A result that arrives after the adapters or pager are gone is ignored.
        if (spikeNewTitleAdapter != null && spikeFragmentAdapter != null && viewPager != null) {
            // A fresh fragment list is built on each call, with one page per promotion carrying
            // its position. The first promotion is marked selected before the list goes to the
            // title adapter.
            fragments = new ArrayList<>();
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(0).setSelected(true);
                stringBuffer.append(list.get(0).getPromotionId());
                stringBuffer.append(",");
                fragments.add(SpikeNewFragment.newInstance(list.get(i), i));
            }
            spikeNewTitleAdapter.setList(list);
            spikeFragmentAdapter.setFragments(fragments);
            // The offscreen limit equals the page count, so every page stays alive once created;
            // for example, 4 promotions keep all 4 fragments.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
    }

    @Override
    protected void setStatusBarMode() {
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * Forwards a title state update to the title adapter, and is ignored until onCreate has set
     * that adapter.
     */
    public void notifyTitle(int position, int status) {
        if (spikeNewTitleAdapter != null) {
            spikeNewTitleAdapter.notifyTitle(position, status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share popup is hidden only if a tap has created the presenter.
        if (sharePresenter != null) {
            sharePresenter.hideSharePop();
        }
    }
}
