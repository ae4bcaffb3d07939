/*
 * Size or menu-type choices for a food item; toString returns the display label, so Combo prints
 * as Combination.
 */
package com.elnotra.chinagarden.enumflags;

public enum FoodItemSize {
    None("None"),
    Small("Small"),
    Large("Large"),
    Lunch("Lunch"),
    Combo("Combination"),
    ChefSpecial("Chef's Special"),
    WeightWatcher("Weight Watcher");

    private String value;

    FoodItemSize(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
