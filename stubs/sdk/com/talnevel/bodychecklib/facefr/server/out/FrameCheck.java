// Stand-in for the app maker's liveness module com.talnevel.bodychecklib (not in the repository; it needs a camera and a liveness engine).
// Measures camera frames on a 32×32 grey grid: brightness, contrast, sharpness and how much two
// frames differ. The managers decide only from these numbers.
package com.talnevel.bodychecklib.facefr.server.out;

import android.graphics.Bitmap;
import android.graphics.Color;

final class FrameCheck {

    static final int GRID = 32;

    private FrameCheck() {
    }

    /** Mean luminance (0-255) of each grid cell, from up to 4×4 samples per cell. */
    static int[] grey(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] grey = new int[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int x0 = gx * w / GRID;
                int x1 = Math.max(x0 + 1, (gx + 1) * w / GRID);
                int y0 = gy * h / GRID;
                int y1 = Math.max(y0 + 1, (gy + 1) * h / GRID);
                int stepX = Math.max(1, (x1 - x0) / 4);
                int stepY = Math.max(1, (y1 - y0) / 4);
                long sum = 0;
                int n = 0;
                for (int y = y0; y < y1 && y < h; y += stepY) {
                    for (int x = x0; x < x1 && x < w; x += stepX) {
                        int c = bitmap.getPixel(x, y);
                        sum += (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                        n++;
                    }
                }
                grey[gy * GRID + gx] = n == 0 ? 0 : (int) (sum / n);
            }
        }
        return grey;
    }

    static double mean(int[] grey) {
        long sum = 0;
        for (int v : grey) {
            sum += v;
        }
        return (double) sum / grey.length;
    }

    static double contrast(int[] grey) {
        double mean = mean(grey);
        double sq = 0;
        for (int v : grey) {
            sq += (v - mean) * (v - mean);
        }
        return Math.sqrt(sq / grey.length);
    }

    /** Mean difference between neighbouring cells. */
    static double sharpness(int[] grey) {
        long sum = 0;
        int n = 0;
        for (int y = 0; y < GRID; y++) {
            for (int x = 0; x < GRID; x++) {
                int v = grey[y * GRID + x];
                if (x + 1 < GRID) {
                    sum += Math.abs(v - grey[y * GRID + x + 1]);
                    n++;
                }
                if (y + 1 < GRID) {
                    sum += Math.abs(v - grey[(y + 1) * GRID + x]);
                    n++;
                }
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    /** Mean per-cell difference of two frames (0-255). */
    static double difference(int[] a, int[] b) {
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += Math.abs(a[i] - b[i]);
        }
        return (double) sum / a.length;
    }

    /** Why the frame cannot be used, or null when it can. */
    static String problem(int[] grey) {
        double mean = mean(grey);
        if (mean < 40) {
            return "光线太暗";
        }
        if (mean > 220) {
            return "光线太亮";
        }
        if (contrast(grey) < 12) {
            return "画面中没有人脸";
        }
        return null;
    }
}
