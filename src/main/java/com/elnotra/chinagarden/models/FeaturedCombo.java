/*
 * Groups a titled set of food items and reports their combined selected price.
 */
package com.elnotra.chinagarden.models;

public class FeaturedCombo {

    public FoodItem[] foodItems = new FoodItem[0];
    public String title = "";

    //region Constructors
    public FeaturedCombo(){

    }

    public FeaturedCombo(String title, FoodItem... args){
        this();
        this.title = title;
        foodItems = args;
    }
    //endregion

    //region Helper Methods
    public float totalPrice() {
        // Adds up each item's priceSelected, so 8.50 and 2.25 give 10.75. An empty combo gives 0.
        float price = 0;

        for (FoodItem item : foodItems) {
            price += item.priceSelected;
        }

        return price;
    }
    //endregion
}
