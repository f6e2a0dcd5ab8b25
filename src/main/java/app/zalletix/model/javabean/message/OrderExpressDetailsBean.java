package app.zalletix.model.javabean.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One order row of an express message; every row is item type 0.
 */
public class OrderExpressDetailsBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
