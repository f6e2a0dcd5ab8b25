package app.zalletix.common.base;

import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * Turns one module of a decorated page into the vlayout adapters that show it.
 */
public interface BaseDecorationHelper {

    /**
     * Adds the module's adapters to adapterList; profile holds the module's extend settings.
     */
    void startDecoration(List<DelegateAdapter.Adapter> adapterList, DecorationEntity.DecorationModule module, DecorationExtendEntity profile);
}
