package app.zalletix.entity.resulte;

import java.util.List;

/**
 * The goods added to a live room.
 */
public class CommondEntity {
    private List<CategoryCommoditiesResult.ListBean> list;

    public List<CategoryCommoditiesResult.ListBean> getList() {
        return list;
    }
}
