/*
 * Rice choices for a food item, each with the display text toString returns; the brown rice label
 * includes its surcharge.
 */
package com.elnotra.chinagarden.enumflags;

public enum FoodItemRice {
    None("None"),
    FriedRice("Fried Rice"),
    WhiteRice("White Rice"),
    BrownRice("Brown Rice (+1.00)");

    private String value;

    FoodItemRice(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
