/*
 * Builds one advert adapter for a decoration module and appends it to the page's adapter list.
 * Item height is the module height scaled by screen width over 750, and item width keeps the
 * module's width-to-height ratio at that height. The module style picks the column and row weights
 * the adapter splits its area by, with divideDp as the gap between cells. The divider, margin and
 * corner setters only store values that startDecoration reads, so they must be called before it to
 * take effect.
 */
package app.zalletix.zpage.decoration.help;

import app.zalletix.common.base.BaseDecorationHelper;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.adapter.DecorationAdvertAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

public class AdvertHelper implements BaseDecorationHelper {
    private int divideDp = 0;
    private int marginLeft = 0, marginRight = 0, roundCorner = 0;


    @Override
    public void startDecoration(List<DelegateAdapter.Adapter> adapterList, DecorationEntity.DecorationModule module, DecorationExtendEntity profile) {

        int dp_15 = Decoration.getDp15();
        List<DecorationEntity.DecorationDetail> list = module.getDetails();
        int moduleHeight = profile.getModule_height();
        int moduleWidth = profile.getModule_width();
        // Example: a 1080 px screen and a module height of 300 give 1080*300/750 = 432 px, and a
        // module width of 375 then gives itemWidth 432*375/300 = 540 px.
        int height = Decoration.screenWidth() * moduleHeight / 750;
        int itemWidth = height * moduleWidth / moduleHeight;

        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setBgColor(profile.getBackgroundColorInt());

        int moduleStyle = module.getStyle();
        DecorationAdvertAdapter advertAdapter = createAdvertAdapter(singleLayoutHelper, moduleStyle, height, list);
        advertAdapter.setWidth(itemWidth);
        advertAdapter.setDecorationModule(module);
        advertAdapter.setMargins(this.marginLeft, this.marginRight);
        advertAdapter.setRoundCorner(this.roundCorner);
        // Styles 2 and 3 split into two columns (equal, or 2:1), styles 4 and 5 into three (2:1:1,
        // or equal), and styles 6 and 7 into a 2x2 grid with divideDp between both rows and
        // columns. Any other style sets no weights.
        switch (moduleStyle) {
            case 2: {
                advertAdapter.setColWights(new int[]{1, 1}, divideDp);
                break;
            }
            case 3: {
                advertAdapter.setColWights(new int[]{2, 1}, divideDp);
                break;
            }
            case 4: {
                advertAdapter.setColWights(new int[]{2, 1, 1}, divideDp, divideDp);
                break;
            }
            case 5: {
                advertAdapter.setColWights(new int[]{1, 1, 1}, divideDp, divideDp);
                break;
            }
            case 6:
            case 7: {
                advertAdapter.setColWights(new int[]{1, 1}, divideDp);
                advertAdapter.setRowWights(new int[]{1, 1}, divideDp);
                break;
            }
            default:
                break;
        }
        adapterList.add(advertAdapter);
    }

    public void setDivideDp(int divideDp) {
        this.divideDp = divideDp;
    }

    public void setMargins(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    private DecorationAdvertAdapter createAdvertAdapter(LayoutHelper layoutHelper, int viewType, int height, List<DecorationEntity.DecorationDetail> list) {
        return new DecorationAdvertAdapter(layoutHelper, viewType, height, list);
    }
}
