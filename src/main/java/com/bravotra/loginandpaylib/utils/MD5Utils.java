/*
 * Gives request-signing helpers. appendArgumentMapToMd5String turns a parameter map into one
 * canonical string, sorted by key with a salt appended. md5 hashes a string into lowercase hex.
 * The two are used in that order to produce a signature.
 */
package com.bravotra.loginandpaylib.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * MD5相关工具类
 */
public class MD5Utils {

    /**
     * MD5常规加密
     * @return MD5密文
     */
    @NonNull
    public static String md5(String value) {
        // Null or empty input returns "" instead of a hash.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        //生成实现指定摘要算法的 MessageDigest 对象
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset, so the digest depends on that
            // encoding.
            byte[] passkey = md5.digest(value.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : passkey) {
                // Masking with 0xff turns the signed byte into 0 to 255 before formatting. Without
                // it, a negative byte such as -1 would print as ffffffff instead of ff.
                int i = b & 0xff;
                String s = Integer.toHexString(i);
                // Single-digit hex is padded, so 0x0a becomes "0a" and the 16-byte digest always
                // gives 32 characters.
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 参数按key排序后拼接，并追加盐值，得到待md5的字符串
     *
     * @return 拼接后的字符串
     */
    public static String appendArgumentMapToMd5String(Map<String, Object> params) {
        // Copying the keys lets them be sorted without touching the caller's map.
        ArrayList<String> list = new ArrayList<>(params.keySet());
        //排序
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Natural String order, so keys compare by character code, with uppercase before
                // lowercase.
                return o1.compareTo(o2);
            }
        });
        //拼接参数
        StringBuilder sb = new StringBuilder();
        for (String key : list) {
            // Keys with null values are left out entirely, so they do not appear as "key=null".
            if (params.get(key) == null) {
                continue;
            }
            // Values go in through their toString. Example: {b=2, a=1, c=null} builds "&a=1&b=2"
            // before the salt.
            sb.append("&").append(key).append("=").append(params.get(key));
        }
        // The salt is appended directly after the last value, with no separator.
        sb.append("YOUR_SIGN_SALT");
        String result = sb.toString();
        // Drops the leading "&" from the first pair, so the example above becomes "a=1&b=2"
        // followed by the salt. With an empty map the result is just the salt.
        if (result.startsWith("&")) {
            result = result.replaceFirst("&", "");
        }
        return result;
    }
}
