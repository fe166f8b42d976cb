/*
 * Response body, built on BaseResp, that carries one print order in its order field, typed as
 * OrderInfo.OrderlistBean. The nested OrderBean tree models an order with a delivery address, a
 * courier record and a list of photos. Each level is a plain holder with public fields plus
 * getters and setters that read or assign the field directly, with no checks or copying. Field
 * names keep snake_case, so anything that binds data by name must use the same spelling. Nothing
 * here shares state or needs calls in a set order.
 */
package com.bravotra.aicapture.model.http.bean;

import com.bravotra.aicapture.model.order.OrderInfo;

import java.util.List;

public class PrintOrderItem extends BaseResp {

    /**
     * The order payload is an OrderInfo.OrderlistBean, not the OrderBean nested below, and stays
     * null until set.
     */
    public OrderInfo.OrderlistBean order;

    public OrderInfo.OrderlistBean getOrder() {
        return order;
    }

    /**
     * Replaces the order reference; passing null clears it.
     */
    public void setOrder(OrderInfo.OrderlistBean order) {
        this.order = order;
    }

    /**
     * Static nested holder for a full order: scalar order and payment values, order-level photo
     * settings, and the nested address, express and photo beans, all null or zero until assigned.
     */
    public static class OrderBean {

        public String orderno;
        /**
         * Like paytime, this is an int, so values above 2147483647 cannot be stored.
         */
        public int ordertime;
        /**
         * Amount is a binary float, so decimal sums such as 0.1 are held only approximately.
         */
        public float amount;
        public String paymethod;
        public int paytime;
        public int status;
        public String softname;
        public int productid;
        public int order_type;
        /**
         * Order-level spec id as an int, while each PhotosBean keeps its own photo_spec.
         */
        public int photo_spec;
        public String photo_image;
        public String photo_bk;
        /**
         * Nested beans start as null, so callers reading address, express or photos must check for
         * null before dereferencing.
         */
        public AddressBean address;
        public ExpressBean express;
        public List<PhotosBean> photos;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public int getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(int ordertime) {
            this.ordertime = ordertime;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public int getPaytime() {
            return paytime;
        }

        public void setPaytime(int paytime) {
            this.paytime = paytime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSoftname() {
            return softname;
        }

        public void setSoftname(String softname) {
            this.softname = softname;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getPhoto_spec() {
            return photo_spec;
        }

        public void setPhoto_spec(int photo_spec) {
            this.photo_spec = photo_spec;
        }

        public String getPhoto_image() {
            return photo_image;
        }

        public void setPhoto_image(String photo_image) {
            this.photo_image = photo_image;
        }

        public String getPhoto_bk() {
            return photo_bk;
        }

        public void setPhoto_bk(String photo_bk) {
            this.photo_bk = photo_bk;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result show in
         * this bean.
         */
        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * Stores the given reference as is, so a later change to the caller's list changes this
         * bean too.
         */
        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        /**
         * Delivery address and contact for the order, held as four strings with no validation.
         */
        public static class AddressBean {

            public String address_city;
            public String address_detail;
            public String contact_name;
            public String contact_mobile;

            public String getAddress_city() {
                return address_city;
            }

            public void setAddress_city(String address_city) {
                this.address_city = address_city;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public String getContact_name() {
                return contact_name;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }
        }

        /**
         * Courier record: name and number as strings, status and time as ints, all set without
         * checks.
         */
        public static class ExpressBean {

            public String express_name;
            public String express_no;
            public int express_status;
            /**
             * express_time is an int, with the same 2147483647 ceiling as the order's time fields.
             */
            public int express_time;

            public String getExpress_name() {
                return express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public String getExpress_no() {
                return express_no;
            }

            public void setExpress_no(String express_no) {
                this.express_no = express_no;
            }

            public int getExpress_status() {
                return express_status;
            }

            public void setExpress_status(int express_status) {
                this.express_status = express_status;
            }

            public int getExpress_time() {
                return express_time;
            }

            public void setExpress_time(int express_time) {
                this.express_time = express_time;
            }
        }

        /**
         * One photo in the order. It repeats the order-level photo_image, photo_bk and photo_spec
         * fields and adds photo_print, photo_bk_type and photo_clothes as ints.
         */
        public static class PhotosBean {

            public String photo_image;
            public String photo_bk;
            public int photo_spec;
            public int photo_print;
            public int photo_bk_type;
            public int photo_clothes;

            public String getPhoto_image() {
                return photo_image;
            }

            public void setPhoto_image(String photo_image) {
                this.photo_image = photo_image;
            }

            public String getPhoto_bk() {
                return photo_bk;
            }

            public void setPhoto_bk(String photo_bk) {
                this.photo_bk = photo_bk;
            }

            public int getPhoto_spec() {
                return photo_spec;
            }

            public void setPhoto_spec(int photo_spec) {
                this.photo_spec = photo_spec;
            }

            public int getPhoto_print() {
                return photo_print;
            }

            public void setPhoto_print(int photo_print) {
                this.photo_print = photo_print;
            }

            public int getPhoto_bk_type() {
                return photo_bk_type;
            }

            public void setPhoto_bk_type(int photo_bk_type) {
                this.photo_bk_type = photo_bk_type;
            }

            public int getPhoto_clothes() {
                return photo_clothes;
            }

            public void setPhoto_clothes(int photo_clothes) {
                this.photo_clothes = photo_clothes;
            }
        }
    }
}
