/*
 * Timed boost setting: an inherited duration plus a float scale factor.
 */
package com.belletra.jsbc.play.f.shop;

public class BoostConfig extends DurationConfig {
    public float scale;
}
