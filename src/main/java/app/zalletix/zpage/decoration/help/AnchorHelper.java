/*
 * Adds one anchor adapter to the page's adapter list for a module with details; a module without
 * details adds nothing.
 */
package app.zalletix.zpage.decoration.help;

import app.zalletix.common.base.BaseDecorationHelper;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.zpage.decoration.adapter.DecorationAnchorAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

/**
 * Adds an anchor module: a strip of anchors (style 8) over a pager with one page per anchor.
 */
public class AnchorHelper implements BaseDecorationHelper {

    @Override
    public void startDecoration(List<DelegateAdapter.Adapter> adapterList, DecorationEntity.DecorationModule module, DecorationExtendEntity profile) {
        if (module.getDetails() == null || module.getDetails().isEmpty()) {
            return;
        }
        // The default is set before the background colour is read, so the layout's background can
        // reflect it. The adapter later uses this same profile.
        profile.setDefaultBg("#ffffff");
        // A single layout helper gives the module exactly one row.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setBgColor(profile.getBackgroundColorInt());
        adapterList.add(new DecorationAnchorAdapter(layoutHelper, module, profile));
    }
}
