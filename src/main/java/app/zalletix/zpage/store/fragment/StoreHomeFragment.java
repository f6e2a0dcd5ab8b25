/*
 * Drives the home tab from one store lookup: loadHome sends the customer's coordinates, city,
 * login id and any known store id to HomePagePresenter, which answers through the HomePageView
 * callbacks. dealHomePageInfo either shows the empty state, or caches the matched store, fills the
 * page list and asks for the notice, banner, channel config and, when logged in, the pop-ups. The
 * pages list is the one state that both the pager adapter and the tab navigator read, so both are
 * notified after every change. An address change clears the store id and runs the lookup again.
 */
package app.zalletix.zpage.store.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.DefaultImageLoader;
import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.SpManager;
import app.zalletix.common.utils.HotSearchUtils;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.HomePageResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.model.javabean.addressbean.AddressBean;
import app.zalletix.presenter.home.HomePagePresenter;
import app.zalletix.presenter.home.HomePageView;
import app.zalletix.view.controls.StatusBarView;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.address.AddressSearchEvent;
import app.zalletix.zpage.balance.BalancePayActivity;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.me.view.ViewPagerSlide;
import app.zalletix.zpage.search.SearchActivity;
import app.zalletix.zpage.store.event.SupermarketEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the address bar, the search bar with a hot word, the store that serves the
 * address, its notice, its banner and its home pages as tabs. The store answer is cached for the
 * rest of the app (Constants, App, SpManager), and the pop-ups queue is shown once loaded.
 */
public class StoreHomeFragment extends Fragment implements HomePageView {

    TextView tvCityName;
    PlaceholderView mPlaceholderView;
    ViewPagerSlide view_pager_store;
    MagicIndicator magic_indicator;
    Banner banner;
    LinearLayout ll_empty;
    ConstraintLayout mLayoutBack;
    ConstraintLayout mSend;
    StatusBarView mStatus;
    LottieAnimationView iv_qr;
    ConstraintLayout addressSuggest;
    LinearLayout llEmptyDecorate;
    ImageView decorateIcon;
    TextView decorateHint;
    ConstraintLayout storeLayout;
    TextView storeName;
    RelativeLayout rlRemind;
    TextView tvRemind;
    TextView tvHot;
    LinearLayout ll_search;
    RelativeLayout location;

    private Unbinder unbinder;
    private HomePagePresenter presenter;
    private CommonNavigator navigator;
    /**
     * The current store's home pages; PageAdapter and TabAdapter read their counts and items
     * straight from it, so it is cleared and refilled in place, never replaced.
     */
    private final List<HomePageEntity.HomePage> pages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_home, container, false);
        // Binding must come before any view field below is used; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        view_pager_store.setAdapter(new PageAdapter());
        navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new TabAdapter());
        magic_indicator.setNavigator(navigator);
        // Links the indicator to the pager, so paging moves the tab line and tab taps move the
        // pager.
        ViewPagerHelper.bind(magic_indicator, view_pager_store);
        // The network and retry buttons both rerun the same lookup.
        mPlaceholderView.setOnNetWorkClickListener(v -> loadHome());
        mPlaceholderView.setOnRetryClickListener(v -> loadHome());
        // Registered here and unregistered in onDestroyView, so address events only reach the
        // fragment while its views exist.
        RxBus.getDefault().register(this);
        // The host activity must be an RxAppCompatActivity, or this cast throws
        // ClassCastException.
        presenter = new HomePagePresenter(this, (RxAppCompatActivity) getActivity());
        loadHome();
        return view;
    }

    /** Asks for the store that serves the customer's address. */
    private void loadHome() {
        // Shows the locating view and hides any error placeholder; dealHomePageInfo and onError
        // both hide the locating view again.
        location.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);
        App app = App.getContext();
        // Logged out, customerId is null; logged in, it is the user's numeric id as a string.
        String customerId = LoginManager.getInstance().isLogin() ? String.valueOf(LoginManager.getInstance().getUserInfo().getCustomerId()) : null;
        // app.storeId is null right after an address change, so that lookup is made without the
        // store matched before.
        presenter.getHomePageInfo(String.valueOf(app.customerLat), String.valueOf(app.customerLng), customerId, app.current_city_code, app.storeId);
    }

    @Override
    public void dealHomePageInfo(HomePageEntity entity, boolean isStoreGiven) {
        location.setVisibility(View.GONE);
        // The address in App wins when it is non-empty; otherwise the one in the server's answer
        // is shown.
        tvCityName.setText(!TextUtils.isEmpty(App.getContext().address) ? App.getContext().address : entity.getAddress());
        HomePageEntity.MatchedStore store = entity.getMatchedStore();
        // Cleared before either branch, so an answer with no store leaves no tabs from the
        // previous store.
        pages.clear();
        if (store == null) {
            // No store serves this address.
            ll_empty.setVisibility(View.VISIBLE);
            storeLayout.setVisibility(View.GONE);
            llEmptyDecorate.setVisibility(View.GONE);
            // The empty branch still notifies, so the tabs and pages of a previous store
            // disappear.
            notifyPages();
            return;
        }
        ll_empty.setVisibility(View.GONE);
        storeLayout.setVisibility(View.VISIBLE);
        storeName.setText(store.getStoreName());
        Constants.cacheStoreId(store.getStoreId());
        Constants.cacheChannelId(store.getChannelId());
        // Later loadHome calls send App.storeId, so this store is asked for again until an address
        // change sets it back to null.
        App.getContext().storeId = store.getStoreId();
        App.getContext().channelId = store.getChannelId();
        SpManager.getInstance().keepCurrentStore(store);
        SpManager.getInstance().keepHotSearch(entity.getHotSearch());
        SpManager.getInstance().keepStoreClassifyStyle(entity.getCategoryStyle());
        HotSearchUtils.getInstance().dealHot(tvHot, entity.getHotSearch());
        // A null page list leaves pages empty, which shows the empty-decoration view below.
        if (entity.getPageList() != null) {
            pages.addAll(entity.getPageList());
        }
        llEmptyDecorate.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
        notifyPages();
        // Each follow-up request uses the matched store's ids and answers on its own callback;
        // none of them waits for another here.
        presenter.getNotice(store.getStoreId());
        presenter.getMerHomeFramePage(store.getStoreId());
        presenter.getConfigByChannelNo(store.getChannelId());
        // Pop-ups are requested only when a user is logged in.
        if (LoginManager.getInstance().isLogin()) {
            presenter.getAppHomePopUps(store.getChannelId(), store.getStoreId());
        }
        // The category tab follows the store.
        RxBus.getDefault().post(new SupermarketEvent().new RefreshSupermarketEvent(true));
    }

    private void notifyPages() {
        // The pager adapter and the navigator each read pages.size() separately, so both must be
        // told, or tabs and pages fall out of step.
        view_pager_store.getAdapter().notifyDataSetChanged();
        navigator.notifyDataSetChanged();
    }

    @Override
    public void getNotice(String notice) {
        // A null or empty notice hides the bar; setText still runs, so the bar never keeps an old
        // notice.
        rlRemind.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
        tvRemind.setText(notice);
    }

    @Override
    public void getMerHomeFramePage(MerHomeFramePageResult result) {
        // Only the first page module's content list is used; a null result or a null or empty
        // module list gives null, which hides the banner.
        List<MerHomeFramePageResult.PageModuleListBean.PmContentListBean> contents =
                result == null || result.getPageModuleList() == null || result.getPageModuleList().isEmpty()
                        ? null : result.getPageModuleList().get(0).getPmContentList();
        if (contents == null || contents.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        List<String> pictures = new ArrayList<>();
        for (MerHomeFramePageResult.PageModuleListBean.PmContentListBean content : contents) {
            // Each content's value is handed to DefaultImageLoader as one picture.
            pictures.add(content.getValue());
        }
        banner.setVisibility(View.VISIBLE);
        banner.setImageLoader(new DefaultImageLoader());
        banner.setImages(pictures);
        // Slides change every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // pictures was built from contents in the same order, so the banner position indexes
        // straight into contents for the tapped item's link.
        banner.setOnBannerListener(position -> {
            DecorationEntity.DecorationDetail detail = new DecorationEntity.DecorationDetail();
            detail.setLinkType(contents.get(position).getLinkType());
            detail.setLinkValue(contents.get(position).getLinkValue());
            // The link type and value go through DecorationClickProxy, the same jump path that
            // decoration items use.
            DecorationClickProxy.getInstance().jumpByLinkType(getContext(), detail);
        });
        banner.start();
    }

    @Override
    public void showPop() {
        presenter.showPop(0);
    }

    @Override
    public void getHomePageStoreList(HomePageResult result) {
    }

    @Override
    public void getAddressByLocation(AddressBean result) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hintLoadingDialog() {
    }

    @Override
    public void onError(String msg) {
        location.setVisibility(View.GONE);
        // The error placeholder covers the tab only when no pages are shown, so a failed reload
        // leaves the previous store's pages visible.
        if (pages.isEmpty()) {
            mPlaceholderView.setVisibility(View.VISIBLE);
            mPlaceholderView.showErrorView(getContext());
        }
    }

    public void OnClick(View view) {
        // Any view id not listed below falls to the address picker.
        switch (view.getId()) {
            case R.id.ll_search:
                // The hot word currently shown is passed on to the search page.
                UIHelper.startToSearchPage(getActivity(), SearchActivity.FORM_HOME, tvHot.getText().toString());
                break;
            case R.id.iv_qr:
                startActivity(new Intent(getContext(), BalancePayActivity.class));
                break;
            case R.id.rlRemind:
                // Closing the notice only hides it until the next getNotice.
                rlRemind.setVisibility(View.GONE);
                break;
            default:
                // The address bar and every "change address" button pick another address.
                startActivity(new Intent(getContext(), AddressSearchActivity.class));
                break;
        }
    }

    /** Another address was picked: find the store that serves it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSearchEvent.AddressChangeEvent event) {
        // Only a real change reloads; clearing storeId keeps the old store from being sent with
        // the new address.
        if (event.isChange) {
            App.getContext().storeId = null;
            loadHome();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases what onCreateView set up: the RxBus registration, the presenter's dialogs and
        // view, and the bound views, which must not be touched after unbind.
        RxBus.getDefault().unRegister(this);
        presenter.hideAllDialog();
        presenter.detachView();
        unbinder.unbind();
    }

    /** One StoreTabItemFragment per home page. */
    private class PageAdapter extends FragmentStatePagerAdapter {

        PageAdapter() {
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than the activity's.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment for each position, keyed by that page's id.
            return StoreTabItemFragment.newInstance(pages.get(position).getPageId());
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged;
            // without it, a new store's pages at old positions would keep showing the old
            // fragments.
            return POSITION_NONE;
        }
    }

    private class TabAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
            title.setText(pages.get(index).getPageName());
            title.setNormalColor(getResources().getColor(R.color.tv_color_666));
            title.setSelectedColor(getResources().getColor(R.color.classification_bt));
            // index is captured for each title, so a tap selects that tab's page.
            title.setOnClickListener(v -> view_pager_store.setCurrentItem(index));
            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // The indicator line uses the same colour as the selected title.
            indicator.setColors(getResources().getColor(R.color.classification_bt));
            return indicator;
        }
    }
}
