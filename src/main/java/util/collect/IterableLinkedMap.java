/*
 * Insertion-ordered map kept as a doubly linked list of Node entries and searched linearly by key.
 * iterator() registers each ForwardIterator in a weak listener map. remove() notifies every
 * listener before unlinking, so a live iterator can step past the removed node. put never replaces
 * an existing value.
 */
package util.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Entry with a fixed key and value, whose setValue always throws. equals accepts only other
     * Node instances, and equals and hashCode call key and value directly, so both must be
     * non-null.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> prev;
        public Node<K, V> next;

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final V setValue(V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Node)) {
                return false;
            } else {
                return !key.equals(((Node) obj).key) ? false : value
                        .equals(((Node) obj).value);
            }
        }

        @Override
        public final int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }
    }

    /**
     * Returns nodes from cursor up to and including end, stepping with advanceNode. As a removal
     * listener it repairs cursor and end before a node is unlinked.
     */
    public abstract static class BidirectionalIterator<K,V> implements Iterator,EntryRemovalListener<K,V> {
     public Node<K,V> end;
     public Node<K,V> cursor;
        /**
         * @param entry the node that is being removed from the map
         */
        @Override
        public final void onEntryRemoved(Node<K, V> entry) {
            if (end == entry && entry == cursor) {
                cursor = null;
                end = null;
            }
            // A removed end moves one step back, e.g. forward over A, B, C with C removed makes B
            // the last node returned.
            if (end == entry) end = retreatNode(end);
            // A removed cursor steps forward while its links are still intact, and becomes null
            // when no end remains.
            if (cursor == entry) {
              Node<K,V> cursorNew = cursor;
                if (cursorNew != end && end != null) {
                    cursorNew = advanceNode(cursor);
                }else {
                    cursorNew = null;
                }
                cursor = cursorNew;
            }
        }

        public abstract Node<K, V> retreatNode(Node<K, V> node);

        public abstract Node<K, V> advanceNode(Node<K, V> node);

        /**
         * @return {@code true} if the iteration has more elements
         */
        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        /**
         * @return the next element in the iteration
         */
        @Override
        public final Object next() {
            // Returns the cursor and advances it, except that reaching end, or having a null end,
            // clears the cursor so hasNext turns false.
            Node<K, V> current = cursor;
            Node<K, V> last = end;
            if (current != last && last != null) {
                cursor = advanceNode(current);
            } else {
                cursor = null;
            }
            return current;
        }



        public BidirectionalIterator(Node<K,V> cursor, Node<K,V> last){
            end = last;
            this.cursor = cursor;
        }

    }

    /**
     * Follows next links, from head toward tail.
     */
    public static final class ForwardIterator<K,V> extends BidirectionalIterator<K,V>{

        @Override
        public final Node<K,V> retreatNode(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public final Node<K,V> advanceNode(Node<K, V> node) {
            return node.next;
        }

        public ForwardIterator(Node<K,V> first, Node<K,V> last) {
            super(first,last);
        }
    }

    /**
     * Follows prev links, so stepping back to repair end means following next.
     */
    public static final class ReverseIterator<K,V> extends BidirectionalIterator<K,V>{

        @Override
        public final Node<K,V> retreatNode(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K,V> advanceNode(Node<K, V> node) {
            return node.prev;
        }


        public ReverseIterator(Node<K,V> first, Node<K,V> last) {
            super(first, last);
        }

    }

    // Iterates from the head and keeps its place when its current node is removed.
    public final class ListenerIterator implements Iterator, EntryRemovalListener<K, V> {
        public Node<K, V> cursor;
        /**
         * first means the next call returns head. It is true at creation, and again after the
         * current node was the head and got removed.
         */
        public boolean first;

        @Override
        public final void onEntryRemoved(
                Node<K, V> node) {
            // Steps back to the predecessor, which remove() has not yet unlinked. next() then
            // returns prev.next, which is the removed node's successor once unlinking is done.
            if (node == cursor) {
                first = (cursor = node.prev) == null;
            }
        }




        @Override
        public final boolean hasNext() {
            if (first) {
                return head != null;
            }
            // The successor is read live, so entries appended after this iterator reached the tail
            // are still returned.
            return cursor != null && cursor.next != null;
        }


        @Override
        public final Object next() {
            Node<K, V> next;
                if (first) {
                    first = false;
                    next = head;
                } else {
                    // Past the tail this returns null and leaves cursor null, so later calls also
                    // return null.
                    next = cursor != null ? cursor.next : null;
                }

                cursor = next;
                return cursor;
            }


        public ListenerIterator() {
            first = true;
        }
    }

    public interface EntryRemovalListener<K, V> {
        void onEntryRemoved(
                Node<K, V> node);
    }

    /**
     * Weak keys let iterators handed out by iterator() drop from this map once nothing else refers
     * to them.
     */
    public WeakHashMap<EntryRemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    public Node<K, V> head;
    public Node<K, V> tail;
    public int size = 0;

    /**
     * Linear scan from head calling equals on each stored key, so put and remove cost O(n) and
     * stored keys must be non-null.
     */
    public Node<K, V> findNode(K key) {
        for (Node<K, V> node = head; node != null; node = node.next) {
            if (node.key.equals(key)) return node;
        }
        return null;
    }


    // An existing key keeps its value, which is returned.
    public V put(K key, V value){
        Node<K, V> node = findNode(key);
        if (node != null) return node.value;
        // New entries are linked after tail, which gives insertion order; the first entry also
        // becomes head.
        Node<K, V> entry = new Node<>(key, value);
        size++;
        Node<K, V> last = tail;
        if (last == null) {
            head = entry;
        } else {
            last.next = entry;
            entry.prev = last;
        }
        tail = entry;
        return null;



    }

    /**
     * Returns the removed value, or null if the key is absent.
     */
    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) return null;
        size--;
        if (!listeners.isEmpty()) {
            for (EntryRemovalListener<K, V> listener : listeners.keySet()) {
                listener.onEntryRemoved(node);
            }
        }
        Node<K, V> prev = node.prev;
        Node<K, V> next = node.next;
        if (prev != null) {
            prev.next = next;
        } else {
            head = next;
        }

        if (node.next != null) {
            node.next.prev = prev;
        } else {
            tail = prev;
        }
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Override
    public final boolean equals(Object that){
        if (that == this) return true;
        else if (!(that instanceof IterableLinkedMap)) return false;
        else {
            IterableLinkedMap other = (IterableLinkedMap)that;
            if (size != other.size) return false;
            Iterator<Map.Entry<K, V>> iterator = this.iterator();
            Iterator otherIterator = other.iterator();
            while (iterator.hasNext() && otherIterator.hasNext()) {
                Map.Entry<K, V> entry = iterator.next();
                Object otherEntry = otherIterator.next();
                if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                    return false;
                }
            }
            return !iterator.hasNext() && !otherIterator.hasNext();
        }
    }

    @Override
    public final int hashCode() {
        int result = 0;

        Map.Entry<K, V> it;
        for(Iterator<Map.Entry<K, V>> entries = this.iterator(); entries.hasNext(); result += it.hashCode()) {
            it = entries.next();
        }

        return result;
    }

    @Override
    public final String toString() {
        // Produces, for example, "[a=1, b=2]" for two entries, and "[]" when empty.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> entries = this.iterator();

        while(entries.hasNext()) {
            sb.append(entries.next().toString());
            if (entries.hasNext()) {
                sb.append(", ");
            }
        }

        sb.append("]");
        return sb.toString();
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // end is fixed at the current tail, so entries put later are not reached. Registering the
        // iterator lets remove() repair its cursor and end.
        ForwardIterator<K, V> iterator=new ForwardIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

}
