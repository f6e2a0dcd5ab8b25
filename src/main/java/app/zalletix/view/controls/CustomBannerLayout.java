/*
 * Hosts a carousel inflated from a layout and configures it from a BannerModel. setBanner copies
 * the model's images, delay, autoplay flag, indicator position and style onto the carousel. It
 * installs an image loader that fits each image inside its view through GlideUtils, forwards
 * clicks to the caller's listener, and then starts playback.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.R;
import app.zalletix.view.model.BannerModel;
import app.quanqiuwa.bussinessutils.utils.GlideUtils;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

/**
 * 自定义的banner
 *
 */
public class CustomBannerLayout extends RelativeLayout {

	/**
	 * Kept so MyImageLoader loads images with this view's own context rather than the context the
	 * carousel passes in.
	 */
	private Context mContext;
	private OnCustomBannerListener onCustomBannerListener;

	private Banner banner;

	public CustomBannerLayout(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public CustomBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public CustomBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_banner, this);
		banner = (Banner) view.findViewById(R.id.banner);
	}

	/**
	 * A null model changes nothing, so any earlier configuration stays. Each call builds a new
	 * loader and a new click listener, and start() comes last so the carousel runs with every
	 * setting already applied.
	 */
	public void setBanner(BannerModel bannerModel,OnCustomBannerListener onCustomBannerListener) {
		if (bannerModel != null) {
			MyImageLoader mMyImageLoader=new MyImageLoader();
			banner.setImageLoader(mMyImageLoader);
			banner.setBannerAnimation(Transformer.Default);
			//设置图片集合
			banner.setImages(bannerModel.getImageUrls());
			banner.setDelayTime(bannerModel.getDelayTime());
			//设置是否自动轮播（不设置则没有轮播）
			banner.isAutoPlay(bannerModel.isAutoPlay());
			//设置指示器位置（当banner模式中有指示器时）
			banner.setIndicatorGravity(bannerModel.getIndicatorGravity());
			//设置banner样式
			banner.setBannerStyle(bannerModel.getBannerStyle());
			// The click listener captures the method parameter. If that parameter is null, taps on
			// slides are ignored.
			banner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					if (onCustomBannerListener!=null){
						onCustomBannerListener.onBannerClick(position);
					}
				}
			});
			banner.start();

		}
	}

	private class MyImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			// FIT_CENTER scales each image to fit inside the view while keeping its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			GlideUtils.loadImage(mContext,path,imageView);

		}
	}

	public interface OnCustomBannerListener {
		void onBannerClick(int position);
	}
}
