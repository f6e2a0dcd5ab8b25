/*
 * Turns a navigation module into one NavigationScrollAdapter and appends it to the page's adapter
 * list. The column count is looked up by module style, and the row count is derived from the
 * style.
 */
package app.zalletix.zpage.decoration.help;

import app.zalletix.common.base.BaseDecorationHelper;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.adapter.NavigationScrollAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class NavigationHelper implements BaseDecorationHelper {


    @Override
    public void startDecoration(List<DelegateAdapter.Adapter> adapterList, DecorationEntity.DecorationModule module, DecorationExtendEntity profile) {
        List<DecorationEntity.DecorationDetail> list = module.getDetails();
        int style = module.getStyle();

        // This must stay before getBackgroundColorInt below, so that the read happens after the
        // white default is applied.
        profile.setDefaultBg("#ffffff");
        int column = Decoration.navigationColumnCount.get(style);
        int max = list.size();
        int row = getRow(style);

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setBgColor(profile.getBackgroundColorInt());

        NavigationScrollAdapter navigationScrollAdapter = new NavigationScrollAdapter(singleLayoutHelper, row, column);
        navigationScrollAdapter.setDecorationModule(module);
        navigationScrollAdapter.setList(list);
        adapterList.add(navigationScrollAdapter);

    }

    private int getRow(int style) {
        // Styles above 3 get two rows, so style 4 lays out as 2 rows and style 3 as 1.
        return style > 3 ? 2 : 1;
    }
}
