package app.zalletix.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.ShareEntity;
import app.zalletix.sdk.WXProxy;
import app.zalletix.sdk.WxReqHelper;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;
import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The share sheet: sends the page as a WeChat mini-program card (a web page's share as a web page
 * card) and, where the page offers it, makes a poster.
 */
public class SharePopDialog extends BasePopupWindow {

    /**
     * The item type of the poster item, handed to OnItemClickListener.
     */
    public static final int TYPE_POSTER = 2;

    @BindView(R.id.ll_countainer)
    LinearLayout ll_countainer;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    private SendMessageToWX.Req wxReq;
    private ShareEntity shareEntity;
    private boolean hasPosterItem;
    private OnItemClickListener itemClickListener;

    public SharePopDialog(Activity activity, int animStyle) {
        super(activity, R.layout.pop_share, animStyle);
    }

    public SharePopDialog(Activity activity) {
        this(activity, R.style.PopAnim);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, mContentView);
        init();
    }

    @Override
    public void initListener() {
        iv_close.setOnClickListener(v -> dismiss());
    }

    /**
     * Lays out the share items: WeChat, and the poster once addPostShare was called.
     */
    public void init() {
        ll_countainer.removeAllViews();
        addItem("微信好友", v -> {
            if (wxReq != null) {
                WXProxy.getInstance().sendReq(wxReq);
            }
            dismiss();
        });
        if (hasPosterItem) {
            addItem("分享海报", v -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(TYPE_POSTER);
                }
            });
        }
    }

    private void addItem(String name, View.OnClickListener onClick) {
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_share_pop, ll_countainer, false);
        item.setText(name);
        item.setOnClickListener(onClick);
        ll_countainer.addView(item);
    }

    /**
     * Adds the poster item.
     */
    public void addPostShare() {
        hasPosterItem = true;
        init();
    }

    public void setonItemCLickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The WeChat card to send: the mini program's path, its title and description, the picture.
     */
    public void buildWxMsg(String description, String path, String title, Bitmap bitmap) {
        wxReq = new WxReqHelper().buildWXminiProgramObj(description, path, title, bitmap);
    }

    public void setShareInfo(String description, String path, String title, Bitmap bitmap) {
        buildWxMsg(description, path, title, bitmap);
    }

    /**
     * Dims the activity while the sheet shows and brightens it when it closes.
     */
    public void setActivity(Activity activity) {
        setOnDismissListener(activity);
        lightOff(activity);
    }

    /**
     * Share data handed over by a web page: a web page card to scene (numbered as
     * SendMessageToWX.Req numbers them); the page's picture joins the card once it has loaded.
     */
    public void setShareData(ShareEntity shareEntity, int scene, int type) {
        this.shareEntity = shareEntity;
        WxReqHelper helper = new WxReqHelper();
        wxReq = helper.buildWXWebpageObj(shareEntity.getDesc(), shareEntity.getLink(), shareEntity.getTitle(), null, scene);
        BmpCenter.getBmpByUrl(Glide.with(mContext), shareEntity.getImgUrl(), new BaseObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                if (SharePopDialog.this.shareEntity == shareEntity) {
                    wxReq = helper.buildWXWebpageObj(shareEntity.getDesc(), shareEntity.getLink(), shareEntity.getTitle(), bitmap, scene);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
