/*
 * Paged order list response made of ordercount, pagecount and a list of OrderInfo records. Each
 * OrderInfo is Parcelable, so it can be passed between Android components, and it derives display
 * text from its fields. The display text is a yuan price string, a formatted creation time from a
 * seconds timestamp and a status label. OrderInfo also parses its userinfo JSON string into an
 * AppendForOrder object. These helpers print any exception and return null instead of throwing.
 */
package com.bravotra.aicapture.model.http.bean;

import app.util.json.JsonHelper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OrderListResp extends BaseResp {

    public int ordercount;
    public int pagecount;
    public List<OrderInfo> orderlist;

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public List<OrderInfo> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderInfo> orderlist) {
        this.orderlist = orderlist;
    }

    public static class OrderInfo implements Parcelable {

        public double amount;
        public long ordertime;
        public String orderno;
        public int packageid;
        public String packname;
        public String paymethod;
        public long paytime;
        public int productid;
        public long refundtime;
        public String softname;
        public int status;
        public String userinfo;

        /**
         * Reads the fields in exactly the order writeToParcel writes them (orderno, paymethod,
         * softname, packname, status, amount, ordertime, paytime, productid, packageid, userinfo,
         * refundtime); reordering one side without the other shifts every later value into the
         * wrong field or type.
         */
        public OrderInfo(Parcel in) {
            orderno = in.readString();
            paymethod = in.readString();
            softname = in.readString();
            packname = in.readString();
            status = in.readInt();
            amount = in.readDouble();
            ordertime = in.readLong();
            paytime = in.readLong();
            productid = in.readInt();
            packageid = in.readInt();
            userinfo = in.readString();
            refundtime = in.readLong();
        }

        /**
         * Leaves every field at its default (null strings, zero numbers) for filling by setters or
         * a mapper.
         */
        public OrderInfo() {

        }

        /**
         * Required by Parcelable: Android uses it to rebuild single instances and arrays on the
         * receiving side.
         */
        public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
            @Override
            public OrderInfo createFromParcel(Parcel in) {
                return new OrderInfo(in);
            }

            @Override
            public OrderInfo[] newArray(int size) {
                return new OrderInfo[size];
            }
        };

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public long getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(int ordertime) {
            this.ordertime = ordertime;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public int getPackageid() {
            return packageid;
        }

        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public long getPaytime() {
            return paytime;
        }

        public void setPaytime(int paytime) {
            this.paytime = paytime;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public long getRefundtime() {
            return refundtime;
        }

        public void setRefundtime(int refundtime) {
            this.refundtime = refundtime;
        }

        public String getSoftname() {
            return softname;
        }

        public void setSoftname(String softname) {
            this.softname = softname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(String userinfo) {
            this.userinfo = userinfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderno);
            dest.writeString(paymethod);
            dest.writeString(softname);
            dest.writeString(packname);
            dest.writeInt(status);
            dest.writeDouble(amount);
            dest.writeLong(ordertime);
            dest.writeLong(paytime);
            dest.writeInt(productid);
            dest.writeInt(packageid);
            dest.writeString(userinfo);
            dest.writeLong(refundtime);
        }

        /**
         * Formats amount with the yuan sign and two decimals under Locale.CHINA; for example, 12.5
         * gives "¥12.50". The fixed locale keeps a dot as the decimal separator whatever the
         * device locale is.
         */
        public String getPriceText() {
            try {
                return String.format(Locale.CHINA, "\u00a5%1$.2f", amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * ordertime is treated as seconds and multiplied by 1000 to get milliseconds; for example,
         * 86400 becomes 86,400,000 ms, one day after the epoch. The result is shown in the
         * device's default time zone, with two spaces between the date and the time.
         */
        public String getCreateDateText() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            try {
                return sdf.format(ordertime * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public AppendForOrder getAppendForOrder() {
            // Returns null for a null or empty userinfo and when JSON parsing fails; the parse
            // exception is printed, not rethrown.
            if (!TextUtils.isEmpty(userinfo)) {
                JsonHelper jsonHelper = new JsonHelper();
                try {
                    return jsonHelper.fromJson(userinfo, AppendForOrder.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        public String getStatusText() {
            String s;
            // Status 2 maps to "已支付" (paid) and 3 maps to "已退款" (refunded); every other value,
            // including 0 and unknown codes, falls to "待支付" (awaiting payment).
            switch (status) {
                case 2:
                    s = "已支付";
                    break;
                case 3:
                    s = "已退款";
                    break;
                default:
                    s = "待支付";
                    break;
            }
            return s;
        }

    }
}
