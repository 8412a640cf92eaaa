/*
 * Gives each lookup table class the same single row, key CHN with four columns, and checks that
 * each getter returns the column at its own position; the classes differ only in how many columns
 * they expose.
 */
package torreza.cts.com.ctsapplication.lookup;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LookupTableTest {

    /**
     * singletonMap and Arrays.asList lists cannot change size, so any setEntries that added or
     * removed entries in the map it is given would throw here.
     */
    private final Map<String, List<String>> rows =
            Collections.singletonMap("CHN", Arrays.asList("first", "second", "third", "fourth"));

    @Test
    public void eachTableGivesBackTheColumnsOfTheRowByKey() {
        PartialLookupTable partial = new PartialLookupTable();
        partial.setEntries("BranchName", rows);
        // First and second getters map to columns 0 and 1 of the row.
        assertEquals("first", partial.getFirstValue("CHN"));
        assertEquals("second", partial.getSecondValue("CHN"));

        TripleLookupTable triple = new TripleLookupTable();
        triple.setEntries("TimeSlot", rows);
        assertEquals(Arrays.asList("first", "second", "third"),
                Arrays.asList(triple.getFirstValue("CHN"), triple.getSecondValue("CHN"), triple.getThirdValue("CHN")));

        QuadLookupTable quad = new QuadLookupTable();
        // Quad is given four columns, but only its first three getters are checked.
        quad.setEntries("Location", rows);
        assertEquals(Arrays.asList("first", "second", "third"),
                Arrays.asList(quad.getFirstValue("CHN"), quad.getSecondValue("CHN"), quad.getThirdValue("CHN")));

        FullLookupTable full = new FullLookupTable();
        // Full is the only table asked for the fourth column.
        full.setEntries("Full", rows);
        assertEquals(Arrays.asList("first", "second", "third", "fourth"),
                Arrays.asList(full.getFirstValue("CHN"), full.getSecondValue("CHN"),
                        full.getThirdValue("CHN"), full.getFourthValue("CHN")));
    }
}
