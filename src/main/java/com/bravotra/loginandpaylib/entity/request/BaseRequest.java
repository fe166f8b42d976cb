/*
 * Base of signed requests: build stamps the device id, time and product info from LoginEntry, then
 * hashes every non-empty field into datasign. getMap reflects over the subclass and its ancestors
 * up to BaseRequest into a map sorted by name, so declaration order never changes the signature.
 * Set subclass fields before build, because later changes are not covered by datasign.
 */
package com.bravotra.loginandpaylib.entity.request;

import android.text.TextUtils;

import com.bravotra.loginandpaylib.LoginEntry;
import com.bravotra.loginandpaylib.utils.MD5Utils;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * PackageName :com.bravotra.loginandpaylib.entity.request
 */
public class BaseRequest {
    public String deviceid;
    public String productinfo;
    public long timestamp;
    public String datasign;

    public <T> T build() {
        // These three are assigned before getMap runs, so they are among the signed fields.
        deviceid = MD5Utils.md5(LoginEntry.getInstance().getProperty().getAndroidId());
        timestamp = LoginEntry.getInstance().getUtime();
        productinfo =  LoginEntry.getInstance().getProperty().getProductInfo();
        Map<String, Object> map = getMap();
        // Drops any datasign left by an earlier build, so a signature never hashes itself.
        map.remove("datasign");
        datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(map));
        return (T) this;
    }

    public Map<String, Object>  getMap() {
        Map<String, Object> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        try {
            Class clazz = getClass();
            while (clazz != null) {
                for (Field field : clazz.getDeclaredFields()) {
                    //setAccessible(true) 启动和禁用访问安全检查的开关。如果为true，则表示反射的对象在使用时应该取消Java语言访问检查。
                    field.setAccessible(true);
                    Object obj = field.get(this);
                    // Null and empty-string values are skipped, but primitives always pass; for
                    // example, a long timestamp of 0 becomes "0" and is kept.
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
}
