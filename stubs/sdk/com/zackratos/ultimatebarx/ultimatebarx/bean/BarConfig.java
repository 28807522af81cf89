// Stand-in for UltimateBarX's com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig (not served by
// any registry): how one system bar (status or navigation) looks.
// fitWindow true: the content stays clear of the bar; false: it runs under the bar.
// light true: dark icons on the bar. The colour is a colour resource, or transparent when none.
package com.zackratos.ultimatebarx.ultimatebarx.bean;

public class BarConfig {
    private boolean fitWindow = true;
    private int colorRes;
    private boolean light;

    public static BarConfig newInstance() {
        return new BarConfig();
    }

    public BarConfig fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    public BarConfig colorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public BarConfig light(boolean light) {
        this.light = light;
        return this;
    }

    /** Clears the colour: the bar shows what lies under it. */
    public BarConfig transparent() {
        this.colorRes = 0;
        return this;
    }

    public boolean isFitWindow() {
        return fitWindow;
    }

    /** 0 when the bar is transparent. */
    public int getColorRes() {
        return colorRes;
    }

    public boolean isLight() {
        return light;
    }

    public void update(BarConfig other) {
        fitWindow = other.fitWindow;
        colorRes = other.colorRes;
        light = other.light;
    }
}
