// Stand-in for the shizhefei indicator's Indicator under its obfuscated name (same interface).
package com.shizhefei.view.indicator;

public interface a_2 extends Indicator {
}
