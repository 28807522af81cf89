// Stand-in for AndroidAutoSize's me.jessyan.autosize.unit.UnitsManager (me.jessyan:autosize, not
// served by any registry): which units AutoSize rewrites in DisplayMetrics.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private boolean supportDP = true;
    private boolean supportSP = true;
    private Subunits supportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public boolean isSupportDP() {
        return supportDP;
    }

    public boolean isSupportSP() {
        return supportSP;
    }

    public Subunits getSupportSubunits() {
        return supportSubunits;
    }

    /**
     * This stub's setter returns nothing, unlike the library's, which returns this UnitsManager so
     * that calls can be chained.
     */
    public void setSupportSubunits(Subunits supportSubunits) {
        if (supportSubunits == null) {
            throw new NullPointerException("supportSubunits == null");
        }
        this.supportSubunits = supportSubunits;
    }
}
