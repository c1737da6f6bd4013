// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the legend. Every
// caller switches it off, so this stand-in keeps the settings and draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
