// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (me.jessyan:autosize, not
// served by any registry). Holds the UnitsManager and the display's original metrics, which are
// taken from the first Resources that AutoSizeCompat converts (the library reads them at start-up
// through its own ContentProvider).
package me.jessyan.autosize;

import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private boolean initialized;
    float initDensity;
    float initScaledDensity;
    int screenWidth;
    int screenHeight;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    /** Records the unconverted metrics once. */
    synchronized void initFrom(DisplayMetrics metrics) {
        if (initialized) {
            return;
        }
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initialized = true;
    }
}
