/*
 * Three float bounds for a ranged item: minimum range, maximum range and a limit.
 */
package com.belletra.jsbc.play.f.shop;

public class RangeConfig {
    public float limit;
    public float minRange;
    public float maxRange;
}
