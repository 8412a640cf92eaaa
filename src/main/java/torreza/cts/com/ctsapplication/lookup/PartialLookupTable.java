/*
 * Maps each key to a list of values and reads the first two entries of a key's list by index.
 */
package torreza.cts.com.ctsapplication.lookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to store key-value pairs for a lookup object with two columns
 */
public class PartialLookupTable {

    HashMap<String, Integer> counts = new HashMap<>();

    List<String> order = new ArrayList<>();

    Map<String, List<String>> entries = new HashMap<>();

    /**
     * An unknown key yields null from the map, so the chained call throws NullPointerException.
     */
    public String getFirstValue(String key) {
        return entries.get(key).get(0);
    }

    /**
     * Ignores key and replaces the whole stored map with the caller's map.
     */
    public void setEntries(String key, Map<String, List<String>> entries) {
        this.entries = entries;
    }

    /**
     * A list with only one value throws IndexOutOfBoundsException here.
     */
    public String getSecondValue(String key) {
        return entries.get(key).get(1);
    }
}
