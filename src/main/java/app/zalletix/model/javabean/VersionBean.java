/*
 * Read-only update data: the numeric versionCode, the display texts standardVersion and
 * versionExplanation, and downloadUrl; fields missing from the data read 0 or null.
 */
package app.zalletix.model.javabean;

/**
 * The latest app version; code 3 means the update is forced.
 */
public class VersionBean {

    private int code;
    private String standardVersion;
    private String versionExplanation;
    private int versionCode;
    private String downloadUrl;

    public int getCode() {
        return code;
    }

    public String getStandardVersion() {
        return standardVersion;
    }

    public String getVersionExplanation() {
        return versionExplanation;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
