/*
 * Node contract: advance to a given time, and attach an array of child nodes along with a boolean
 * flag.
 */
package app.media;

public interface TreeNode {
  void advanceTime(long time);
  
  void attachChildren(boolean flag, TreeNode[] children);
}
