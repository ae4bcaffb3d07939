/*
 * Menu categories with no extra data; each blank-line block starts with a general constant
 * followed by more specific ones, and ordinals follow this declaration order.
 */
package com.elnotra.chinagarden.enumflags;

public enum FoodOrderMenuCategory {
    Starter,
    StarterHouseSpecial,
    StarterAppetizer,
    StarterSoup,
    StarterDimSum,

    Lunch,
    LunchAll,
    LunchVeg,

    Meal,
    MealChowMein,
    MealFriedRice,
    MealLoMein,
    MealChowMeiFun,
    MealEggFooYoung,
    MealSweetSour,
    MealBeef,
    MealPork,
    MealVeg,
    MealChicken,
    MealSeafood,

    Special,
    MealCombo,
    MealWeightWatcher,
    MealChefSpecial,

    Other,
    OtherDrinks,
    OtherSideOrder
}
