package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;

/**
 * One picture of the poster's picture strip; a selected picture shows its place in the poster
 * as a number in the corner.
 */
public class TopImgLayout extends FrameLayout {

    private final ImageView ivImg;
    private final TextView tvCorner;
    private String url;
    private int cornerIndex;

    public TopImgLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_top_img, this, true);
        ivImg = findViewById(R.id.iv_top_img);
        tvCorner = findViewById(R.id.tv_top_img_corner);
    }

    public void setData(String url) {
        this.url = url;
        GlideNUtils.loadImage(getContext(), url, ivImg);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Selects the picture as the poster's cornerIndex-th picture, or unselects it; an unselected
     * picture keeps its last number, which the poster screen reads to renumber the others.
     */
    public void setIsSelect(boolean isSelect, int cornerIndex) {
        setSelected(isSelect);
        if (isSelect) {
            this.cornerIndex = cornerIndex;
            tvCorner.setText(String.valueOf(cornerIndex));
        }
        tvCorner.setVisibility(isSelect ? VISIBLE : GONE);
    }

    public int getCornerIndex() {
        return cornerIndex;
    }
}
