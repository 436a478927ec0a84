/*
 * View group that stacks up to three views: a center view filling the whole area and optional top
 * and bottom bars laid over it at full width. The setters only store the views and bar heights;
 * each layout pass attaches the views if needed, measures and places them, and caps each bar's
 * height at the layout height. Center is handled before the bars, so on a first pass it is added
 * first and the bars are drawn over it.
 */
package org.pellevia.game.common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TopBottomLayout extends ViewGroup {
    View center;
    
    View top;
    int topHeight;
    
    View bottom;
    int bottomHeight;
    
    public TopBottomLayout(final Context context) {
        super(context);
    }

    public void setTopHeight(final int h) {
        topHeight = h;
    }
    
    public void setTop(final View v) {
        top = v;
    }
    
    public void setBottomHeight(final int h) {
        bottomHeight = h;
    }
    
    public void setCenter(final View v) {
        center = v;
    }

    public void setBottom(final View v) {
        bottom = v;
    }
    
    @Override
    protected void onLayout(
            final boolean changed,
            final int left, final int top, final int right, final int bottom) {
        Log.d("onLayout", ""+left+","+top+","+right+","+bottom);
        // Children are placed from 0,0 in this view's own coordinates, so only the width and
        // height of the bounds are used.
        int fullWidth = right-left, fullHeight = bottom-top;
        
        if (center != null) {
            final int centerWidth = fullWidth;
            final int centerHeight = fullHeight;
            // addViewInLayout attaches the view without requesting another layout, and the parent
            // check limits it to the first pass.
            if (center.getParent() != this) addViewInLayout(center, -1, new LayoutParams(centerWidth, centerHeight));
            center.measure(centerWidth, centerHeight);
            center.layout(0, 0, centerWidth, centerHeight);
        }
        
        if (this.top != null) {
            // Example: a layout 60 px tall with topHeight 100 gets a 60 px bar, while an 800 px
            // layout keeps the bar at 100 px.
            final int barHeight;
            
            // a bar is never taller than the layout
            if (fullHeight > topHeight) {
                barHeight = topHeight;
            } else {
                barHeight = fullHeight;
            }
            
            final int topY = 0;
            final int barWidth = fullWidth;
            if (this.top.getParent() != this) addViewInLayout(this.top, -1, new LayoutParams(barWidth, barHeight));
            this.top.measure(barWidth, barHeight);
            this.top.layout(0, topY, barWidth, barHeight);
        }
        
        if (this.bottom != null) {
            final int barHeight;
            
            // a bar is never taller than the layout
            if (fullHeight > bottomHeight) {
                barHeight = bottomHeight;
            } else {
                barHeight = fullHeight;
            }
            
            // Example: fullHeight 800 and bottomHeight 100 place the bar from y 700 to 800.
            final int bottomY = fullHeight - barHeight;
            final int bottomWidth = fullWidth;
            if (this.bottom.getParent() != this) addViewInLayout(this.bottom, -1, new LayoutParams(bottomWidth, barHeight));
            this.bottom.measure(bottomWidth, barHeight);
            this.bottom.layout(0, bottomY, bottomWidth, bottomY + barHeight);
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
