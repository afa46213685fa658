/*
 * Keeps fields in insertion order, filled from alternating key-value pairs and read by typed
 * getters.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** A JSON object of the backend stand-in, with typed getters. */
class Obj extends LinkedHashMap<String, Object> {
    static Obj of(Object... kv) {
        return new Obj().with(kv);
    }

    Obj with(Object... kv) {
        for (int n = 0; n < kv.length; n += 2) put((String) kv[n], kv[n + 1]);
        return this;
    }

    Obj copy() {
        Obj c = new Obj();
        c.putAll(this);
        return c;
    }

    long l(String key) {
        return Json.lng(get(key));
    }

    int i(String key) {
        return (int) l(key);
    }

    String s(String key) {
        Object v = get(key);
        return v == null ? "" : String.valueOf(v);
    }

    Obj o(String key) {
        return (Obj) get(key);
    }

    @SuppressWarnings("unchecked")
    List<Obj> list(String key) {
        return (List<Obj>) computeIfAbsent(key, k -> new ArrayList<Obj>());
    }
}
