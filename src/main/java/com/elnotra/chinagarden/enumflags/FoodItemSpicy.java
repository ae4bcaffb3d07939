/*
 * Spice levels for a food item; toString returns a label equal to each constant's name.
 */
package com.elnotra.chinagarden.enumflags;

public enum FoodItemSpicy {
    None("None"),
    Spicy("Spicy"),
    xSpicy("xSpicy"),
    xxxSpicy("xxxSpicy");

    private String value;

    FoodItemSpicy(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
