/*
 * Shows and edits the signed-in customer's profile: avatar, nickname, birthday, plus links to the
 * address, password and bank card screens and a logout button. initData creates four presenters,
 * and this activity acts as the view callback for all of them. Loading the profile fills the
 * screen through getCustomersInfo. A new avatar goes through two server calls in a row: the upload
 * presenter returns a string in getUpload, which is then sent to the photo presenter, and
 * getUpdatePhoto shows the image. Birthday picks and nickname edits update their text views when
 * the result comes back.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.presenter.person.BirthdayModule;
import app.zalletix.presenter.person.BirthdayPresenter;
import app.zalletix.presenter.person.BirthdayView;
import app.zalletix.presenter.person.PhotoModule;
import app.zalletix.presenter.person.PhotoPresenter;
import app.zalletix.presenter.person.UpdateImgView;
import app.zalletix.presenter.store.CustomersInfoPresenter;
import app.zalletix.presenter.store.CustomersInfoView;
import app.zalletix.presenter.upload.UploadPresenter;
import app.zalletix.presenter.upload.UploadView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.address.AddressManagementActivity;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.me.view.DateFormatUtils;
import app.zalletix.zpage.me.view.PhotoManage;
import app.zalletix.zpage.me.view.dialog.PhotoDialog;
import app.quanqiuwa.bussinessutils.utils.GlideUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;
import app.quanqiuwa.umengcenter.push.PushCenter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the callback interfaces of the upload, photo, birthday and customer-info presenters,
 * and the EasyPermissions callbacks. The activity reaches the permission callbacks by forwarding
 * onRequestPermissionsResult.
 */
public class PersonalDetailsActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, UploadView, UpdateImgView,
        BirthdayView, CustomersInfoView {

    @BindView(R.id.ibt_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_personal_details_activity_photo)
    ImageView iv_personal_details_activity_photo;
    @BindView(R.id.tv_personal_details_activity_nick_name)
    TextView tv_personal_details_activity_nick_name;
    @BindView(R.id.tv_personal_details_activity_birthday)
    TextView tv_personal_details_activity_birthday;
    @BindView(R.id.tv_personal_details_activity_address)
    TextView tv_personal_details_activity_address;
    @BindView(R.id.tv_personal_details_activity_manage)
    TextView tv_personal_details_activity_manage;
    @BindView(R.id.tv_personal_details_activity_brokerage)
    TextView tv_personal_details_activity_brokerage;
    @BindView(R.id.btn_personal_details_activity_exit)
    Button btn_personal_details_activity_exit;
    /**
     * Kept in a field because the camera result in onActivityResult passes this same dialog
     * instance to PhotoManage.getCamera.
     */
    private PhotoDialog mPhotoDialog;
    private UploadPresenter mUploadPresenter;
    private PhotoPresenter mPhotoPresenter;
    private BirthdayPresenter mBirthdayPresenter;
    private TimePickerView mPvTime;
    /**
     * The last uploaded image string from getUpload. getUpdatePhoto reads it later to draw the new
     * avatar.
     */
    private String photo;
    /**
     * Request code for the nickname screen. It is kept apart from codes 0 and 1, which
     * onActivityResult treats as image results.
     */
    private static final int REQUEST_CODE = 100;
    private CustomersInfoPresenter mCustomersInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the BaseActivity overload that takes the content layout and the shared default
        // title bar layout.
        onCreate(savedInstanceState, R.layout.activity_personal_details, R.layout.title_default);
    }

    @OnClick({R.id.ibt_back, R.id.iv_personal_details_activity_photo, R.id.tv_personal_details_activity_nick_name, R.id.tv_personal_details_activity_birthday,
            R.id.tv_personal_details_activity_address, R.id.tv_personal_details_activity_manage, R.id.tv_personal_details_activity_brokerage, R.id.btn_personal_details_activity_exit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_personal_details_activity_photo:
                mPhotoDialog = DialogUtils.getInstance().getPhotoDialog(this);
                mPhotoDialog.show();
                break;
            case R.id.tv_personal_details_activity_nick_name:
                Intent intent = new Intent(this, NickNameActivity.class);
                // Started for a result so that the edited nickname comes back in onActivityResult
                // under REQUEST_CODE, in the "nick_name" extra.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_personal_details_activity_birthday:
                // mPvTime is only assigned in initData, so this branch depends on initData having
                // run before the row is clicked.
                mPvTime.show();
                break;
            case R.id.tv_personal_details_activity_address:
                startActivity(new Intent(this, AddressManagementActivity.class));
                break;
            case R.id.tv_personal_details_activity_manage:
                startActivity(new Intent(this, PasswordManageActivity.class));
                break;
            case R.id.tv_personal_details_activity_brokerage:
                // Opens the bank card binding screen from the brokerage row.
                startActivity(new Intent(this,BindBankCardActivity .class));
                break;
            case R.id.btn_personal_details_activity_exit:
                showHintDialog();
                break;
        }
    }

    /**
     * Asks for confirmation before logging out. Only the right-hand button does anything beyond
     * closing the dialog.
     */
    private void showHintDialog() {
        final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(this,
                "您确定退出登录！", "",
                "取消", "确认", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
                // Clears the cached login flag and token first, then resets every location and
                // address field held on the App context. This keeps a later login from seeing the
                // previous user's city, coordinates or address.
                Constants.cacheLoginStatus(false);
                Constants.cacheToken("");
                App.getContext().cityName = null;
                App.getContext().addressId = null;
                App.getContext().address = null;
                App.getContext().customerCityType = null;
                App.getContext().customerLat = 0;
                App.getContext().customerLng = 0;
                App.getContext().addressBean = null;
                App.getContext().current_lng = 0;
                App.getContext().current_lat = 0;
                App.getContext().current_city_code=null;

                PushCenter pushCenter = new PushCenter(PersonalDetailsActivity.this);
                // Turns off push delivery for this device before going back to the login screen.
                pushCenter.disablePush();
                Intent intent = new Intent(PersonalDetailsActivity.this, LoginActivity.class);
                startActivity(intent, true);
                // Resets the remembered main tab to index 0 and finishes every activity tracked by
                // AppManager, so Back cannot return to signed-in screens.
                MainActivity.lastTabCurrent = 0;
                AppManager.getAppManager().finishAllActivity();
            }

            @Override
            public void onCentreClickListener() {

            }
        });
        hintDialog.show();
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("个人信息");
    }

    @Override
    public void initData() {
        super.initData();
        DateFormatUtils dateFormatUtils = new DateFormatUtils();
        // Builds the birthday time picker tied to the birthday text view. OnClick later shows this
        // picker.
        mPvTime = dateFormatUtils.getDate(tv_personal_details_activity_birthday, this);
        mUploadPresenter = new UploadPresenter(this, this);
        mPhotoPresenter = new PhotoPresenter(this, this);
        mBirthdayPresenter = new BirthdayPresenter(this, this);
        // Each presenter is added to the presenters list inherited from BaseActivity.
        presenters.add(mUploadPresenter);
        presenters.add(mPhotoPresenter);
        presenters.add(mBirthdayPresenter);

        // When a date is confirmed in the picker, it is wrapped in a BirthdayModule and sent to
        // the server. The reply arrives in getUpdateBirthday.
        dateFormatUtils.setOnClickListener(date ->
                mBirthdayPresenter.updateBirthday(new BirthdayModule(date))
        );

        mCustomersInfoPresenter = new CustomersInfoPresenter(this, this);
        // Requests the profile as soon as the screen opens. The reply fills the views in
        // getCustomersInfo.
        mCustomersInfoPresenter.getCustomersInfo();
        presenters.add(mCustomersInfoPresenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 are treated as camera and gallery results. In both cases PhotoManage turns
        // the result into an image, which goes to the upload presenter. resultCode is not checked
        // on any branch.
        switch (requestCode) {
            case 0:
                mUploadPresenter.getUpload(this, PhotoManage.getInstance().getCamera(this, mPhotoDialog, data));
                break;
            case 1:
                mUploadPresenter.getUpload(this, PhotoManage.getInstance().getPhoto(this, data));
                break;
            case REQUEST_CODE:
                // data is null when the nickname screen closes without returning an intent. In
                // that case the label keeps its current text.
                if (data != null) {
                    String nickName = data.getStringExtra("nick_name");
                    tv_personal_details_activity_nick_name.setText(nickName);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the photo dialog and the time picker when the activity is
        // destroyed.
        if (mPhotoDialog != null || mPvTime != null) {
            mPhotoDialog = null;
            mPvTime = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only shows a toast. It does not retry the action that needed the permission.
        FToastUtils.init().show("相关权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        FToastUtils.init().show("请同意相关权限，否则功能无法使用");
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
        // Only hides the loading indicator. The error message is not shown to the user.
        hintLoading();
    }

    @Override
    public void getUpload(String msg) {
        // An empty upload reply ends the chain here. Otherwise the returned string is sent to the
        // photo presenter as the new avatar and also remembered in photo.
        if (!StringUtils.isEmpty(msg)) {
            mPhotoPresenter.updatePhoto(new PhotoModule(msg));
            photo = msg;
        }
    }

    @Override
    public void getUpdatePhoto(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            // Draws the avatar from photo, not from msg. msg is only shown as the toast text.
            GlideUtils.loadCircleImage(this, photo, iv_personal_details_activity_photo);
            FToastUtils.init().show(msg);
        }
    }

    @Override
    public void getUpdateBirthday(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            FToastUtils.init().show(msg);
        }
    }

    @Override
    public void getCustomersInfo(CustomersInfoResult customersInfoResult) {
        if (customersInfoResult != null) {
            // Shows the nickname when it is non-empty and falls back to the phone number
            // otherwise.
            if (!StringUtils.isEmpty(customersInfoResult.getCustomerVipInfoDto().getNickName())) {
                tv_personal_details_activity_nick_name.setText(customersInfoResult.getCustomerVipInfoDto().getNickName());
            } else {
                tv_personal_details_activity_nick_name.setText(customersInfoResult.getCustomerVipInfoDto().getPhone());
            }
            if (!StringUtils.isEmpty(customersInfoResult.getCustomerVipInfoDto().getAvatar())) {
                GlideUtils.loadCircleImage(this, customersInfoResult.getCustomerVipInfoDto().getAvatar(), iv_personal_details_activity_photo);
            } else {
                // With no avatar, the built-in default drawable is shown instead of loading from
                // the network.
                iv_personal_details_activity_photo.setImageResource(R.drawable.center_icon_moren_touxiang);
            }
            tv_personal_details_activity_birthday.setText(customersInfoResult.getCustomerVipInfoDto().getBirthday());
        }
    }
}
