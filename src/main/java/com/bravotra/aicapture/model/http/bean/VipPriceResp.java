/*
 * Carries a VIP price response: top-level year and forever prices plus a list of VipPrice entries.
 * Each entry has its own year and forever prices, a list of channel strings, a version_ode number
 * and an open flag. The list is reached through getPriceList and setPriceList rather than
 * accessors named after price_list. Nothing here selects among entries; unset int prices stay 0
 * and unset lists stay null.
 */
package com.bravotra.aicapture.model.http.bean;

import java.util.ArrayList;

public class VipPriceResp {

    public int forever_price;

    public ArrayList<VipPrice> price_list;

    public int year_price;

    public int getForever_price() {
        return forever_price;
    }

    public ArrayList<VipPrice> getPriceList() {
        return price_list;
    }

    public int getYear_price() {
        return year_price;
    }

    public void setForever_price(int forever_price) {
        this.forever_price = forever_price;
    }

    public void setPriceList(ArrayList<VipPrice> price_list) {
        this.price_list = price_list;
    }

    public void setYear_price(int year_price) {
        this.year_price = year_price;
    }

    /**
     * One entry of price_list; its prices are separate fields from the outer year_price and
     * forever_price, and nothing in this class relates the two.
     */
    public static class VipPrice {

        public ArrayList<String> channels;

        public int forever_price;

        public boolean open;

        public int version_ode;

        public int year_price;

        public ArrayList<String> getChannels() {
            return channels;
        }

        public int getForever_price() {
            return forever_price;
        }

        public int getVersion_ode() {
            return version_ode;
        }

        public int getYear_price() {
            return year_price;
        }

        public boolean isOpen() {
            return open;
        }

        public void setChannels(ArrayList<String> channels) {
            this.channels = channels;
        }

        public void setForever_price(int forever_price) {
            this.forever_price = forever_price;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setVersion_ode(int version_ode) {
            this.version_ode = version_ode;
        }

        public void setYear_price(int year_price) {
            this.year_price = year_price;
        }
    }
}
