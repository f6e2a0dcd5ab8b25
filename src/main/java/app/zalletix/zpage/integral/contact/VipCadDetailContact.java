package app.zalletix.zpage.integral.contact;

import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;

/**
 * A member card bought with points: the answers its screen gets.
 */
public interface VipCadDetailContact {

    interface View {

        /**
         * The card's order was made; it is paid next.
         */
        void openPlatinumMember(ConfirmSuccessBean mode);

        void onIntegralPaySuccess();

        void onIntegralPayError();
    }
}
