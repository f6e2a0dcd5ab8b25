// Stand-in for the maker's business utils library (not served here): only the members this app calls.
package app.quanqiuwa.bussinessutils.utils;

import java.util.HashMap;

/** A map of named values built by chained calls: Kv.create("a", 1).set("b", 2). */
public class Kv extends HashMap<String, Object> {

    public static Kv create(String key, Object value) {
        return new Kv().set(key, value);
    }

    public Kv set(String key, Object value) {
        put(key, value);
        return this;
    }
}
