/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/** A doubly linked list of nodes in the order they are added or inserted; root is its head, first and last its tail. */
public class SequenceTree<T> {
    public ListNode<T> root;
    public ListNode<T> first;
    public ListNode<T> last;

    /** Adds a node holding value at the end. */
    public ListNode<T> createNode(T value) {
        ListNode<T> node = new ListNode<T>(value);
        node.prev = last;
        if (last != null) {
            last.next = node;
        } else {
            root = node;
        }
        first = last = node;
        return node;
    }

    public ListNode<T> insertBefore(ListNode<T> next, T value) {
        ListNode<T> node = new ListNode<T>(value);
        node.next = next;
        node.prev = next.prev;
        if (next.prev != null) {
            next.prev.next = node;
        } else {
            root = node;
        }
        next.prev = node;
        return node;
    }

    public void removeNode(ListNode<T> node) {
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            root = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            first = last = node.prev;
        }
        node.prev = node.next = null;
    }
}
