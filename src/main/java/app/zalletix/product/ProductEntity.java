package app.zalletix.product;

import java.util.List;

/**
 * One page of a list: the total count and the items.
 */
public class ProductEntity<T> {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
