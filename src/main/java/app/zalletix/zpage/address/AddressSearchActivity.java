/*
 * Lets the user choose the delivery address from saved addresses, nearby places or a typed place
 * search. Saved addresses arrive from AddressListPresenter in showAddressList, and the place lists
 * come from two LocationPoiView instances. Tapping a saved address or a place goes through
 * applyAddress, while tapping the current address only posts the change event. initData, onResume
 * and the click handlers use the adapters, place lists and presenters that initView creates, so
 * initView must run first. The city shown in tvCity is shared state: the city dialog, the reload
 * button and each text change copy it into the place lists before they query.
 */
package app.zalletix.zpage.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.CityBean;
import app.zalletix.model.javabean.CityListBean;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.presenter.address.AddressListPresenter;
import app.zalletix.presenter.address.AddressListView;
import app.zalletix.presenter.address.CityListPresenter;
import app.zalletix.presenter.address.CityListView;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.zpage.address.adapter.AddressManagementListAdapter;
import app.zalletix.zpage.address.view.LocationPoiView;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

/**
 * 选择收货地址: the account's addresses (three first, all on the arrow), the current location,
 * the places near it and a search for places in a city. A pick becomes the current address
 * (App's address fields) and AddressSearchEvent.AddressChangeEvent is posted. Extra mark: 1 when
 * opened from the cart, passed on to a new address.
 */
public class AddressSearchActivity extends BaseActivity implements AddressListView, CityListView {

    /**
     * Size of the collapsed address list: with five saved addresses rvAddressThree gets the first
     * 3 and the arrow appears; with two it gets both and the arrow stays hidden.
     */
    private static final int SHORT_LIST = 3;

    NestedScrollView scrollView;
    ImageView ivBack;
    TextView tvTitle;
    TextView tv_add;
    LinearLayout llAddressList;
    TextView tvCity;
    TextView tvCurrentAddress;
    TextView tvReload;
    EditText etAddressInput;
    ImageView ivAddressClear;
    LinearLayout llNoLogin;
    LinearLayout llLogin;
    RecyclerView rvAddressList;
    RecyclerView rvAddressThree;
    LinearLayout llSearchList;
    RelativeLayout rl_address_location_activity_search;
    RecyclerView rvSearchList;
    LinearLayout rl_address_location_activity;
    MapView mMapView;
    ImageView iv_btn_up_arrow;
    RecyclerView rv_address_nearby_activity_list;
    PlaceholderView placeholderView;
    TextView tv_close;
    ImageView locationLoading;
    ImageView ivLocation;

    /**
     * The "mark" extra, 0 when absent; it is passed on unchanged to BuildAddressActivity for both
     * adding and editing.
     */
    private int mark;
    private AddressListPresenter addressListPresenter;
    private CityListPresenter cityListPresenter;
    /**
     * Both adapters are filled from the same loaded list; the arrow only swaps which of their
     * RecyclerViews is visible.
     */
    private AddressManagementListAdapter threeAdapter;
    private AddressManagementListAdapter allAdapter;
    /**
     * searchView is tied to etAddressInput; nearbyView has no input and is filled only by
     * searchNearby.
     */
    private LocationPoiView searchView;
    private LocationPoiView nearbyView;
    /**
     * Kept because MapView.onCreate is called later, in initView, rather than in onCreate.
     */
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before either base call, so savedState is already set if initView runs from
        // within them.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_address_search, 0);
    }

    /**
     * Makes the address the current one, as every screen reads it from App, and tells them.
     * A place from the search has no id: it sets the location, not a saved address.
     */
    public static void applyAddress(AddressListBean bean) {
        App app = App.getContext();
        app.addressBean = bean;
        app.addressId = bean.getId();
        app.customerLat = bean.getLat();
        app.customerLng = bean.getLng();
        app.customerCityType = bean.getDistrictCode();
        // The short label prefers the place name and falls back to the full address, e.g. an empty
        // area with address "some road 1" gives "some road 1".
        app.address = StringUtils.isEmpty(bean.getArea()) ? bean.getAddress() : bean.getArea();
        app.addressDetails = bean.getAddress();
        app.cityName = bean.getCity();
        // The location, district code, address and city are also handed to Constants' cache
        // methods alongside the App fields.
        Constants.cacheLocationData(bean.getLat(), bean.getLng());
        Constants.cacheCityType(bean.getDistrictCode());
        Constants.cacheAddress(bean.getAddress());
        Constants.cacheCityName(bean.getCity());
        // Posted last, so a listener that reads App on this event already sees the new values.
        RxBus.getDefault().post(new AddressSearchEvent().new AddressChangeEvent(true));
    }

    @Override
    public void initView() {
        super.initView();
        // 0 when the screen was not opened with a mark.
        mark = getIntent().getIntExtra("mark", 0);
        tvTitle.setText("选择收货地址");
        // An empty string when App has no city name; this is the starting city for both place
        // lists.
        String city = StringUtils.isEmpty(App.getContext().cityName) ? "" : App.getContext().cityName;
        tvCity.setText(city);
        tvCurrentAddress.setText(StringUtils.isEmpty(App.getContext().address) ? "" : App.getContext().address);
        // Starting state: the search list and the full address list are hidden, so the three-item
        // list is what shows until the arrow is tapped.
        placeholderView.setVisibility(View.GONE);
        locationLoading.setVisibility(View.GONE);
        llSearchList.setVisibility(View.GONE);
        ivAddressClear.setVisibility(View.GONE);
        rvAddressList.setVisibility(View.GONE);

        // The map must receive onCreate before getMap is used on the next lines.
        mMapView.onCreate(savedState);
        // Centres only when a position is known; latitude and longitude both 0 count as none and
        // leave the camera where it is.
        if (App.getContext().current_lat != 0 || App.getContext().current_lng != 0) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(App.getContext().current_lat, App.getContext().current_lng)));
        }

        threeAdapter = addressAdapter(rvAddressThree);
        allAdapter = addressAdapter(rvAddressList);
        searchView = new LocationPoiView(this, city, etAddressInput, rvSearchList, 0, 0);
        nearbyView = new LocationPoiView(this, city, null, rv_address_nearby_activity_list, 0, 0);
        // Only addressListPresenter is put in presenters; cityListPresenter is detached by
        // onDestroy itself.
        addressListPresenter = new AddressListPresenter(this, this);
        cityListPresenter = new CityListPresenter(this, this);
        presenters.add(addressListPresenter);
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the nearby list once for the starting city; the reload button and the city dialog
        // run it again.
        nearbyView.searchNearby();
    }

    /**
     * The addresses are loaded on every return, so a new or changed one shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Read on every resume, so coming back from the login screen switches between the two
        // panels and loads the list.
        boolean login = LoginManager.getInstance().isLogin();
        llLogin.setVisibility(login ? View.VISIBLE : View.GONE);
        llNoLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        if (login) {
            addressListPresenter.requestAddressList(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Gives one RecyclerView an adapter whose row tap applies that address and closes the screen,
     * and whose other click callback opens BuildAddressActivity in edit mode with the address as
     * JSON.
     */
    private AddressManagementListAdapter addressAdapter(RecyclerView recyclerView) {
        AddressManagementListAdapter adapter = new AddressManagementListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes the data last given by setNewData, so the tapped row and the
            // applied bean match.
            applyAddress(adapter.getData().get(position));
            finishAnimation();
        });
        adapter.setOnClickListener(bean -> {
            Intent intent = new Intent(this, BuildAddressActivity.class);
            intent.putExtra("address", new Gson().toJson(bean));
            intent.putExtra("mark", mark);
            startActivity(intent, false);
        });
        return adapter;
    }

    @Override
    public void showAddressList(List<AddressListBean> addressList) {
        // A null list is treated as empty, which hides the address section.
        List<AddressListBean> all = addressList == null ? new ArrayList<>() : addressList;
        // subList returns a view of the list, so it is copied; each adapter also gets its own
        // ArrayList.
        threeAdapter.setNewData(new ArrayList<>(all.subList(0, Math.min(SHORT_LIST, all.size()))));
        allAdapter.setNewData(new ArrayList<>(all));
        // The arrow appears only when there are more addresses than the short list holds, e.g. 4 >
        // 3.
        iv_btn_up_arrow.setVisibility(all.size() > SHORT_LIST ? View.VISIBLE : View.GONE);
        llAddressList.setVisibility(all.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * msg is not shown; the list is requested again so both adapters show the server's data after
     * the change.
     */
    @Override
    public void onDeleteSuccess(String msg) {
        addressListPresenter.requestAddressList(null);
    }

    @Override
    public void setDefaultAddress(String msg) {
        addressListPresenter.requestAddressList(null);
    }

    /**
     * A non-empty input swaps the scroll content for the search results, and an empty one swaps
     * back; it also keeps searchView's city equal to tvCity.
     */
    public void OnTextChanged(Editable s) {
        boolean searching = s.length() > 0;
        ivAddressClear.setVisibility(searching ? View.VISIBLE : View.GONE);
        llSearchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(searching ? View.GONE : View.VISIBLE);
        // searchView would be null if this is called before initView.
        if (searchView != null) {
            searchView.setCityName(tvCity.getText().toString());
        }
    }

    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.ibt_back) {
            finishAnimation();
        } else if (id == R.id.tv_add || id == R.id.bt_address_search_activity_add) {
            Intent intent = new Intent(this, BuildAddressActivity.class);
            intent.putExtra("mark", mark);
            startActivity(intent, false);
        } else if (id == R.id.tv_address_search_activity_address) {
            // the place where the phone is now
            if (!StringUtils.isEmpty(App.getContext().address)) {
                RxBus.getDefault().post(new AddressSearchEvent().new AddressChangeEvent(true));
                finishAnimation();
            }
        } else if (id == R.id.tv_address_search_activity_reload) {
            // Refreshes the label from App and runs the nearby search again for the city now in
            // tvCity.
            tvCurrentAddress.setText(StringUtils.isEmpty(App.getContext().address) ? "" : App.getContext().address);
            nearbyView.setCityName(tvCity.getText().toString());
            nearbyView.searchNearby();
        } else if (id == R.id.et_address_search_activity_input || id == R.id.ll_address_search_activity_input) {
            etAddressInput.requestFocus();
        } else if (id == R.id.iv_address_search_activity_clear) {
            etAddressInput.setText("");
        } else if (id == R.id.tv_close) {
            // Empties the box, drops its focus and hides the keyboard; getSystemService may return
            // null, hence the check.
            etAddressInput.setText("");
            etAddressInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(etAddressInput.getWindowToken(), 0);
            }
        } else if (id == R.id.iv_btn_up_arrow) {
            // Expands when the full list is not visible: the first tap from initView's state shows
            // rvAddressList and turns the arrow 180 degrees; the next tap collapses it.
            boolean showAll = rvAddressList.getVisibility() != View.VISIBLE;
            rvAddressList.setVisibility(showAll ? View.VISIBLE : View.GONE);
            rvAddressThree.setVisibility(showAll ? View.GONE : View.VISIBLE);
            iv_btn_up_arrow.setRotation(showAll ? 180 : 0);
        } else if (id == R.id.tv_address_search_activity_login) {
            LoginManager.startLoginActivity(this);
        } else if (id == R.id.ll_address_search_activity_location) {
            // Skips fast repeated taps, each of which would request the cities and open another
            // dialog.
            if (!fastClickAvoider.isFastClick()) {
                cityListPresenter.getCityList();
            }
        }
    }

    /**
     * Left empty: this screen only uses getCityList.
     */
    @Override
    public void getCitySearchList(List<CityListBean> cityListBeans) {
    }

    @Override
    public void showHotDataList(List<CityListBean> cityListBeans) {
    }

    /**
     * The city picker: the chosen city scopes the search and the places near by.
     */
    @Override
    public void getCityList(List<CityBean> cityList) {
        // No dialog opens when there are no cities.
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        // setItems needs an array; the tapped index which maps back to names.
        String[] names = new String[cityList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cityList.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择城市")
                .setItems(names, (dialog, which) -> {
                    // Both place lists get the new city, but only the nearby list is reloaded;
                    // search results stay as they are until the text changes.
                    tvCity.setText(names[which]);
                    searchView.setCityName(names[which]);
                    nearbyView.setCityName(names[which]);
                    nearbyView.searchNearby();
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The city presenter is detached here because it is not in presenters; the map is released
        // last.
        cityListPresenter.detachView();
        mMapView.onDestroy();
    }
}
