/*
 * Price package response whose payload sits under the JSON key "package". PackageDTO holds a list
 * of PaypacklistDTO entries, each a packpack string and a boxed Float price, plus two string
 * lists, pricelist and pricelistdes.
 */
package com.bravotra.aicapture.model.http.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagePriceBean extends BaseResp {

    /**
     * "package" is a Java keyword, so Gson maps that JSON key onto packageX; without the
     * annotation Gson would look for "packageX" and leave the field null.
     */
    @SerializedName("package")
    public PackageDTO packageX;

    public PackageDTO getPackageX() {
        return packageX;
    }

    public void setPackageX(PackageDTO packageX) {
        this.packageX = packageX;
    }

    public static class PackageDTO {
        public List<PaypacklistDTO> paypacklist;
        public List<String> pricelist;
        public List<String> pricelistdes;

        public List<PaypacklistDTO> getPaypacklist() {
            return paypacklist;
        }

        public void setPaypacklist(List<PaypacklistDTO> paypacklist) {
            this.paypacklist = paypacklist;
        }

        public List<String> getPricelist() {
            return pricelist;
        }

        public void setPricelist(List<String> pricelist) {
            this.pricelist = pricelist;
        }

        public List<String> getPricelistdes() {
            return pricelistdes;
        }

        public void setPricelistdes(List<String> pricelistdes) {
            this.pricelistdes = pricelistdes;
        }

        public static class PaypacklistDTO {

            public String packpack;
            /**
             * Boxed Float, so a missing price stays null rather than 0, and callers that unbox it
             * must check for null first.
             */
            public Float price;

            public String getPackpack() {
                return packpack;
            }

            public void setPackpack(String packpack) {
                this.packpack = packpack;
            }

            public Float getPrice() {
                return price;
            }

            public void setPrice(Float price) {
                this.price = price;
            }
        }
    }
}
