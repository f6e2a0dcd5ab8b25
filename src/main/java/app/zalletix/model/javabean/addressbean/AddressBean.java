package app.zalletix.model.javabean.addressbean;

/**
 * The address found for a location.
 */
public class AddressBean {
}
