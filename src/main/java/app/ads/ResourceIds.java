/*
 * Holds a fixed array of five attribute resource IDs as a shared constant.
 */
package app.ads;

public abstract class ResourceIds {
  public static final int[] attrIds =
      new int[] {2130968637, 2130968638, 2130969024, 2130969075, 2130969115};
}
