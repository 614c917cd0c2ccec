/*
 * Holds a single long duration, which BoostConfig reuses and the timed entries store as they are.
 */
package com.belletra.jsbc.play.f.shop;

public class DurationConfig {
    public long duration;
}
