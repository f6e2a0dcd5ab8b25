package app.zalletix.zpage.petcard.contract;

/**
 * Binding a stored-value card: the answer its screen gets.
 */
public interface BindPetCardContract {

    interface BindView {

        void onBindSuccess();
    }
}
