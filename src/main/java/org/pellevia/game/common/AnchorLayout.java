/*
 * View group that holds one child at a declared size and, on each layout pass, places it inside
 * its own bounds. The child's rectangle comes from the layout area and the declared size, through
 * Rect2.fitInside when autoFit is on and Rect2.letterbox otherwise, and the result is kept so
 * getBounds can report it.
 */
package org.pellevia.game.common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.pellevia.game.geom.Rect2;

public class AnchorLayout extends ViewGroup {
  View child;
  int childWidth;
  int childHeight;
  Rect2 area;
  Rect2 fitted;
  boolean autoFit;

  public AnchorLayout(final Context context) {
    super(context);
  }

  /**
   * Null until the first onLayout.
   */
  public Rect2 getBounds() {
    return fitted;
  }

  /**
   * Only records the view and its declared size; the view is attached during the next onLayout.
   */
  public void setChild(final View v, final int w, final int h) {
    child = v;
    childWidth = w;
    childHeight = h;
  }

  public void setAutoFit(final boolean autofit) {
    autoFit = autofit;
  }

  @Override
  protected void onLayout(
      final boolean changed,
      final int left, final int top, final int right, final int bottom) {
    Log.d("onLayout", "" + left + "," + top + "," + right + "," + bottom);
    // The area is rebuilt from the current bounds on every pass, so a size change refits the
    // child.
    area = new Rect2(left, top, right - left, bottom - top);
    if (autoFit) {
      fitted = area.fitInside(childWidth, childHeight);
    } else {
      fitted = area.letterbox(childWidth, childHeight);
    }
    if (child != null) {
      // Added on the first pass only: addViewInLayout does not check for a child already here.
      if (child.getParent() != this) addViewInLayout(child, -1, new android.view.ViewGroup.LayoutParams(fitted.width, fitted.height));
      child.measure(fitted.width, fitted.height);
      child.layout(fitted.x, fitted.y, fitted.x + fitted.width, fitted.y + fitted.height); 
    }
  }

  private int measuredWidth;
  private int measuredHeight;
  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measuredWidth = widthMeasureSpec;
    measuredHeight = heightMeasureSpec;
  }
}
