/*
 * Generic view callback that receives one parsed product response of type T.
 */
package app.zalletix.product;

import app.zalletix.common.base.BaseView;

public interface ProductView<T> extends BaseView {
    public void dealProductResult(T response);
}
