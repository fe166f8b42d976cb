/*
 * Holds one print entry of a cart: selection and visibility flags, the background colour as a
 * label and an index, the print count, four image maps, the ID size, and a per-print price and
 * title.
 */
package com.braviro.app.data.cart;

import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.LinkedHashMap;

public class CartPrintItem {
    public boolean isSelected = false;

    public boolean isVisible = true;

    /**
     * The label and the index are separate fields, and nothing here keeps them consistent when one
     * changes.
     */
    public String currentBgColor = "白";

    public int currentBgColorIndex = 0;

    public int printCount = 1;

    public LinkedHashMap<String, String> images;

    public LinkedHashMap<String, String> composeImages;

    public LinkedHashMap<String, String> dressingImages;

    public LinkedHashMap<String, String> dressingComposeImages;

    public IDSize idSize;

    public int pdCount;
    /** The price of one print of this item, and its title (copied to the items the colour dialog adds). */
    public float price;
    public String title;

    @Override
    public String toString() {
        // The printed labels differ from the field names, origin always prints as null, and price
        // and title are left out.
        return "CartPrintItem{" +
                "isZNTJ=" + isSelected +
                ", isZZFW=" + isVisible +
                ", currentBgColor='" + currentBgColor + '\'' +
                ", currentBgColorIndext=" + currentBgColorIndex +
                ", printCount=" + printCount +
                ", images=" + images +
                ", composeImages=" + composeImages +
                ", dressingImages=" + dressingImages +
                ", dressingComposeImages=" + dressingComposeImages +
                ", idSize=" + idSize +
                ", origin='" + (String) null + '\'' +
                ", pdCount=" + pdCount +
                '}';
    }
}
