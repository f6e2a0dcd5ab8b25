package app.zalletix.zpage.me.fragment;

import app.zalletix.common.base.BaseFragment;

/**
 * The "me" tab. The order screens read its GROUP_BOOKING key: the order list opened with this
 * extra equal to the key is the group-buy list.
 */
public class MeFragment extends BaseFragment {

    public static final String GROUP_BOOKING = "group_booking";

    @Override
    public void onRefresh() {
    }
}
