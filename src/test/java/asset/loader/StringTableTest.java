/*
 * Checks StringTable's lookups against its static strings map. Each test fills the map, and the
 * @After method empties it so entries do not leak between tests. getString returns the id itself
 * when it is unknown, getStringList splits a stored value at § and throws IOException for a
 * missing id, and format fills %s slots from its arguments.
 */
package asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class StringTableTest {
    @After
    public void clear() {
        StringTable.strings.clear();
    }

    @Test
    public void unknownIdIsItsOwnText() {
        StringTable.strings.put("known", "Known");
        assertEquals("Known", StringTable.getString("known"));
        assertEquals("no_such_id", StringTable.getString("no_such_id"));
    }

    @Test
    public void listsSplitOnSectionSignAndMissingListThrows() {
        StringTable.strings.put("names", "Kim§Lee§Park");
        assertEquals(Arrays.asList("Kim", "Lee", "Park"), StringTable.getStringList("names"));
        assertThrows(IOException.class, () -> StringTable.getStringList("absent"));
    }

    @Test
    public void formatCyclesThroughArguments() {
        StringTable.strings.put("pattern", "%s-%s-%s");
        // Three slots with two arguments: the third slot wraps back to the first argument.
        assertEquals("a-b-a", StringTable.format("pattern", new String[]{"a", "b"}));
        // "gold %s" is not in the map, so the id itself serves as the pattern.
        assertEquals("gold 5", StringTable.format("gold %s", new String[]{"5"}));
    }
}
