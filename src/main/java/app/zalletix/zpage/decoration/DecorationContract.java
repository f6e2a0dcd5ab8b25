package app.zalletix.zpage.decoration;

import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.ShareConfig;

/**
 * The decorated page and the screen that hosts it.
 */
public interface DecorationContract {

    /** The screen hosting a decorated page: it shows the page's title and share settings. */
    interface SecondView {
        void setTitle(String title);

        void setShareConfig(ShareConfig shareConfig);
    }

    /** The decorated page itself. */
    interface View {
        void showDecoration(DecorationEntity entity);

        void onError(String msg);
    }
}
