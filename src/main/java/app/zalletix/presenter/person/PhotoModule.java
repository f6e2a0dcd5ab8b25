package app.zalletix.presenter.person;

/**
 * Sets the user's avatar to an uploaded picture URL.
 */
public class PhotoModule {

    private String avatarUrl;

    public PhotoModule(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
