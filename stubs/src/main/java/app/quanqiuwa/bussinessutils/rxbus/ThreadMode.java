// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.rxbus;

/** Where RxBus calls a subscriber method. */
public enum ThreadMode {
    /** On the Android main looper. */
    MAIN
}
