/*
 * Fills the address form and saves it to the server. The form keeps two beans: editing, from the
 * "address" extra, sets the title and adds an id to the request, and place, either editing or the
 * result of AddressLocationActivity, supplies every location field. onActivityResult handles three
 * request codes: the map pick replaces place, and the two image picks fill the ID-card previews.
 * save checks the input in a fixed order and builds a flat parameter map. On success it may make
 * the address current and refresh the cart, then finishes with RESULT_OK.
 */
package app.zalletix.zpage.address;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.SwitchButton;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

/**
 * 新建收货地址 (or, with extra "address" as JSON, 编辑收货地址): contact, the place picked on the
 * map, house number, tag and default; saved on the server. Extras: mark 1 makes the saved address
 * the current one; refreshCard 1 reloads the cart afterwards. The ID-card part shows only with
 * extra isRealName.
 */
public class BuildAddressActivity extends BaseActivity {

    /**
     * The map picker is started with AddressLocationActivity's FLAG_CODE as its request code.
     */
    private static final int REQUEST_LOCATION = AddressLocationActivity.FLAG_CODE;
    /**
     * Request codes of the two ID-card image picks, checked in onActivityResult.
     */
    private static final int REQUEST_CARD_FRONT = 1;
    private static final int REQUEST_CARD_BACK = 2;

    TextView tvTitle;
    EditText etName;
    EditText etPhone;
    TextView tvCity;
    TextView mDisTv;
    EditText etAddress;
    RadioGroup rgTag;
    SwitchButton ckDefault;
    LinearLayout mLinearLayout;
    RadioButton rb_home;
    RadioButton rb_company;
    RadioButton rb_school;
    EditText ed_build_address_activity_name;
    EditText ed_build_address_activity_card;
    ImageView iv_build_address_activity_card_just;
    ImageView iv_build_address_activity_card_reverse;
    ImageView iv_build_address_activity_card_just_delete;
    ImageView iv_build_address_activity_card_reverse_delete;

    /**
     * The address being edited, or null for a new one.
     */
    private AddressListBean editing;
    /**
     * The place picked on the map (province to lat/lng); its house number comes from etAddress.
     */
    private AddressListBean place;
    /**
     * Uris of the picked card images; null when none is picked or after its delete button is
     * tapped.
     */
    private Uri cardFront;
    private Uri cardBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_build_address, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        String json = getIntent().getStringExtra("address");
        // The extra is the JSON that AddressSearchActivity builds with Gson.toJson, read back into
        // the same bean type.
        editing = json == null ? null : new Gson().fromJson(json, AddressListBean.class);
        tvTitle.setText(editing == null ? "新建收货地址" : "编辑收货地址");
        // The ID-card part stays hidden when isRealName is absent.
        mLinearLayout.setVisibility(getIntent().getBooleanExtra("isRealName", false) ? View.VISIBLE : View.GONE);
        iv_build_address_activity_card_just_delete.setVisibility(View.GONE);
        iv_build_address_activity_card_reverse_delete.setVisibility(View.GONE);
        if (editing != null) {
            // Saving without picking a new place keeps the stored location.
            place = editing;
            etName.setText(editing.getName());
            etPhone.setText(editing.getMobile());
            tvCity.setText(editing.getCity());
            mDisTv.setText(editing.getArea());
            etAddress.setText(editing.getHouseNumber());
            ckDefault.setChecked(editing.getIsDefault() == 1);
            // Remark codes 1, 2 and 3 map to home, company and school; any other value leaves no
            // tag checked.
            if ("1".equals(editing.getRemark())) {
                rb_home.setChecked(true);
            } else if ("2".equals(editing.getRemark())) {
                rb_company.setChecked(true);
            } else if ("3".equals(editing.getRemark())) {
                rb_school.setChecked(true);
            }
        }
    }

    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.ibt_back) {
            finishAnimation();
        } else if (id == R.id.tv_build_address_activity_location || id == R.id.tv_build_address_activity_dis) {
            // Both the city label and the district label open the map picker.
            startActivityForResult(new Intent(this, AddressLocationActivity.class), REQUEST_LOCATION);
        } else if (id == R.id.bt_address_list_activity_add) {
            save();
        } else if (id == R.id.iv_build_address_activity_card_just) {
            pickImage(REQUEST_CARD_FRONT);
        } else if (id == R.id.iv_build_address_activity_card_reverse) {
            pickImage(REQUEST_CARD_BACK);
        } else if (id == R.id.iv_build_address_activity_card_just_delete) {
            cardFront = null;
            iv_build_address_activity_card_just.setImageResource(R.drawable.icon_id_card_add);
            iv_build_address_activity_card_just_delete.setVisibility(View.GONE);
        } else if (id == R.id.iv_build_address_activity_card_reverse_delete) {
            cardBack = null;
            iv_build_address_activity_card_reverse.setImageResource(R.drawable.icon_id_card_add);
            iv_build_address_activity_card_reverse_delete.setVisibility(View.GONE);
        }
    }

    private void pickImage(int requestCode) {
        // Asks any app that offers images; the chosen image comes back as data.getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result Intent, a cancelled pick included, nothing changes.
        if (data == null) {
            return;
        }
        // The map branch checks AddressLocationActivity's own result code, not RESULT_OK; a
        // missing "address" extra is ignored.
        if (requestCode == REQUEST_LOCATION && resultCode == AddressLocationActivity.RESULT_CODE_ADDRESS) {
            String json = data.getStringExtra("address");
            if (json != null) {
                place = new Gson().fromJson(json, AddressListBean.class);
                tvCity.setText(place.getCity());
                // The same rule as applyAddress: the area, or the full address when the area is
                // empty.
                mDisTv.setText(StringUtils.isEmpty(place.getArea()) ? place.getAddress() : place.getArea());
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CARD_FRONT) {
            cardFront = data.getData();
            iv_build_address_activity_card_just.setImageURI(cardFront);
            iv_build_address_activity_card_just_delete.setVisibility(View.VISIBLE);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CARD_BACK) {
            cardBack = data.getData();
            iv_build_address_activity_card_reverse.setImageURI(cardBack);
            iv_build_address_activity_card_reverse_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the checked tag to "1", "2" or "3", and to "-1" when none is checked, as
     * getCheckedRadioButtonId then returns -1.
     */
    private String tagRemark() {
        int checked = rgTag.getCheckedRadioButtonId();
        if (checked == R.id.rb_build_address_activity_tag_home) {
            return "1";
        } else if (checked == R.id.rb_build_address_activity_tag_company) {
            return "2";
        } else if (checked == R.id.rb_build_address_activity_tag_school) {
            return "3";
        }
        return "-1";
    }

    /**
     * Checks name, phone, picked place and house number in that order; the first failure shows a
     * toast and stops.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String houseNumber = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }
        // matches tests the whole string: a 1 followed by exactly ten digits passes, while ten
        // digits in all or a leading +86 fails.
        if (!phone.matches("1\\d{10}")) {
            showToast("请输入正确的手机号");
            return;
        }
        if (place == null) {
            showToast("请选择收货地址");
            return;
        }
        if (TextUtils.isEmpty(houseNumber)) {
            showToast("请输入门牌号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The request carries an id only when an existing address is being edited.
        if (editing != null) {
            params.put("id", editing.getId());
        }
        params.put("name", name);
        params.put("mobile", phone);
        // Every location field comes from place; only the house number comes from the form.
        params.put("province", place.getProvince());
        params.put("city", place.getCity());
        params.put("district", place.getDistrict());
        params.put("districtCode", place.getDistrictCode());
        params.put("area", place.getArea());
        params.put("address", place.getAddress());
        params.put("houseNumber", houseNumber);
        params.put("remark", tagRemark());
        // Sent as the number 1 or 0, not a boolean.
        params.put("isDefault", ckDefault.isChecked() ? 1 : 0);
        params.put("lat", place.getLat());
        params.put("lng", place.getLng());
        NetFactory.SERVICE_API.saveAddress(params)
                .subscribe(new DialogObserver<String>(this) {
                    @Override
                    public void onSuccess(String id) {
                        showToast("保存成功");
                        // The returned id is added and the map is turned into an AddressListBean
                        // through JSON, so each key must match a field name of the bean; Gson
                        // drops keys that do not match.
                        if (getIntent().getIntExtra("mark", 0) == 1) {
                            params.put("id", id);
                            Gson gson = new Gson();
                            AddressSearchActivity.applyAddress(gson.fromJson(gson.toJson(params), AddressListBean.class));
                        }
                        // refreshCard 1 posts a cart refresh so the cart reloads its list.
                        if (getIntent().getIntExtra("refreshCard", 0) == 1) {
                            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
                        }
                        // Set before finishing, so a caller that started this for a result
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        finishAnimation();
                    }
                });
    }
}
