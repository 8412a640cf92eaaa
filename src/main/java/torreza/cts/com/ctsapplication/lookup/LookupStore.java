/*
 * Holds a map from keys to value lists, which setEntries swaps out in one step.
 */
package torreza.cts.com.ctsapplication.lookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookupStore {

    HashMap<String, Integer> counts = new HashMap<>();

    List<String> order = new ArrayList<>();

    Map<String, List<String>> entries = new HashMap<>();

    /**
     * The key parameter is not used; the stored map becomes the caller's map object itself.
     */
    public void setEntries(String key, Map<String, List<String>> entries) {
        this.entries = entries;
    }

}
