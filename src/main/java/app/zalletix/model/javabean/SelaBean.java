package app.zalletix.model.javabean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the sale popup; every row is item type 0.
 */
public class SelaBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
