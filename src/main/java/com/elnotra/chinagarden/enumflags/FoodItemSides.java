/*
 * Side choices for a food item, each mapped to the label toString returns in place of the constant
 * name, so EggdropSoup prints as Eggdrop Soup.
 */
package com.elnotra.chinagarden.enumflags;

public enum FoodItemSides {
    None("None"),
    EggRoll("Egg Roll"),
    WontonSoup("Wonton Soup"),
    EggdropSoup("Eggdrop Soup"),
    CheeseWonton("Cheese Wonton"),
    CanSoda("Can Soda"),
    Plain("Plain"),
    FrenchFries("French Fries"),
    FriedRice("Fried Rice"),
    BeefFriedRice("Beef Fried Rice"),
    ShrimpFriedRice("Shrimp Fried Rice");

    private String value;

    FoodItemSides(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
