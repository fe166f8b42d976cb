/*
 * Builds a signed payment-order request without extending BaseRequest. Callers set every field
 * through setters, including timestamp and deviceid, and then build hashes the name-sorted,
 * non-empty fields into datasign. getMap repeats BaseRequest's reflection, but this class does not
 * inherit from BaseRequest, so its stop check never matches and the walk runs through every
 * superclass up to Object. For that reason build strips the two shadow$ names as well as datasign
 * before hashing.
 */
package com.bravotra.loginandpaylib.entity.request;

import android.text.TextUtils;

import com.bravotra.loginandpaylib.utils.MD5Utils;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class PayapporderRequestBean {
    public String account;
    public String devicetype;
    public String deviceos;
    public String paymethod;
    public String orderpackinfo;
    public String softname;
    public String softversion;
    /**
     * Nothing here fills timestamp, unlike BaseRequest; it stays 0 unless setTimestamp is called,
     * and a 0 is still signed as "0".
     */
    public long timestamp;
    public String deviceid;
    public String datasign;

    public <T> T build() {
        Map<String, Object> map = getMap();
        // Removes a datasign left by an earlier build, so it never feeds its own hash.
        map.remove("datasign");
        // These names are removed in case the runtime's Object class declares them and the walk
        // collected them; they are not fields of this class.
        map.remove("shadow$_klass_");
        map.remove("shadow$_monitor_");
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(map));
        return (T) this;
    }

    public String getAccount() {
        return account;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDeviceos() {
        return deviceos;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public Map<String, Object> getMap() {
        Map<String, Object> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        try {
            Class clazz = getClass();
            // Ends only when getSuperclass returns null after Object, because this class's chain
            // never contains BaseRequest.
            while (clazz != null) {
                for (Field field : clazz.getDeclaredFields()) {
                    //setAccessible(true) 启动和禁用访问安全检查的开关。如果为true，则表示反射的对象在使用时应该取消Java语言访问检查。
                    field.setAccessible(true);
                    Object obj = field.get(this);
                    // Null and empty-string values are skipped; for example, an unset paymethod is
                    // absent from the map while a zero timestamp is kept.
                    if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                        treeMap.put(field.getName(), obj);
                    }
                }
                if (clazz == BaseRequest.class) {
                    break;
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return treeMap;
    }

    public String getOrderpackinfo() {
        return orderpackinfo;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public String getSoftname() {
        return softname;
    }

    public String getSoftversion() {
        return softversion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setOrderpackinfo(String orderpackinfo) {
        this.orderpackinfo = orderpackinfo;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSoftversion(String softversion) {
        this.softversion = softversion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
