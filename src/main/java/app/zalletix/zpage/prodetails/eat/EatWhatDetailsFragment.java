package app.zalletix.zpage.prodetails.eat;

import app.zalletix.zpage.decoration.DecorationFragment;

/**
 * A theme (recipe) page: the decorated page pageId of the current store.
 */
public class EatWhatDetailsFragment extends DecorationFragment {

    public static EatWhatDetailsFragment newInstance(int pageId) {
        EatWhatDetailsFragment fragment = new EatWhatDetailsFragment();
        fragment.setArguments(DecorationFragment.newInstance(pageId, 0, false).getArguments());
        return fragment;
    }
}
