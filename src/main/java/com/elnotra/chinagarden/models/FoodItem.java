/*
 * Holds one menu item, which is its price options plus the chosen size, rice, sides, spice level
 * and special instructions, and persists through a DBFlow BaseModel. The menu constructors take a
 * menu number, price list and name along with optional choices. Each one selects the first price
 * and gives the instance a random hashID. The copy constructor carries choices over and can add a
 * brown rice surcharge. The price methods format values with two decimals.
 */
package com.elnotra.chinagarden.models;

import android.graphics.Bitmap;

import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodItemSpicy;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.DecimalFormat;
import java.util.Random;

public class FoodItem extends BaseModel {

    public int id;

    public String orderID = "";
    /**
     * This is the price in effect for the item. The menu constructors start it at prices[0].
     */
    public double priceSelected = 0;
    /**
     * The menu constructors read prices[0], so a passed array must not be empty. The array is
     * stored as given, so copies share it.
     */
    public double[] prices = new double[1];
    public String menuNum = "";
    public String name = "";
    public FoodItemSize foodItemSize = FoodItemSize.Large;
    public FoodItemRice foodItemRice = FoodItemRice.FriedRice;
    public FoodItemSides foodItemSides = FoodItemSides.None;
    public FoodItemSpicy foodItemSpicy = FoodItemSpicy.None;
    public String foodDescription = "";
    public Bitmap Image = null;
    public String specialInstruction = "";
    public int ImageResourceID = 0;
    /**
     * Holds 16 random printable characters and is set again by every constructor.
     */
    public String hashID;



    //region Constructors
    public FoodItem() {
        generateHashCode();
    }

    public FoodItem(String menu, double[] price, String foodName) {
        this();
        menuNum = menu;
        prices = price;
        name = foodName;
        priceSelected = prices[0];
    }

    /**
     * id and ImageResourceID are not copied. hashID is copied and then replaced by
     * generateHashCode, so the copy gets its own hashID. With brown rice and the flag set, 7.95
     * becomes 8.95.
     */
    public FoodItem(FoodItem foodItem, boolean calculateRicePreference){
        orderID = foodItem.orderID;
        priceSelected = foodItem.priceSelected;
        prices = foodItem.prices;
        menuNum = foodItem.menuNum;
        name = foodItem.name;
        foodItemSize = foodItem.foodItemSize;
        foodItemRice = foodItem.foodItemRice;
        foodItemSides = foodItem.foodItemSides;
        foodItemSpicy = foodItem.foodItemSpicy;
        foodDescription = foodItem.foodDescription;
        Image = foodItem.Image;
        specialInstruction = foodItem.specialInstruction;
        hashID = foodItem.hashID;

        generateHashCode();

        if (foodItemRice == FoodItemRice.BrownRice && calculateRicePreference){
            priceSelected = priceSelected + 1;
        }
    }

    public FoodItem(String menu, double[] price, String foodName, FoodItemRice rice, FoodItemSpicy spicy) {
        this();
        menuNum = menu;
        prices = price;
        name = foodName;
        foodItemRice = rice;
        foodItemSpicy = spicy;
        priceSelected = prices[0];
    }

    public FoodItem(String menu, double[] price, String foodName, FoodItemRice rice, FoodItemSpicy spicy, FoodItemSize size) {
        this();
        menuNum = menu;
        prices = price;
        name = foodName;
        foodItemRice = rice;
        foodItemSpicy = spicy;
        foodItemSize = size;
        priceSelected = prices[0];
    }

    public FoodItem(String menu, double[] price, String foodName, FoodItemRice rice, FoodItemSpicy spicy, FoodItemSize size, FoodItemSides sides) {
        this();
        menuNum = menu;
        prices = price;
        name = foodName;
        foodItemRice = rice;
        foodItemSpicy = spicy;
        foodItemSize = size;
        foodItemSides = sides;
        priceSelected = prices[0];
    }

    public FoodItem(String menu, double[] price, String foodName, String description,
                    FoodItemRice rice, FoodItemSpicy spicy) {
        this();
        menuNum = menu;
        prices = price;
        name = foodName;
        foodDescription = description;
        foodItemRice = rice;
        foodItemSpicy = spicy;
        priceSelected = prices[0];

    }
    //endregion

    public void generateHashCode() {

        // Each of the 16 passes (i from 0 to 15) prepends one character with code 33 plus a value
        // from 0 to 92, which covers '!' through '}'. The result is random but not checked for
        // uniqueness.
        Random rnd = new Random();
        hashID = "";
        for (int i = 0; i <= 15; i++) {
            hashID = (char) (33 + rnd.nextInt(93)) + hashID;
        }
    }

    //region Price Calculation

    public String getPriceString() {
        return new DecimalFormat("0.00").format(priceSelected);
    }
    public String getBrownRicePriceString() {
        // Shows the price with the one-unit brown rice surcharge without changing priceSelected,
        // so 7.95 is shown as "8.95".
        return new DecimalFormat("0.00").format(priceSelected + 1);
    }
    public String getPriceString(int i) {
        DecimalFormat mDF = new DecimalFormat("0.00");
        // An index past the end falls back to the first price. With two prices, i = 3 formats
        // prices[0].
        if (i >= prices.length) {
            return mDF.format(prices[0]);
        } else {

            return mDF.format(prices[i]);
        }
    }
    //endregion
}
