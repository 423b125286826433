/*
 * Computes a rectangle in source coordinates that has the destination's aspect ratio and is
 * centred on the source, and stores it as x, y, width and height. The extra name, tag and label
 * fields are not set by computeFit.
 */
package app.media;

public class FitLayout {
  public String name;
  public String tag;
  public String label;
  public int x;
  public int y;
  public int width;
  public int height;

  public FitLayout() {
  }

  public FitLayout(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
  }

  /**
   * Any other mode, or equal aspect ratios, returns the whole source rectangle 0, 0, srcWidth,
   * srcHeight.
   */
  public static FitLayout computeFit(ScaleMode fitMode, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
    int x = 0, y = 0, width = srcWidth, height = srcHeight;

    if (srcWidth != 0 && srcHeight != 0 && dstWidth != 0 && dstHeight != 0) {
      // For a 1920x1080 source and a 1000x1000 destination, srcRatio 1.78 exceeds dstRatio 1.0, so
      // Contain gives a 1080x1080 rectangle at x 420, inside the source.
      if (EnumUtil.areEqual(fitMode, ScaleMode.Contain)) {
        // aspect ratios
        float srcRatio = srcWidth / (float) srcHeight;
        float dstRatio = dstWidth / (float) dstHeight;
  
        if (srcRatio < dstRatio) {
          // full width, reduced height
          width = srcWidth;
          // The int casts truncate, so a side can come out one pixel short, and the halved offset
          // rounds toward zero.
          height = (int)(srcWidth / dstRatio);
          y = (srcHeight - height) / 2;
        } else if (srcRatio > dstRatio) {
          // full height, reduced width
          height = srcHeight;
          width = (int)(srcHeight * dstRatio);
          x = (srcWidth - width) / 2;
        }
      } else if (EnumUtil.areEqual(fitMode, ScaleMode.Cover)) {
        // aspect ratios
        float srcRatio = srcWidth / (float) srcHeight;
        float dstRatio = dstWidth / (float) dstHeight;
  
        // Cover takes the opposite branch, so the rectangle encloses the source: the same
        // 1920x1080 into 1000x1000 gives width 1920, height 1920 and y -420, a negative offset.
        if (srcRatio > dstRatio) {
          // full width, reduced height
          width = srcWidth;
          height = (int)(srcWidth / dstRatio);
          y = (srcHeight - height) / 2;
        } else if (srcRatio < dstRatio) {
          // full height, reduced width
          height = srcHeight;
          width = (int)(srcHeight * dstRatio);
          x = (srcWidth - width) / 2;
        }
      }
    } else {
      // When any dimension is zero, no ratio is computed. Each axis whose source or destination
      // size is zero collapses to zero length at the source midpoint, and the other axis keeps its
      // full source extent.
      if (srcWidth == 0 || dstWidth == 0) {
        // collapse the width
        width = 0;
        x = srcWidth / 2;
      }
      if (srcHeight == 0 || dstHeight == 0) {
        // collapse the height
        height = 0;
        y = srcHeight / 2;
      }
    }
    return new FitLayout(x, y, width, height);
  }

  /** The value and type that a connection registry matches an entry by. */
  public String value;
  public String type;
}
