/*
 * Runs the screen for picking a location: a map showing delivery-scope polygons, a list of nearby
 * addresses, a keyword search box and a city switcher. initView sets up the presenters and
 * requests the scope list, which comes back through dealResult and is drawn by addPolygon.
 * LocationView drives the map and nearby list, and LocationPoiView drives the keyword search. Text
 * changes, focus and city selection switch between three panels: the map panel with the nearby
 * list, the search results list, and the llEmpty prompt naming the chosen city. Tapping the city
 * row fetches cities through CityListPresenter, and getCityList shows them in a sorted dialog.
 */
package app.zalletix.zpage.address;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CityBean;
import app.zalletix.model.javabean.CityListBean;
import app.zalletix.presenter.address.CityListPresenter;
import app.zalletix.presenter.address.CityListView;
import app.zalletix.presenter.points.ScopeContract;
import app.zalletix.presenter.points.ScopePresnter;
import app.zalletix.view.customeview.dialog.CityListDialog;
import app.zalletix.zpage.address.view.LocationPoiView;
import app.zalletix.zpage.address.view.LocationView;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolygonOptions;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AddressLocationActivity extends BaseActivity implements ScopeContract.View, CityListView, TextView.OnEditorActionListener {
    public static final int RESULT_CODE_ADDRESS = 111;

    /**
     * Passed to LocationPoiView as its flag argument.
     */
    public static final int FLAG_CODE = 1024;
    @BindView(R.id.et_address_search_activity_input)
    EditText mSearchContent;

    @BindView(R.id.mv_address_location_activity_map)
    MapView mMapView;
    @BindView(R.id.iv_address_location_activity_location)
    ImageView ivLocation;
    @BindView(R.id.rv_address_location_activity_addressList)
    RecyclerView mRecycleView;
    @BindView(R.id.activity_address_rl)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.activity_address_search_recycler)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String searchAddressName;
    private CityListPresenter mCityListPresenter;

    private LocationView mLocationView;
    private LocationPoiView mLocationPoiView;

    /**
     * Kept so that LocationView can be built with this bundle both in initView and again when the
     * relocate icon is tapped.
     */
    private Bundle savedInstanceState;
    /**
     * 城市
     */
    @BindView(R.id.tv_address_search_activity_city)
    TextView tvCity;
    @BindView(R.id.iv_address_search_activity_clear)
    ImageView ivAddressClear;

    private AMap aMap;

    /**
     * Replaced with a new list for each ring in dealResult, so it only ever holds the last ring
     * drawn.
     */
    private List<LatLng> latLnglist;

    private ScopePresnter mScopePresnter;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.tvSelectCity)
    TextView tvSelectCity;

    private List<DPoint> points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before the base setup runs, so the bundle is in place before anything hands it to
        // LocationView.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_address_location, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("定位");

        // The scope presenter is built only once, while the city list presenter is rebuilt on
        // every initView call.
        if (mScopePresnter == null) {
            mScopePresnter = new ScopePresnter(this, this);
        }

        mCityListPresenter = new CityListPresenter(this, this);

        // The channel number comes from string resources, and the scope polygons arrive
        // asynchronously in dealResult.
        mScopePresnter.getScopeList(getString(R.string.easy_channel_no));
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
            aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏去掉掉地图缩放
        }

        // The map must be obtained before this point, because LocationView receives the same aMap
        // that addPolygon draws on.
        mLocationView = new LocationView(savedInstanceState, aMap, mMapView, this, mRecycleView,0);
        if(mLocationPoiView==null){
            mLocationPoiView=new LocationPoiView(this,"",mSearchContent,mRecyclerViewSearch,FLAG_CODE,0);
        }
        // Focusing the search box shows the select-city prompt, even before anything is typed.
        mSearchContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dealSelectCity();
            }
        });

        tvCity.setText(App.getContext().cityName);

        mSearchContent.setOnEditorActionListener(this);

    }

    @Override
    public void initData() {
        super.initData();
    }


    @OnTextChanged(value = R.id.et_address_search_activity_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void OnTextChanged(Editable s) {
        searchAddressName = s.toString();
        if (!StringUtils.isEmpty(searchAddressName)) {
            mRelativeLayout.setVisibility(View.GONE);

            ivAddressClear.setVisibility(View.VISIBLE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);

            // Keeps LocationPoiView's city in step with the city label on every keystroke.
            mLocationPoiView.setCityName(tvCity.getText().toString());
        } else {
            //判断是否切换城市,如果切换城市需要展示SelectCity
            if(!tvCity.getText().toString().equals(App.getContext().cityName)){
                dealSelectCity();
            }else{
                mRecyclerViewSearch.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
            ivAddressClear.setVisibility(View.GONE);

        }
    }

    @OnClick({R.id.ibt_back, R.id.ll_address_search_activity_input, R.id.iv_address_search_activity_clear, R.id
            .iv_address_location_activity_location, R.id.ll_address_search_activity_location, R.id.et_address_search_activity_input})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.ll_address_search_activity_input:
            case R.id.et_address_search_activity_input:
                mSearchContent.requestFocus();
                mLocationPoiView.setCityName(tvCity.getText().toString());
                break;
            case R.id.ll_address_search_activity_location:
                // Repeated taps are dropped; the cities arrive later in getCityList.
                if (fastClickAvoider.isFastClick())
                    return;
                mCityListPresenter.getCityList();
                break;
            case R.id.iv_address_search_activity_clear:
                // Clearing the text triggers OnTextChanged with an empty string, which then picks
                // the panel to show.
                mSearchContent.setText("");
                break;
            case R.id.iv_address_location_activity_location:
                //重定位
                mLocationView = new LocationView(savedInstanceState, aMap, mMapView, this, mRecycleView,0);
                mLocationView.getAMap().moveCamera(CameraUpdateFactory.changeLatLng(mLocationView.getLatLng()));
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys LocationView and drops both helpers so they no longer point at the finished
        // activity.
        if (mLocationView != null || mLocationPoiView != null) {
            mLocationView.onDestroy();
            mLocationView = null;
            mLocationPoiView = null;
        }
    }

    @Override
    public void onError() {

    }

    /**
     * 配送范围
     *
     * @param scopeResult
     */
    @Override
    public void dealResult(Map<String, List<List<String>>> scopeResult) {
        for (String key : scopeResult.keySet()) {
            List<List<String>> lists = scopeResult.get(key);
            for (int i = 0; i < lists.size(); i++) {
                latLnglist = new ArrayList<>();
                List<String> stringList = lists.get(i);
                if (!ListUtils.isEmpty(stringList)) {
                    for (int j = 0; j < stringList.size(); j++) {
                        String[] split = stringList.get(j).split(",");
                        latLnglist.add(new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])));
                    }
                    // The fill uses the stroke colour with an alpha byte of 0x59, so the area
                    // stays translucent over the map.
                    addPolygon(Color.parseColor("#ff5400"), Color.parseColor("#59ff5400"), latLnglist);
                }
            }
        }
    }

    /**
     * Adds points in list order, so the ring is outlined in the order the server sent it, with a
     * stroke width of 10.
     */
    private void addPolygon(int strokeColor, int fillColor, List<LatLng> latLnglist) {
        PolygonOptions polygonOptions = new PolygonOptions();
        for (LatLng latLng : latLnglist) {
            polygonOptions.add(latLng);
        }
        polygonOptions.strokeColor(strokeColor);
        polygonOptions.strokeWidth(10);
        polygonOptions.fillColor(fillColor);

        aMap.addPolygon(polygonOptions);
    }


    @Override
    public void getCitySearchList(List<CityListBean> cityListBeans) {

    }

    /**
     * 展示热门城市
     *
     * @param cityListBeans
     */
    @Override
    public void showHotDataList(List<CityListBean> cityListBeans) {

    }

    /**
     * 切换城市
     *
     * @param cityListBeans
     */
    @Override
    public void getCityList(List<CityBean> cityListBeans) {
        // Flattens every city and its districts into one list. Each entry's initial is the first
        // letter of the city's pinyin with no separator, so "北京" gives "beijing" and then "b".
        // Districts also take their parent city's initial, which keeps them under the city's
        // letter after sorting.
        List<CityListBean> listBeans = new ArrayList<>();
        for (int i = 0; i < cityListBeans.size(); i++) {
            CityListBean cityListBean = new CityListBean();
            String pinyin = Pinyin.toPinyin(cityListBeans.get(i).getName(), "");
            cityListBean.setInitial(pinyin.substring(0, 1));
            cityListBean.setName(cityListBeans.get(i).getName());
            cityListBean.setAdcode(cityListBeans.get(i).getAdcode());
            listBeans.add(cityListBean);
            List<CityBean.DistrictsEntity> districts = cityListBeans.get(i).getDistricts();
            for (CityBean.DistrictsEntity district : districts) {
                CityListBean bean = new CityListBean();
                String toPinyin = Pinyin.toPinyin(cityListBeans.get(i).getName(), "");
                bean.setInitial(toPinyin.substring(0, 1));
                bean.setName(district.getName());
                bean.setAdcode(district.getAdcode());
                listBeans.add(bean);
            }
        }

        // Sorts by initial only, and Collections.sort is stable, so entries sharing a letter keep
        // their server order, with each city followed by its districts.
        Collections.sort(listBeans, (cityListBean, t1) -> cityListBean.getInitial().compareTo(t1.getInitial()));

        // The dialog comes from the DialogUtils singleton and is shown only if it is not already
        // open. The listener is replaced on every call.
        CityListDialog cityListDialog = DialogUtils.getInstance().getCityListDialog(this, listBeans);
        if (!cityListDialog.isShowing()) {
            cityListDialog.show();
        }
        // A chosen city updates the label and the search helper, then shows the prompt panel.
        cityListDialog.setOnUpdateListener(cityBeen -> {
            tvCity.setText(cityBeen.getName());
            mLocationPoiView.setCityName(cityBeen.getName());
            //刷新就要展示
            dealSelectCity();
        });
    }

    /**
     * Hides the map panel and both lists, and shows llEmpty with the city name in quotation marks.
     */
    private void dealSelectCity() {
        mRelativeLayout.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        mRecyclerViewSearch.setVisibility(View.GONE);
        tvSelectCity.setText("“"+tvCity.getText().toString()+"”");
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mLocationPoiView.setCityName(tvCity.getText().toString());
            mLocationPoiView.setSearchApi(this, mSearchContent.getText().toString());
            return true;
        }
        return false;
    }
}
