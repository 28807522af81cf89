// Stand-in for AndroidAutoSize's me.jessyan.autosize.unit.Subunits (me.jessyan:autosize, not
// served by any registry): which of the rarely used units (pt, in, mm) AutoSize scales.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE,
    PT,
    IN,
    MM
}
