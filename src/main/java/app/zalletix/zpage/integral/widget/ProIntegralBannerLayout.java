/*
 * Image carousel for the points product page, built on the youth Banner widget.
 * bindIntegralBannerData turns a ProIntegralDetailVo into a BannerModel, with the main commodity
 * image placed ahead of any extra pictures. setBanner applies that model to the Banner and starts
 * it. The inner loader draws each slide through PicassoUtils, and a tap on the first slide is
 * reported to BPSDK.
 */
package app.zalletix.zpage.integral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.R;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.view.model.BannerModel;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;

import com.belrotia.point.BPSDK;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProIntegralBannerLayout extends RelativeLayout {

    /**
     * Kept for the image loader, which loads with this context rather than the one the Banner
     * passes in.
     */
    private Context mContext;
    private Banner banner;

    public ProIntegralBannerLayout(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public ProIntegralBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public ProIntegralBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root and no attach flag, the inflated layout is attached to this view,
        // and the returned view is this one.
        View bannerView = LayoutInflater.from(context).inflate(R.layout.layout_pro_integral_banner, this);
        banner = (Banner) bannerView.findViewById(R.id.banner);

    }

    public void bindIntegralBannerData(ProIntegralDetailVo proIntegralDetailVo) {
        List<String> bannerList = new ArrayList<>();
        // A null picture list falls back to a new empty list, so the cover image can still be
        // added.
        if (proIntegralDetailVo.getCommodityPicUrls() != null) {
            bannerList = proIntegralDetailVo.getCommodityPicUrls();
        }
        // Inserting at index 0 makes the cover the first slide, the only one whose clicks are
        // tracked.
        bannerList.add(0, proIntegralDetailVo.getCommodityUrl());

        BannerModel bannerModel = new BannerModel();
        bannerModel.setAutoPlay(true);
        bannerModel.setBannerStyle(2);
        // Slides advance every 2000 ms, and style 2 and gravity 7 are passed to the Banner
        // unchanged.
        bannerModel.setDelayTime(2000);
        bannerModel.setIndicatorGravity(7);
        bannerModel.setImageUrls(bannerList);
        setBanner(bannerModel);
    }

    public void setBanner(BannerModel bannerModel) {
        // A null model leaves the banner unconfigured and not started.
        if (bannerModel != null) {
            MyImageLoader mMyImageLoader = new MyImageLoader();
            banner.setImageLoader(mMyImageLoader);
            banner.setBannerAnimation(Transformer.Default);
            banner.setImages(bannerModel.getImageUrls());
            banner.setDelayTime(bannerModel.getDelayTime());
            banner.isAutoPlay(bannerModel.isAutoPlay());
            banner.setIndicatorGravity(bannerModel.getIndicatorGravity());
            banner.setBannerStyle(bannerModel.getBannerStyle());
            banner.setOnBannerListener((position) -> {
                if (position == 0) {
                    BPSDK.getInstance().track(getContext(), "goods_detail_pic_click");
                }
            });
            // start comes last, so every setting above is in place when the slides begin.
            banner.start();
        }
    }

    private class MyImageLoader extends ImageLoader {


        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Center crop fills each slide and trims the edges of images whose aspect ratio
            // differs from the slot.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoUtils.loadImage(mContext, path, imageView);
        }
    }


}
