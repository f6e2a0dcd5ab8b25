// Stand-in for youth Banner 1.x (not served here): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index in the images given to the banner
     */
    void OnBannerClick(int position);
}
