// Stand-in for the RongIM kit (not served here): only the members this app calls.
// This device never connects to RongCloud, so logging out has nothing to do.
package io.rong.imkit;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }
}
