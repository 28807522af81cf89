// Stand-in for Huawei ScanKit (com.huawei.hms.ml.scan.HmsScan), which is served only by Huawei's repository.
// One decoded code: its text, its format (an HmsScanBase flag) and where it was found in the image.
package com.huawei.hms.ml.scan;

import android.graphics.Point;
import android.graphics.Rect;

public class HmsScan extends HmsScanBase {

    public String originalValue;
    public int scanType;
    public Point[] cornerPoints;

    public HmsScan(String originalValue, int scanType, Point[] cornerPoints) {
        this.originalValue = originalValue;
        this.scanType = scanType;
        this.cornerPoints = cornerPoints;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }

    public Point[] getCornerPoints() {
        return cornerPoints;
    }

    /** The smallest rectangle around the corner points; an empty Rect when there are none. */
    public Rect getBorderRect() {
        Rect rect = new Rect();
        if (cornerPoints == null || cornerPoints.length == 0) {
            return rect;
        }
        rect.set(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
        for (Point p : cornerPoints) {
            rect.union(p.x, p.y);
        }
        return rect;
    }

    @Override
    public String toString() {
        return "HmsScan{originalValue=" + originalValue + ", scanType=" + scanType + "}";
    }
}
