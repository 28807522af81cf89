// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (me.jessyan:autosize, not
// served by any registry). Rewrites a Resources' DisplayMetrics so that the design size (in dp)
// spans the screen, as AutoSize does: density/densityDpi when dp is supported, scaledDensity when
// sp is supported, xdpi for the chosen subunit (pt, in, mm).
// The app declares no design_width_in_dp meta-data, so the global design width here is the
// screen's own width in dp: the global conversion restores the original scale.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.initFrom(resources.getDisplayMetrics());
        // This always scales by width; the library picks width or height from
        // AutoSizeConfig.isBaseOnWidth.
        autoConvertDensity(resources, config.screenWidth / config.initDensity, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        config.initFrom(metrics);
        if (sizeInDp <= 0) {
            return;
        }
        int screenSize = isBaseOnWidth ? config.screenWidth : config.screenHeight;
        float targetDensity = screenSize / sizeInDp;
        float targetScaledDensity = targetDensity * (config.initScaledDensity / config.initDensity);
        int targetDensityDpi = (int) (targetDensity * 160);
        float targetXdpi = screenSize / sizeInDp;

        UnitsManager units = config.getUnitsManager();
        if (units.isSupportDP()) {
            metrics.density = targetDensity;
            metrics.densityDpi = targetDensityDpi;
        }
        if (units.isSupportSP()) {
            metrics.scaledDensity = targetScaledDensity;
        }
        switch (units.getSupportSubunits()) {
            case PT:
                metrics.xdpi = targetXdpi * 72f;
                break;
            case IN:
                metrics.xdpi = targetXdpi;
                break;
            case MM:
                metrics.xdpi = targetXdpi * 25.4f;
                break;
            case NONE:
            default:
                break;
        }
    }
}
