// Stand-in for RoundCorners (com.kproduce.roundcorners), which is published on JitPack only.
// Reads the library's corner attributes from a layout (app:rRadius, app:rTopLeftRadius,
// app:rTopRightRadius, app:rBottomLeftRadius, app:rBottomRightRadius; dimensions or @dimen
// references) and clips the view to those corners through its outline.
package com.kproduce.roundcorners;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

final class RoundHelper {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private RoundHelper() {
    }

    static void init(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        float all = dimension(view, attrs, "rRadius", 0f);
        final float topLeft = dimension(view, attrs, "rTopLeftRadius", all);
        final float topRight = dimension(view, attrs, "rTopRightRadius", all);
        final float bottomRight = dimension(view, attrs, "rBottomRightRadius", all);
        final float bottomLeft = dimension(view, attrs, "rBottomLeftRadius", all);
        if (topLeft <= 0 && topRight <= 0 && bottomRight <= 0 && bottomLeft <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int w = v.getWidth();
                int h = v.getHeight();
                if (topLeft == topRight && topRight == bottomRight && bottomRight == bottomLeft) {
                    outline.setRoundRect(0, 0, w, h, topLeft);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Path path = new Path();
                    path.addRoundRect(new RectF(0, 0, w, h), new float[]{
                            topLeft, topLeft, topRight, topRight,
                            bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
                    outline.setPath(path);
                } else {
                    // Below Android 11, corners of unequal size are all clipped to the largest
                    // radius in this stub, unlike RoundCorners, which draws each corner with its
                    // own radius.
                    outline.setRoundRect(0, 0, w, h, Math.max(Math.max(topLeft, topRight), Math.max(bottomLeft, bottomRight)));
                }
            }
        });
        view.setClipToOutline(true);
    }

    private static float dimension(View view, AttributeSet attrs, String name, float fallback) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            try {
                return view.getResources().getDimension(resId);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        String v = value.trim().toLowerCase();
        int unit;
        String number;
        if (v.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = v.substring(0, v.length() - 3);
        } else if (v.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("px")) {
            unit = TypedValue.COMPLEX_UNIT_PX;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("pt")) {
            unit = TypedValue.COMPLEX_UNIT_PT;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("mm")) {
            unit = TypedValue.COMPLEX_UNIT_MM;
            number = v.substring(0, v.length() - 2);
        } else if (v.endsWith("in")) {
            unit = TypedValue.COMPLEX_UNIT_IN;
            number = v.substring(0, v.length() - 2);
        } else {
            unit = TypedValue.COMPLEX_UNIT_PX;
            number = v;
        }
        try {
            return TypedValue.applyDimension(unit, Float.parseFloat(number), view.getResources().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
