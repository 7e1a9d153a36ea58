/*
 * Checks that IterableLinkedMap keeps insertion order, how put treats an existing key, and how
 * removal behaves while iterators are open. It also checks the forward and reverse iterators built
 * over the head and tail entries. Each test builds a fresh a..d map from abcd().
 */
package util.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IterableLinkedMapTest {
    private static List<Object> keys(Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        while (it.hasNext()) out.add(((Map.Entry<?, ?>) it.next()).getKey());
        return out;
    }

    private static IterableLinkedMap<String, Integer> abcd() {
        IterableLinkedMap<String, Integer> map = new IterableLinkedMap<>();
        // The values are the letter offsets, a=0 to d=3.
        for (String k : new String[] {"a", "b", "c", "d"}) map.put(k, k.charAt(0) - 'a');
        return map;
    }

    @Test
    public void putKeepsOrderAndExistingValue() {
        IterableLinkedMap<String, Integer> map = abcd();
        assertNull(map.put("e", 4));
        // put returns the old value 1 and, as the toString below shows, leaves b=1 in place
        // instead of 9.
        assertEquals(Integer.valueOf(1), map.put("b", 9));
        assertEquals("[a=0, b=1, c=2, d=3, e=4]", map.toString());
    }

    @Test
    public void removeDuringIterationKeepsIteratorsConsistent() {
        IterableLinkedMap<String, Integer> map = abcd();
        Iterator<Map.Entry<String, Integer>> first = map.iterator();
        Iterator<Map.Entry<String, Integer>> second = map.iterator();
        assertEquals("a", first.next().getKey());
        assertEquals("b", first.next().getKey());
        map.remove("c");
        map.remove("d");
        assertEquals(Integer.valueOf(1), map.remove("b"));
        // first had already passed a and b, and c, d and b are gone, so it has nothing left;
        // second never started and sees only a.
        assertEquals(List.of(), keys(first));
        assertEquals(List.of("a"), keys(second));
        assertEquals(1, map.size);
    }

    @Test
    public void forwardAndReverseIteratorsWalkTheirWay() {
        IterableLinkedMap<String, Integer> map = abcd();
        assertEquals(List.of("a", "b", "c", "d"), keys(new IterableLinkedMap.ForwardIterator<>(map.head, map.tail)));
        assertEquals(List.of("d", "c", "b", "a"), keys(new IterableLinkedMap.ReverseIterator<>(map.tail, map.head)));
    }
}
