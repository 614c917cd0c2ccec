/*
 * Fills the config table with fixed entries: keys 1 and 2 hold RangeConfig values, 3 and 9 hold
 * BoostConfig, and 7 and 8 hold DurationConfig.
 */
package com.belletra.jsbc.play.f.shop;

public class DefaultConfigTable extends ConfigTable {
    @Override
    protected void init() {
        RangeConfig missileRange = new RangeConfig();
        missileRange.minRange = 600.0F;
        missileRange.maxRange = 2400.0F;
        missileRange.limit = 3000.0F;
        // Missile reads key 1 and passes minRange and maxRange to its MoveComponent, giving it 600
        // to 2400.
        table.put(1, missileRange);

        RangeConfig towRange = new RangeConfig();
        towRange.minRange = 600.0F;
        towRange.maxRange = 2000.0F;
        towRange.limit = 2000.0F;
        table.put(2, towRange);

        BoostConfig boostRange = new BoostConfig();
        boostRange.duration = 2000;
        boostRange.scale = 1.5F;
        table.put(3, boostRange);

        BoostConfig bigBoostRange = new BoostConfig();
        bigBoostRange.duration = 10000;
        bigBoostRange.scale = 1.5F;
        // Same 1.5 scale as key 3 but five times the duration: 10000 against 2000.
        table.put(9, bigBoostRange);

        DurationConfig extraTime = new DurationConfig();
        extraTime.duration = 40000;
        table.put(7, extraTime);

        DurationConfig attractGold = new DurationConfig();
        attractGold.duration = 20000;
        table.put(8, attractGold);
    }
}
