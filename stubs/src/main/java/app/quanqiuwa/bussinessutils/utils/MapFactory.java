// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import java.util.HashMap;

public class MapFactory {

    public static HashMap<String, Object> ofObjectMap() {
        return new HashMap<>();
    }

    public static HashMap<String, String> ofStringMap() {
        return new HashMap<>();
    }
}
