package app.zalletix.model.javabean.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One step of an express flow; every step is item type 0.
 */
public class OrderExpressFlowBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
