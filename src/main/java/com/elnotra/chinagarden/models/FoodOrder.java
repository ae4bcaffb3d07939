/*
 * Holds one customer order: a list of FoodItem entries plus tip, pickup details, status and
 * running counters. addOrder and Remove are the paths that keep lunchCount, freeItemCount and the
 * stored star balance in Preferences consistent with the list. Editing `order` directly skips that
 * bookkeeping. The class totals prices plus tip, sorts items by menu number, and formats the order
 * as plain text for placing it online.
 */
package com.elnotra.chinagarden.models;

import com.elnotra.chinagarden.Constant;
import com.elnotra.chinagarden.enumflags.FoodItemRice;
import com.elnotra.chinagarden.enumflags.FoodItemSides;
import com.elnotra.chinagarden.enumflags.FoodItemSize;
import com.elnotra.chinagarden.enumflags.FoodOrderStatus;
import com.elnotra.chinagarden.utils.Preferences;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class FoodOrder extends BaseModel {

    public String orderID = "";
    /**
     * Set when the object is created, and set again by the two-argument constructor after the
     * status is assigned.
     */
    public long foodOrderStatusTime = System.currentTimeMillis();
    public FoodOrderStatus foodOrderStatus = FoodOrderStatus.None;
    public long timePlaced = 0;
    public String pickupName = "";
    public String restaurantName = "China Garden";
    public ArrayList<FoodItem> order = new ArrayList<>();
    public String specialInstruction = "";
    public boolean isHere = false;
    public double tip = 0;
    public String fortune = "";
    /**
     * lunchCount counts items whose menu number starts with "L", and freeItemCount counts items
     * priced at zero or below. Both change only through addOrder and Remove.
     */
    public int lunchCount = 0;
    public int freeItemCount = 0;
    /**
     * getOrderOnlineString prints this only for the three "~N minutes" values, so the default
     * "ASAP" produces no time line.
     */
    public String pickupTime = "ASAP";

    public FoodOrder() {
    }

    public FoodOrder(long timePlaced, final FoodOrderStatus foodOrderStatus) {
        this();
        this.foodOrderStatus = foodOrderStatus;
        this.timePlaced = timePlaced;
        this.foodOrderStatusTime = System.currentTimeMillis();
    }

    /**
     * Sums item prices, adds the tip, and clamps the result at zero. For example, items at 8.25
     * and 0 with a tip of 1.75 give 10.0, which getTotalString formats as "10.00".
     */
    public double getTotalDouble() {
        double price = 0;
        for (FoodItem i : this.order) {
            price += i.priceSelected;
        }

        return Math.max(0, price + this.tip);
    }

    public String getTotalString() {
        return new DecimalFormat("0.00").format(getTotalDouble());
    }

    public void Sort() {
        //For proper sorting
        Collections.sort(this.order, (first, second) -> {
            // Each letter code is replaced by a symbol with a chosen ASCII position. '+' and '-'
            // (L, H) sort below the digits, while '[', '\', ']', '^' and '_' (C, W, S, T, D) sort
            // above them. '*' and 'a' are dropped. replace acts on every occurrence, not only the
            // prefix.
            String t1 = first.menuNum.replace("L", "+");
            String t2 = second.menuNum.replace("L", "+");
            t1 = t1.replace("H", "-");
            t2 = t2.replace("H", "-");
            t1 = t1.replace("C", "[");
            t2 = t2.replace("C", "[");
            t1 = t1.replace("W", "\\");
            t2 = t2.replace("W", "\\");
            t1 = t1.replace("S", "]");
            t2 = t2.replace("S", "]");
            t1 = t1.replace("T", "^");
            t2 = t2.replace("T", "^");
            t1 = t1.replace("D", "_");
            t2 = t2.replace("D", "_");
            t1 = t1.replace("*", "");
            t2 = t2.replace("*", "");
            t1 = t1.replace("a", "");
            t2 = t2.replace("a", "");

            if (t1.startsWith("+") || t1.startsWith("-") || t1.startsWith("[") || t1.startsWith("\\") || t1.startsWith("]") || t1.startsWith("^") || t1.startsWith("_")) {

            } else {
                // Keeps the last four characters of "0000"+code, which left-pads short numeric
                // codes. For example, "9" becomes "0009" and "12" becomes "0012", so 9 sorts
                // before 12 in a string comparison.
                t1 = ("0000" + t1).substring(t1.length());
            }

            if (t2.startsWith("+") || t2.startsWith("-") || t2.startsWith("[") || t2.startsWith("\\") || t2.startsWith("]") || t2.startsWith("^") || t2.startsWith("_")) {

            } else {
                t2 = ("0000" + t2).substring(t2.length());
            }

            return t1.compareTo(t2);
        });
    }

    /**
     * Removes only the first item with the same hashID and reverses addOrder's effects. It lowers
     * lunchCount for "L" items, and for free items it lowers freeItemCount and refunds
     * Constant.FREE_REWARDS stars. If no hashID matches, nothing changes.
     */
    public void Remove(final FoodItem f) {

        for (int i = 0; i < this.order.size(); i++) {
            if (this.order.get(i).hashID.equals(f.hashID)) {
                if (this.order.get(i).menuNum.startsWith("L")) {
                    lunchCount--;
                }

                if (this.order.get(i).priceSelected <= 0) {
                    freeItemCount--;
                    Preferences.getInstance().setStars(Preferences.getInstance().getStars() + Constant.FREE_REWARDS);
                }

                this.order.remove(i);
                break;
            }
        }
    }

    public void addOrder(final FoodItem f) {
        if (f.menuNum.startsWith("L")) {
            lunchCount++;
        }

        // A free item spends Constant.FREE_REWARDS stars from the stored balance as soon as it is
        // added. Remove gives them back.
        if (f.priceSelected <= 0) {
            freeItemCount++;
            Preferences.getInstance().setStars(Preferences.getInstance().getStars() - Constant.FREE_REWARDS);
        }

        this.order.add(f);
    }

    public String getOrderOnlineString() {
        StringBuilder order = new StringBuilder();

        // Starts with the saved phone number and a blank line, or with only a newline when no
        // phone number is stored.
        if (Preferences.getInstance().getPhoneNum() != null && Preferences.getInstance().getPhoneNum().length() > 0) {
            order.append("Phone: " + Preferences.getInstance().getPhoneNum() + "\n\n");
        } else {
            order.append("\n");
        }

        if (pickupTime.equals("~30 minutes") || pickupTime.equals("~45 minutes") || pickupTime.equals("~60 minutes")) {
            order.append("--Time: " + pickupTime + "--\n");
        }

        for (FoodItem f : this.order) {
            order.append(f.menuNum);
            order.append(". ");
            order.append(f.name);
            order.append("\n");
            if (f.foodItemSize != FoodItemSize.None) {
                order.append("    -");
                order.append(f.foodItemSize.toString());
                order.append("\n");
            }

            // Rice is printed only when it differs from FriedRice for "L" or "C" items, or from
            // WhiteRice for "W" items. Items with any other prefix never list rice.
            if (f.foodItemRice != FoodItemRice.None) {
                if (f.menuNum.startsWith("L") || f.menuNum.startsWith("C")) {
                    if (f.foodItemRice != FoodItemRice.FriedRice) {
                        order.append("    -");
                        order.append(f.foodItemRice.toString());
                        order.append("\n");
                    }
                } else if (f.menuNum.startsWith("W")) {
                    if (f.foodItemRice != FoodItemRice.WhiteRice) {
                        order.append("    -");
                        order.append(f.foodItemRice.toString());
                        order.append("\n");
                    }
                }
            }

            // Sides are printed unless they are None or EggRoll.
            if (f.foodItemSides != FoodItemSides.None && f.foodItemSides != FoodItemSides.EggRoll) {
                order.append("    -");
                order.append(f.foodItemSides.toString());
                order.append("\n");
            }

            if (f.specialInstruction.length() > 0) {
                order.append("    -");
                order.append(f.specialInstruction);
                order.append("\n");
            }

            order.append("    -");
            order.append(f.getPriceString());
            order.append("\n");
        }
        // The tip is appended as a raw double, so a tip of 2 prints as "Tipped: 2.0" rather than
        // in currency format.
        order.append("\n").append("Tipped: " + this.tip);
        return order.toString();
    }
}
