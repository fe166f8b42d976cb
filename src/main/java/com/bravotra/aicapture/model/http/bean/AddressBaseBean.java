/*
 * A response holder that extends BaseResp with a list of AddressBean entries, its field names
 * matching the answer's keys. The list starts empty, so reading it before a response fills it
 * gives no entries; setAddress can replace it with null.
 */
package com.bravotra.aicapture.model.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses as the address list call returns them.
 */
public class AddressBaseBean extends BaseResp {
    public List<AddressBean> address = new ArrayList<>();

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * Serializable, so an entry can be written with Java serialization, e.g. into a Bundle.
     */
    public static class AddressBean implements Serializable {
        public int id;
        public String contact_name;
        public String contact_mobile;
        public String address_city;
        public String address_detail;
        /** 1 for the default address. */
        public int is_default;

        public int getId() {
            return id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public String getAddress_city() {
            return address_city;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
