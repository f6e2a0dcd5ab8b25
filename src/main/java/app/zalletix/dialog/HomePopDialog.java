package app.zalletix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.presenter.ad.HomePopModule;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home page's pop-up ad: a picture that follows its link when tapped, and a close button.
 * Each pop-up (by id) shows at most once while the app runs.
 */
public class HomePopDialog extends Dialog {

    private static final Set<Integer> shownIds = new HashSet<>();

    private final Activity activity;
    private final ImageView picture;
    private HomePopModule pop;

    public HomePopDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_pop);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        picture = findViewById(R.id.iv_home_pop);
        findViewById(R.id.iv_home_pop_close).setOnClickListener(v -> dismiss());
        picture.setOnClickListener(this::onPictureClick);
    }

    /** Takes the first pop-up that has a picture and has not been shown yet. */
    public void setData(List<HomePopModule> list) {
        pop = null;
        if (list != null) {
            for (HomePopModule module : list) {
                if (module != null && module.getPicUrl() != null && !shownIds.contains(module.getId())) {
                    pop = module;
                    break;
                }
            }
        }
        if (pop != null) {
            Decoration.dealPic(activity, pop.getPicUrl(), picture, 0, 0, null, null);
        }
    }

    /** False when there is nothing new to show or the screen is gone. */
    public boolean isCanShow() {
        return pop != null && !shownIds.contains(pop.getId()) && !activity.isFinishing();
    }

    @Override
    public void show() {
        super.show();
        if (pop != null) {
            shownIds.add(pop.getId());
        }
    }

    private void onPictureClick(View v) {
        if (pop != null) {
            DecorationEntity.DecorationDetail detail = new DecorationEntity.DecorationDetail();
            detail.setLinkType(pop.getLinkType());
            detail.setLinkValue(pop.getLinkValue());
            DecorationClickProxy.getInstance().jumpByLinkType(activity, detail);
        }
        dismiss();
    }
}
