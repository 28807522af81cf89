package com.talnevel.xs.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * The address bubble over the map's centre: once a draw listener is set, it tells it when the
 * bubble is next drawn (laid out with its new text), so the bubble can be turned into a marker
 * bitmap of the right size.
 */
public class MapFixedAddrLinearLayout extends LinearLayout {

    public interface IOnMapFixedAddrLinearLayoutDrawn {
        void firstDrawn();
    }

    private IOnMapFixedAddrLinearLayoutDrawn drawListener;

    public MapFixedAddrLinearLayout(Context context) {
        super(context);
    }

    public MapFixedAddrLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOnMapFixedAddrLinearLayoutDrawn getDrawListener() {
        return drawListener;
    }

    public void setDrawListener(IOnMapFixedAddrLinearLayoutDrawn listener) {
        drawListener = listener;
        if (listener == null) {
            return;
        }
        // A one-shot listener is added on each non-null call, and it removes itself on its first
        // pre-draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                // If the listener was replaced or cleared before the draw, the old one is not
                // called.
                if (drawListener == listener) {
                    listener.firstDrawn();
                }
                // true lets this frame draw as normal.
                return true;
            }
        });
        // Forces a layout and draw pass, so the pre-draw fires even when nothing else changed.
        requestLayout();
        invalidate();
    }
}
