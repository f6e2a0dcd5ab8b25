/*
 * Copies the "picture" extra into pictures and pages through them in a ViewPager. Its adapter
 * builds one fit-center ImageView per page, loads it with Glide and removes it when the pager
 * drops the page. A text indicator shows "current/total" and follows page changes. Tapping any
 * picture finishes the activity.
 */
package app.zalletix.zpage.prodetails.eat;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.PicEntity;

/**
 * Full-screen pictures, swiped through; a tap closes the screen. Extra "picture": an
 * ArrayList of PicEntity.
 */
public class EatWhatPicOrVideoActivity extends BaseActivity {

    private final List<PicEntity> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_eat_pic, 0);
    }

    @Override
    public void initView() {
        super.initView();
        ArrayList<PicEntity> extra = getIntent().getParcelableArrayListExtra("picture");
        // A missing extra leaves the list empty, so the pager has no pages and the indicator stays
        // blank.
        if (extra != null) {
            pictures.addAll(extra);
        }
        ViewPager viewPager = findViewById(R.id.vp_eat_pic);
        TextView indicator = findViewById(R.id.tv_eat_pic_indicator);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(container.getContext()).load(pictures.get(position).getUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // onPageSelected is not called for the first page, so the indicator starts here, for
        // example at 1/4 for four pictures.
        indicator.setText(pictures.isEmpty() ? "" : "1/" + pictures.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of four pages shows 3/4.
                indicator.setText((position + 1) + "/" + pictures.size());
            }
        });
    }
}
