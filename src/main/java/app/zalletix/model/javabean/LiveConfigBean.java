package app.zalletix.model.javabean;

/**
 * Live video licence and IM app id used to start the live SDKs.
 */
public class LiveConfigBean {

    private String licenceUrl;
    private String licenceKey;
    private String imAppId;

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public String getImAppId() {
        return imAppId;
    }
}
