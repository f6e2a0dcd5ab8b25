package app.zalletix.model.javabean;

/**
 * One row of the search-by-express list.
 */
public class ByExpressBean {
}
