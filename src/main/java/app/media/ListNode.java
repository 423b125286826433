package app.media;

// Represents a node in a list.
public class ListNode<T> {
  public T value;

  /**
   * prev and next start null. Linking nodes is left to the caller.
   */
  public ListNode<T> prev;

  public ListNode<T> next;

  public ListNode(T value) {
    this.value = value;
  }
}
