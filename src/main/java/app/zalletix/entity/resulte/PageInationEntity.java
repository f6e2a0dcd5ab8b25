package app.zalletix.entity.resulte;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageInationEntity<T> {
    private int pages;
    private List<T> list;

    public int getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
