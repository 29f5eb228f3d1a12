// Stand-in for MPAndroidChart written for this app, not the library: the app only switches the
// legend off, and this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
