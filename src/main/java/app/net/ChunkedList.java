/*
 * Stores items in a chain of fixed-size arrays, each with one extra slot that links to the next
 * array, so appending never copies earlier items. Items are only added at the end, and readers
 * walk the chain from the head until they reach a null slot. The two anyMatches overloads hand
 * each stored item to an RxJava observer or a reactive-streams subscriber and stop on the first
 * terminal notification.
 */
package app.net;

import org.reactivestreams.Subscriber;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.util.NotificationLite;

public class ChunkedList<T> {
    public final int blockSize;
    public final Object[] head;
    /**
     * Counts the slots used in the tail chunk only, not all items, and drops back to 1 when a new
     * chunk starts.
     */
    public int size;
    public Object[] tail;

    public interface ItemPredicate<T> extends Predicate<T> {
        @Override
        boolean test(T value);
    }

    public ChunkedList(int blockSize) {
        this.blockSize = blockSize;
        // the extra last slot of each chunk links to the next chunk
        Object[] chunk = new Object[blockSize + 1];
        this.head = chunk;
        this.tail = chunk;
    }

    public void add(T value) {
        int capacity = this.blockSize;
        int index = this.size;
        // A full tail gets a new chunk linked into its last slot. Example with blockSize 2: adding
        // a, b and c gives head [a, b, link] and tail [c, null, null], with size 1.
        if (index == capacity) {
            Object[] chunk = new Object[capacity + 1];
            this.tail[capacity] = chunk;
            this.tail = chunk;
            index = 0;
        }
        this.tail[index] = value;
        this.size = index + 1;
    }

    public void forEachUntilTrue(ItemPredicate<? super T> itemPredicate) {
        Object[] chunk = this.head;
        int capacity = this.blockSize;
        while (chunk != null) {
            for (int i = 0; i < capacity; i++) {
                Object item = chunk[i];
                // A null slot marks the end of the stored items, so the walk stops there as well
                // as on the first true result.
                if (item == null || itemPredicate.test((T) item)) {
                    return;
                }
            }
            chunk = (Object[]) chunk[capacity];
        }
    }

    public void setFirst(T value) {
        this.head[0] = value;
    }

    public <U> boolean anyMatches(Observer<? super U> observer) {
        Object[] chunk = this.head;
        int capacity = this.blockSize;
        while (chunk != null) {
            for (int i = 0; i < capacity; i++) {
                Object item = chunk[i];
                // break only leaves this chunk's loop. The link read next is null for the tail
                // chunk, which ends the walk.
                if (item == null) {
                    break;
                }
                // acceptFull delivers the item and returns true for a completion or error
                // notification.
                if (NotificationLite.acceptFull(item, observer)) {
                    return true;
                }
            }
            chunk = (Object[]) chunk[capacity];
        }
        return false;
    }

    public <U> boolean anyMatches(Subscriber<? super U> subscriber) {
        Object[] chunk = this.head;
        int capacity = this.blockSize;
        while (chunk != null) {
            for (int i = 0; i < capacity; i++) {
                Object item = chunk[i];
                if (item == null) {
                    break;
                }
                if (NotificationLite.acceptFull(item, subscriber)) {
                    return true;
                }
            }
            chunk = (Object[]) chunk[capacity];
        }
        return false;
    }
}
