package app.zalletix.model.javabean;

/**
 * One search filter option.
 */
public class FilterBean {
}
