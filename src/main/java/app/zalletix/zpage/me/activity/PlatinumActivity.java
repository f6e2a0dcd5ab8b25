/*
 * Shows the platinum membership page. initView parses the stored customer info from JSON and fills
 * a three-column grid with six privilege tiles, picking one of two tile sets from the guide string
 * resource. initData fills the avatar, name, expiry date and savings from that same parsed object,
 * which is the state the two methods share. The renewal button opens RiseCardActivity and reports
 * an event, and the back button closes the page with an animation.
 */
package app.zalletix.zpage.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.me.PlatinumBean;
import app.zalletix.view.controls.StatusBarUtil;
import app.zalletix.zpage.me.adapter.PlatinumAdapter;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    铂金会员页面
 *
 */

public class PlatinumActivity extends BaseActivity {

    @BindView(R.id.ibt_back)        ImageButton ivBack;
    @BindView(R.id.rv_activity_platinum_privilege)  RecyclerView rv_activity_platinum_privilege;
    @BindView(R.id.iv_activity_platinum_head)       ImageView   headImg;
    @BindView(R.id.tv_activity_platinum_name)       TextView    tvName;
    @BindView(R.id.tv_activity_platinum_time)       TextView    vipExpireTime;
    @BindView(R.id.tv_activity_platinum_spare)      TextView    tvSave;

    /**
     * Privilege tiles in display order, handed directly to the adapter.
     */
    private List<PlatinumBean> mList;
    private PlatinumAdapter mPlatinumAdapter;
    private LoginResult.CustomerInfoBean customerInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the page layout to the base class's three-argument onCreate overload.
        onCreate(savedInstanceState,R.layout.activity_platinum,0);
    }

    @Override
    public void initView() {
        super.initView();
        // Gson returns null for a null or empty info string, which leaves customerInfoBean null;
        // initData checks for that and then leaves the header views untouched.
        customerInfoBean = new Gson().fromJson(Constants.getInfo(),LoginResult.CustomerInfoBean.class);
        mList = new ArrayList<>();
        String guideFlavor = getString(R.string.guide);
        // The tile set depends on the guide string. If it contains one specific store name, the
        // first six labels are used; otherwise the generic set is used, whose second label comes
        // from the delivery_time resource.
        if(!TextUtils.isEmpty(guideFlavor) && guideFlavor.contains("美特好")){
            mList.add(new PlatinumBean(R.drawable.platinum_icon_member_price,"尊享97折"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_shopping_guide,"29分免费到家"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_member_day,"超级会员日"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_commodity,"月度福利券包"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon__offer,"生日礼遇"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_gift,"增值服务"));
        }else{
            mList.add(new PlatinumBean(R.drawable.platinum_icon_member_price,"尊享折上折"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_shopping_guide,getResources().getString(R.string.delivery_time)));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_commodity,"专享特惠商品"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_member_day,"超级会员日"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon__offer,"每月专享券"));
            mList.add(new PlatinumBean(R.drawable.platinum_icon_gift,"积分兑好礼"));
        }
        // Three columns and six entries give two full rows of three tiles.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        mPlatinumAdapter = new PlatinumAdapter(R.layout.item_platinum,mList);
        rv_activity_platinum_privilege.setLayoutManager(manager);
        rv_activity_platinum_privilege.setAdapter(mPlatinumAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        super.initData();
        // customerInfoBean is set only in initView, so this relies on initView having run first;
        // otherwise the header stays empty.
        if(customerInfoBean != null){
            PicassoUtils.loadCircleImage(this,customerInfoBean.getAvatarUrl(),R.drawable.img_group_null,headImg);
            // Falls back to the phone number when the nickname is empty; a nickname of "" shows
            // the phone instead.
            tvName.setText(StringUtils.isEmpty(customerInfoBean.getNickName())?customerInfoBean.getPhone():customerInfoBean.getNickName());
            // Expiry time and savings are concatenated exactly as received, so a null value would
            // appear as the text "null".
            vipExpireTime.setText("到期时间:  "+customerInfoBean.getVipExpireTime());
            tvSave.setText("白金会员为您累计节省 ¥"+customerInfoBean.getEconomicalMoney());
        }
    }

    @OnClick({R.id.ibt_back,R.id.bt_activity_platinum_renewal})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.bt_activity_platinum_renewal:
                // Opens the renewal screen first, then reports a "vip_resubscribe" event through
                // BPSDK.
                startActivity(new Intent(this,RiseCardActivity.class));
                BPSDK.getInstance().track(this, "vip_resubscribe");

                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void setStatusBarMode() {
        // Sets the dark status bar mode directly, without calling the base implementation.
        StatusBarUtil.setDarkMode(this,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
