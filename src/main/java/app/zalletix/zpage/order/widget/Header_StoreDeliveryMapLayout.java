/*
 * Builds the map header of an order detail screen: a map with store, courier and delivery-address
 * markers, plus rows for the store name, a notice line, courier text and a call button. The
 * Activity constructor stores the order, and initMapView wires the presenters, sizes the map block
 * and, once the map loads, centres on the store (status 3) or runs dealDelivery (status 5).
 * dealDelivery either asks OrderDetailsPresenter for third-party info, whose result
 * dealThirdDeliveryInfo displays, or reads city-delivery data and asks PositionPresenter for the
 * courier position. initMap and initMapError move the camera and redraw both markers. The fields
 * mDeliveryId, mCourierPhone and mTrackUrl carry state from these calls to the click handlers and
 * to marker drawing.
 */
package app.zalletix.zpage.order.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.utils.CallServiceUtils;
import app.zalletix.entity.resulte.NoticeResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.presenter.order.OrderDetailsPresenter;
import app.zalletix.presenter.order.PositionPresenter;
import app.zalletix.zpage.address.view.LocationView;
import app.quanqiuwa.bussinessutils.utils.BaseParser;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;

import java.math.BigDecimal;

public class Header_StoreDeliveryMapLayout extends FrameLayout {

    /**
     * Set only by the Activity constructor. It is the host for courier call dialogs and for
     * LocationView, so with the XML constructors it stays null.
     */
    private Activity mActivity;

    @BindView(R.id.mv_activity_map)
    MapView mapView;

    @BindView(R.id.activity_order_rl)
    RelativeLayout activityOrderRl;

    @BindView(R.id.iv_refresh_map)
    ImageView ivRefreshMap;
    @BindView(R.id.rl_delivery)
    RelativeLayout rlDelivery;

    @BindView(R.id.tv_store_name)
    TextView tv_store_name;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_courier_phone)
    TextView tvCourierPhone;
    @BindView(R.id.tv_delivery_deadline_time)
    TextView tvDeliveryDeadlineTime;
    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;

    private LocationView mLocationView;
    /**
     * Fetched once from mapView in initMapView. initMap and initMapError skip their work while it
     * is null, but the drawMarkers methods use it directly.
     */
    private AMap aMap;

    private OrderDetailsPresenter mDetailPresenter;
/**
 * Read when the city-delivery call button is tapped, so a later assignment changes the number that
 * gets dialled.
 */
private String mCourierPhone;
/**
 * Set only in dealDelivery's city-delivery branch. The refresh icon uses it to request the courier
 * position again.
 */
private String mDeliveryId;
/**
 * Set by dealThirdDeliveryInfo. A non-empty value enables the track label and the track page
 * opened from a marker tap.
 */
private String mTrackUrl;

    /**
     * Order read by the map-load callback, the marker drawing and getStoreMentionType. Only the
     * Activity constructor assigns it, separately from the order passed to bindData or
     * dealDelivery.
     */
    private OrderDetailsBeanRequest orderDetails;


    public Header_StoreDeliveryMapLayout(Activity context, OrderDetailsBeanRequest orderDetailsBeanRequest) {
        super(context);
        this.mActivity = context;
        this.orderDetails = orderDetailsBeanRequest;
        init();
    }


    public Header_StoreDeliveryMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Header_StoreDeliveryMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true adds the layout's views under this FrameLayout, so
        // ButterKnife can find the bound views from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_map, this, true);
        ButterKnife.bind(this, view);
    }


    /**
     * 绑定数据
     */
    public void bindData(OrderDetailsBeanRequest orderDetails, final PositionPresenter mPositionPresenter) {

        // Only status 3 or 5 keeps the map block. Every other status hides activityOrderRl
        // entirely.
        if (orderDetails.getOrderStatus() == 3 || orderDetails.getOrderStatus() == 5) {
            // Taps before dealDelivery has stored a delivery id do nothing.
            ivRefreshMap.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(mDeliveryId)) {
                    mPositionPresenter.getPosition(mDeliveryId);
                }
            });
            // The stored notice is parsed as JSON on each bind. When no notice is stored,
            // tvDiscount keeps the visibility it already has.
            if (!StringUtils.isEmpty(Constants.getNotice())) {
                NoticeResult noticeResult = new Gson().fromJson(Constants.getNotice(), NoticeResult.class);
                if (StringUtils.isEmpty(noticeResult.getOrderPagePoint())) {
                    tvDiscount.setVisibility(GONE);
                } else {
                    tvDiscount.setVisibility(VISIBLE);
                    tvDiscount.setText(noticeResult.getOrderPagePoint());
                }
            }
            if (orderDetails.getStore() != null) {

                tv_store_name.setText(orderDetails.getStore().getName());
            } else {
                tv_store_name.setText("暂无门店信息");
            }

            // The outer check only lets 3 or 5 through, so the default branch is never taken.
            switch (orderDetails.getOrderStatus()) {
                case 3:
                    rlDelivery.setVisibility(View.GONE);
                    break;
                case 5:
                    rlDelivery.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            if (orderDetails.getOrderStatus() != 5) {
                ivRefreshMap.setVisibility(GONE);
            } else {
                ivRefreshMap.setVisibility(VISIBLE);
            }

        } else {
            activityOrderRl.setVisibility(GONE);
        }

    }

    /**
     * 处理物流显示信息
     */
    public void dealDelivery(OrderDetailsBeanRequest orderDetails, PositionPresenter mPositionPresenter) {
        if (orderDetails != null) {
            // Only delivery type "2" is handled. Any other type leaves the courier views as they
            // are.
            String deliType = orderDetails.getDeliveryType();
            if (StringUtils.isEquals(deliType, "2")) {
                if (orderDetails.isThirdDelivery()) {
                    //如果是第三方配送，则获取配送员信息
                    if (orderDetails.getOrderSplits() != null && orderDetails.getOrderSplits().size() > 0) {
                        // Only the last split is checked. The request goes through
                        // mDetailPresenter, which initMapView sets, so that call must come first.
                        OrderDetailsBeanRequest.OrderSplit orderSplit = orderDetails.getOrderSplits().get(orderDetails.getOrderSplits().size() - 1);
                        int outboundStatus = orderSplit.getOutboundStatus();
                        if (outboundStatus == 3) {
                            mDetailPresenter.getThirdDeliveryInfo(orderDetails.getOrderNo());
                        }
                    }


                } else {
                    // Each split with city-delivery info overwrites tvInfo and the courier fields,
                    // so the last such split decides what is shown. Every split that names a
                    // courier also sends its own position request.
                    for (int i = 0; orderDetails.getOrderSplits() != null && i < orderDetails.getOrderSplits().size(); i++) {
                        OrderDetailsBeanRequest.OrderSplit.CityDeliveryInfo cityDeliveryInfo = orderDetails.getOrderSplits().get(i).getCityDeliveryInfo();
                        if (cityDeliveryInfo != null) {
                            if (StringUtils.isEmpty(cityDeliveryInfo.getCourierName())) {
                                tvInfo.setText("配送员正在为您配送");
                                tvCourierPhone.setVisibility(GONE);
                            } else {
                                mCourierPhone = cityDeliveryInfo.getCourierPhone();
                                mDeliveryId = cityDeliveryInfo.getDeliveryId();
                                tvCourierPhone.setVisibility(VISIBLE);
                                tvCourierPhone.setOnClickListener(v -> CallServiceUtils.getInstance().showCallDialog(mActivity, mCourierPhone));
                                tvInfo.setText("配送员 " + cityDeliveryInfo.getCourierName() + " " + "正在为您配送");
                                mPositionPresenter.getPosition(cityDeliveryInfo.getDeliveryId());
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * 显示三方配送电话
     */
    public void dealThirdPhone(Activity context, String phone) {
        // The field is updated, but this listener dials the phone argument through the context
        // argument that it captured.
        mCourierPhone = phone;
        tvCourierPhone.setVisibility(VISIBLE);
        tvCourierPhone.setOnClickListener(v -> CallServiceUtils.getInstance().showCallDialog(context, phone));

    }

    /**
     * 处理三方配送信息
     */
    public void dealThirdDeliveryInfo(ThirdDeliveryInfoBean bean) {
        // An empty track URL means stock is ready but no courier has taken the order yet.
        // Otherwise the text names the courier when a name is given.
        String name = bean.getName();
        String phone = bean.getPhone();
        mTrackUrl = bean.getTrackUrl();

        if(TextUtils.isEmpty(mTrackUrl)){
            tvInfo.setText("备货已完成，正在等待配送");

        }else {
            if (StringUtils.isEmpty(name)) {
                tvInfo.setText("配送员正在为您配送");
            } else {
                tvInfo.setText("配送员 " + name + " " + "正在为您配送");
            }
        }

        if (StringUtils.isEmpty(phone)) {
            tvCourierPhone.setVisibility(GONE);
        } else {
            tvCourierPhone.setVisibility(VISIBLE);
            tvCourierPhone.setOnClickListener(v -> CallServiceUtils.getInstance().showCallDialog(mActivity, phone));
        }
        // With a track URL and split type 5, the map is centred on the store and the markers are
        // redrawn there.
        if (!StringUtils.isEmpty(mTrackUrl)) {
            if (getStoreMentionType() == 5 && orderDetails.getStore() != null) {
                initMap(orderDetails.getStore().getLatitude(), orderDetails.getStore().getLongitude());
            }
        }


    }

    /**
     * 获取拆单类型
     */
    private int getStoreMentionType() {
        // The value -1 marks that nothing was found. The last split's type is used, and the
        // order-level type replaces it when there are no splits or the split's value is negative.
        // For example, an empty split list yields -1 and then the order's own value.
        int storeMentionType = -1;
        if (orderDetails.getOrderSplits() != null && orderDetails.getOrderSplits().size() > 0) {
            OrderDetailsBeanRequest.OrderSplit orderSplit = orderDetails.getOrderSplits().get(orderDetails.getOrderSplits().size() - 1);
            storeMentionType = orderSplit.getStoreMentionType();
        }
        if (storeMentionType < 0) {
            storeMentionType = orderDetails.getStoreMentionType();
        }
        return storeMentionType;
    }

    /**
     * Gives the map block half the screen height. For example, a 1920 px tall display gives it 960
     * px.
     */
    public void setLayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = activityOrderRl.getLayoutParams();
        layoutParams.height = height / 2;
        activityOrderRl.setLayoutParams(layoutParams);

    }

    /**
     * Must run before dealDelivery's third-party branch, because it stores the
     * OrderDetailsPresenter that the branch uses.
     */
    public void initMapView(Bundle savedInstanceState, RecyclerView rv_order_details, final PositionPresenter mPositionPresenter, OrderDetailsPresenter orderDetailsPresenter) {

        mDetailPresenter = orderDetailsPresenter;

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        setLayout();
        // Drawing waits until the map has loaded. Status 3 centres on the store, status 5 runs
        // dealDelivery with the constructor's order, and any other status draws nothing.
        aMap.setOnMapLoadedListener(() -> {
            if (orderDetails != null) {
                switch (orderDetails.getOrderStatus()) {
                    case 3:
                        if (orderDetails.getStore() != null) {
                            initMap(orderDetails.getStore().getLatitude(), orderDetails.getStore().getLongitude());
                        }
                        break;
                    case 5:
                        dealDelivery(orderDetails, mPositionPresenter);
                        break;

                }
            }
        });

        // LocationView gets the map, the host Activity and the order list. The value 3 is passed
        // as it stands.
        mLocationView = new LocationView(savedInstanceState, aMap, mapView, mActivity, rv_order_details, 3);
        mLocationView.setFirstLoc(false);
    }

    /**
     * Both strings are parsed before the null check, so text that is not a number throws
     * NumberFormatException. The camera is set to zoom 15 with no tilt and no rotation, and then
     * drawMarkers receives the original strings.
     */
    public void initMap(String lat, String mLongitude) {
        double mLatitude = Double.parseDouble(lat);
        double mLongitude1 = Double.parseDouble(mLongitude);
        if (aMap != null) {
            CameraPosition cameraPosition = new CameraPosition(new LatLng(mLatitude, mLongitude1),
                    15, 0, 0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            aMap.moveCamera(cameraUpdate);
            drawMarkers(lat, mLongitude);
        }
    }

    /**
     * Works like initMap, but the redraw goes through drawMarkersError, which shows no distance.
     */
    public void initMapError(String lat, String mLongitude) {
        double mLatitude = Double.parseDouble(lat);
        double mLongitude1 = Double.parseDouble(mLongitude);
        if (aMap != null) {
            CameraPosition cameraPosition = new CameraPosition(new LatLng(mLatitude, mLongitude1),
                    15, 0, 0);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            aMap.moveCamera(cameraUpdate);
            drawMarkersError(lat, mLongitude);
        }
    }


    /**
     * Releases only the LocationView, and does nothing if initMapView never ran.
     */
    public void onDestroy() {
        if (mLocationView != null) {
            mLocationView.onDestroy();

        }
    }

    //在地图上添加marker
    public void drawMarkers(String lat, String mLongitude) {
        // A new info-window view is inflated on each call and turned into the icon of the second
        // marker.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.custom_info_window, null);
        LinearLayout linearLayout = inflate.findViewById(R.id.ll_a);
        RelativeLayout ll_come = inflate.findViewById(R.id.ll_come);
        View ll_distance = inflate.findViewById(R.id.ll_distance);
        TextView tv_mack = inflate.findViewById(R.id.tv_mack);
        TextView tv_transporter_track = inflate.findViewById(R.id.tv_transporter_track);

        ImageView iv_come = inflate.findViewById(R.id.iv_come);

        TextView tv_distance = inflate.findViewById(R.id.tv_distance);

        Double aDouble;
        Double aDouble1;
        // For statuses other than 5, the second marker sits at the store and ignores the
        // arguments. Status 3 uses the business icon and all other statuses use the courier icon.
        if (orderDetails.getOrderStatus() != 5) {

            aDouble = Double.valueOf(orderDetails.getStore().getLatitude());
            aDouble1 = Double.valueOf(orderDetails.getStore().getLongitude());
            linearLayout.setVisibility(VISIBLE);
            ll_come.setVisibility(GONE);
            if (orderDetails.getOrderStatus() == 3) {

                iv_come.setImageResource(R.drawable.icon_business_map);
            } else {
                iv_come.setImageResource(R.drawable.icon_courier_map);
            }
        } else {

            linearLayout.setVisibility(GONE);
            ll_come.setVisibility(VISIBLE);
            // The track label appears only for split type 5 with a track URL.
            if(getStoreMentionType() == 5){
                if(!StringUtils.isEmpty(mTrackUrl)){

                    tv_transporter_track.setVisibility(View.VISIBLE);
                }
            }

            // The distance runs from the delivery address to the given position.
            // AMapUtils.calculateLineDistance returns it in metres.
            LatLng p1 = new LatLng(Double.valueOf(orderDetails.getAddress().getLatitude()),
                    Double.valueOf(orderDetails.getAddress().getLongitude()));
            LatLng p2 = new LatLng(Double.valueOf(lat), Double.valueOf(mLongitude));

            float distance = AMapUtils.calculateLineDistance(p1, p2);

            // Casting to int truncates, so 999.9 shows as "999m". At 1000 or more, the value is
            // divided with scale 1 and rounding mode 0 (round up), so 1234.5 becomes 1.2345 and
            // shows as "1.3km".
            if ((int) distance < 1000) {
                tv_distance.setText((int) distance + "m");
            } else {
                tv_distance.setText(new BigDecimal(distance).divide(new BigDecimal(1000), 1, 0) + "km");
            }
            // For third-party delivery, tv_mack shows a fixed text and the distance row is hidden.
            if (orderDetails.isThirdDelivery()) {
                tv_mack.setText("三方配送已接单");
                ll_distance.setVisibility(GONE);
            }
            aDouble = Double.valueOf(lat);
            aDouble1 = Double.valueOf(mLongitude);
        }
        // Clearing first removes the earlier markers, so repeated calls do not stack markers.
        aMap.clear();

        // The delivery-address marker is added first and the courier or store marker second.
        // Marker-tap handling reads meaning from the id that each marker gets.
        final MarkerOptions markerOptions2 = new MarkerOptions()
                .position(new LatLng(Double.valueOf(orderDetails.getAddress().getLatitude()), Double.valueOf(orderDetails.getAddress().getLongitude())))
                .icon(BitmapDescriptorFactory.fromView(
                        LayoutInflater.from(getContext()).inflate(R.layout.custom_info, null)))
                .draggable(true);

        Marker marker2 = aMap.addMarker(markerOptions2);
        marker2.showInfoWindow();
        final MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(aDouble, aDouble1))
                .icon(BitmapDescriptorFactory.fromView(inflate))
                .draggable(true);
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
        // Returning true marks the tap as handled by this code.
        aMap.setOnMarkerClickListener(it -> {
            dealMarkerClickEvent(it.getId());
            return true;
                });

    }

    private void dealMarkerClickEvent(String markerId) {
        if(!StringUtils.isEmpty(markerId)){
            // Takes the text after "Marker" in the id. For example, "Marker4" splits into "" and
            // "4", and 4 is even, so the tap can open the track page.
            String[] markers = markerId.split("Marker");
            if(markers != null && markers.length >= 2){
                String index = markers[1];
                int markerIndex = BaseParser.parseInt(1,index);
                // Only even indexes count, and only for third-party delivery with split type 5.
                if(markerIndex % 2 == 0){
                    if (orderDetails.isThirdDelivery()) {
                        if(getStoreMentionType() == 5){
                            goToRealTimePage();
                        }
                    }

                }
            }
        }
    }

    /**
     * Opens mTrackUrl in the web page handler when it is set. The check on isFastClick can drop
     * repeated taps.
     */
    private void goToRealTimePage() {
        if(!StringUtils.isEmpty(mTrackUrl)){
            FastClickAvoider fastClickAvoider = new FastClickAvoider();
            if(fastClickAvoider.isFastClick()) return;
            WebPageHandlePresenter webPageHandlePresenter = new WebPageHandlePresenter(getContext());
            webPageHandlePresenter.startPage(mTrackUrl,true);
        }
    }


    //在地图上添加marker
    public void drawMarkersError(String lat, String mLongitude) {

        // Lays out the markers like drawMarkers, but for status 5 it hides the distance and tv_ni
        // rows, computes no distance and sets no marker click listener.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.custom_info_window, null);
        LinearLayout linearLayout = inflate.findViewById(R.id.ll_a);
        RelativeLayout ll_come = inflate.findViewById(R.id.ll_come);
        ImageView iv_come = inflate.findViewById(R.id.iv_come);

        TextView tv_distance = inflate.findViewById(R.id.tv_distance);

        TextView tv_ni = inflate.findViewById(R.id.tv_ni);

        Double aDouble;
        Double aDouble1;
        if (orderDetails.getOrderStatus() != 5) {

            aDouble = Double.valueOf(orderDetails.getStore().getLatitude());
            aDouble1 = Double.valueOf(orderDetails.getStore().getLongitude());
            linearLayout.setVisibility(VISIBLE);
            ll_come.setVisibility(GONE);
            if (orderDetails.getOrderStatus() == 3) {

                iv_come.setImageResource(R.drawable.icon_business_map);
            } else {
                iv_come.setImageResource(R.drawable.icon_courier_map);
            }
        } else {
            linearLayout.setVisibility(GONE);
            ll_come.setVisibility(VISIBLE);
            tv_distance.setVisibility(GONE);
            tv_ni.setVisibility(GONE);

            aDouble = Double.valueOf(lat);
            aDouble1 = Double.valueOf(mLongitude);
        }
        aMap.clear();


        final MarkerOptions markerOptions2 = new MarkerOptions()
                .position(new LatLng(Double.valueOf(orderDetails.getAddress().getLatitude()), Double.valueOf(orderDetails.getAddress().getLongitude())))
                .icon(BitmapDescriptorFactory.fromView(
                        LayoutInflater.from(getContext()).inflate(R.layout.custom_info, null)))
                .draggable(true);

        Marker marker2 = aMap.addMarker(markerOptions2);
        marker2.showInfoWindow();
        final MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(aDouble, aDouble1))
                .icon(BitmapDescriptorFactory.fromView(inflate))
                .draggable(true);

        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();


    }


}
