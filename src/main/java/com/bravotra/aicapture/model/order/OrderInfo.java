/*
 * Holds an order list response made of an order count, a page count and a list of orders. Each
 * order can carry optional express, address and photo details. It extends BaseResp, so any fields
 * that class declares travel alongside these. Each nested bean exposes its data both as public
 * fields and as getter/setter pairs that read and write the same fields with no checks. The only
 * computed value is the VIP original price in OrderlistBean.getAmountOrigin; everything else comes
 * back exactly as stored.
 */
package com.bravotra.aicapture.model.order;

import com.bravotra.aicapture.model.http.bean.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo extends BaseResp {

    /**
     * ordercount and pagecount are stored as given and never checked against orderlist.size(), so
     * nothing here keeps the three in step.
     */
    public int ordercount;
    public int pagecount;
    /**
     * Starts as an empty list, so getOrderlist returns non-null on a fresh instance; setOrderlist
     * stores whatever reference it is given, including null, without copying it.
     */
    public List<OrderlistBean> orderlist = new ArrayList<>();

    public int getOrdercount() {
        return ordercount;
    }

    /**
     * Returns the held list itself, so adding or removing through it changes this object's
     * contents.
     */
    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    /**
     * One order. amount is the paid amount, and order_vip and is_overdue are int flags; only
     * order_vip is interpreted here, through isOrder_vip.
     */
    public static class OrderlistBean {

        public String orderno;
        public String paymethod;
        public String softname;
        public int status;
        /**
         * Explicitly 0, the same as Java's default for an int, so a bean whose value is never set
         * reads 0.
         */
        public int is_overdue = 0;
        /**
         * A float, so amounts such as 9.9 are not held exactly; this matters for the remainder
         * test in getAmountOrigin.
         */
        public float amount;
        public int ordertime;
        public int paytime;
        public int productid;
        public int order_type;
        public int order_vip;
        public String photo_image;
        /**
         * A String here but an int in PhotosBean, so this value cannot be passed between the two
         * without conversion.
         */
        public String photo_spec;
        public String photo_bk;
        public ExpressBean express;
        public AddressBean address;
        public List<PhotosBean> photos;

        public AddressBean getAddress() {
            return address;
        }

        public float getAmount() {
            return amount;
        }

        // VIP orders show a higher original price than the amount paid
        public float getAmountOrigin() {
            // A VIP amount that is a whole multiple of 5 gets 5 added, and any other amount gets
            // 7. For example, 20 has remainder 0 and gives 25, 18 has remainder 3 and gives 25,
            // and 0 gives 5. A fractional amount such as 19.9 almost never leaves an exact float
            // remainder of 0, so it takes the +7 branch and gives about 26.9.
            if (isOrder_vip()) {
                return 0 == (amount % 5) ? amount + 5 : amount + 7;
            } else {
                // Non-VIP orders, meaning any order_vip other than 1, get amount back unchanged.
                return amount;
            }
        }

        public ExpressBean getExpress() {
            return express;
        }

        public int getIs_overdue() {
            return is_overdue;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getOrderno() {
            return orderno;
        }

        public int getOrdertime() {
            return ordertime;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public int getPaytime() {
            return paytime;
        }

        public String getPhoto_bk() {
            return photo_bk;
        }

        public String getPhoto_image() {
            return photo_image;
        }

        public String getPhoto_spec() {
            return photo_spec;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public int getProductid() {
            return productid;
        }

        public String getSoftname() {
            return softname;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Only the exact value 1 counts as VIP; 0, 2 or a negative value all read as non-VIP.
         */
        public boolean isOrder_vip() {
            return 1 == order_vip;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        public void setIs_overdue(int is_overdue) {
            this.is_overdue = is_overdue;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        /**
         * Stores the raw int. isOrder_vip and getAmountOrigin read it again on every call, so no
         * derived VIP state needs refreshing after a change.
         */
        public void setOrder_vip(int order_vip) {
            this.order_vip = order_vip;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public void setOrdertime(int ordertime) {
            this.ordertime = ordertime;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public void setPaytime(int paytime) {
            this.paytime = paytime;
        }

        public void setPhoto_bk(String photo_bk) {
            this.photo_bk = photo_bk;
        }

        public void setPhoto_image(String photo_image) {
            this.photo_image = photo_image;
        }

        public void setPhoto_spec(String photo_spec) {
            this.photo_spec = photo_spec;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public void setSoftname(String softname) {
            this.softname = softname;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Joins every field into one string; express, address and each entry of photos print
            // in Object's default class-name-and-hash form because those beans declare no
            // toString, and null references print as null.
            return "OrderlistBean{" +
                    "orderno='" + orderno + '\'' +
                    ", paymethod='" + paymethod + '\'' +
                    ", softname='" + softname + '\'' +
                    ", status=" + status +
                    ", is_overdue=" + is_overdue +
                    ", amount=" + amount +
                    ", ordertime=" + ordertime +
                    ", paytime=" + paytime +
                    ", productid=" + productid +
                    ", order_type=" + order_type +
                    ", order_vip=" + order_vip +
                    ", photo_image='" + photo_image + '\'' +
                    ", photo_spec='" + photo_spec + '\'' +
                    ", photo_bk='" + photo_bk + '\'' +
                    ", express=" + express +
                    ", address=" + address +
                    ", photos=" + photos +
                    '}';
        }

        /**
         * Address and contact strings for an order, stored as given with no format or emptiness
         * checks.
         */
        public static class AddressBean {

            public String address_city;
            public String address_detail;
            public String contact_mobile;
            public String contact_name;

            public String getAddress_city() {
                return address_city;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public String getContact_name() {
                return contact_name;
            }

            public void setAddress_city(String address_city) {
                this.address_city = address_city;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }
        }

        /**
         * Express record for an order; express_status and express_time are raw ints that nothing
         * in this class interprets.
         */
        public static class ExpressBean {
            public String express_name;
            public String express_no;
            public int express_status;
            public int express_time;

            public String getExpress_name() {
                return express_name;
            }

            public String getExpress_no() {
                return express_no;
            }

            public int getExpress_status() {
                return express_status;
            }

            public int getExpress_time() {
                return express_time;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public void setExpress_no(String express_no) {
                this.express_no = express_no;
            }

            public void setExpress_status(int express_status) {
                this.express_status = express_status;
            }

            public void setExpress_time(int express_time) {
                this.express_time = express_time;
            }
        }

        /**
         * One photo within an order. Its photo_spec is an int, unlike the String field of the same
         * name on OrderlistBean, while photo_bk and photo_image are strings in both.
         */
        public static class PhotosBean {
            public String photo_bk;
            public int photo_bk_type;
            public int photo_clothes;
            /**
             * photo_height and photo_width are plain ints with no range or unit checks; 0 is the
             * default when unset.
             */
            public int photo_height;
            public String photo_id;
            public String photo_image;
            public String photo_name;
            public int photo_print;
            public int photo_spec;
            public int photo_width;

            public String getPhoto_bk() {
                return photo_bk;
            }

            public int getPhoto_bk_type() {
                return photo_bk_type;
            }

            public int getPhoto_clothes() {
                return photo_clothes;
            }

            public int getPhoto_height() {
                return photo_height;
            }

            public String getPhoto_id() {
                return photo_id;
            }

            public String getPhoto_image() {
                return photo_image;
            }

            public String getPhoto_name() {
                return photo_name;
            }

            public int getPhoto_print() {
                return photo_print;
            }

            public int getPhoto_spec() {
                return photo_spec;
            }

            public int getPhoto_width() {
                return photo_width;
            }

            public void setPhoto_bk(String photo_bk) {
                this.photo_bk = photo_bk;
            }

            public void setPhoto_bk_type(int photo_bk_type) {
                this.photo_bk_type = photo_bk_type;
            }

            public void setPhoto_clothes(int photo_clothes) {
                this.photo_clothes = photo_clothes;
            }

            public void setPhoto_height(int photo_height) {
                this.photo_height = photo_height;
            }

            public void setPhoto_id(String photo_id) {
                this.photo_id = photo_id;
            }

            public void setPhoto_image(String photo_image) {
                this.photo_image = photo_image;
            }

            public void setPhoto_name(String photo_name) {
                this.photo_name = photo_name;
            }

            public void setPhoto_print(int photo_print) {
                this.photo_print = photo_print;
            }

            public void setPhoto_spec(int photo_spec) {
                this.photo_spec = photo_spec;
            }

            public void setPhoto_width(int photo_width) {
                this.photo_width = photo_width;
            }
        }
    }
}
