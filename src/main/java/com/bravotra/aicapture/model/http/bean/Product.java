/*
 * Compile-time constants only: product and package ids, signing strings and prices as whole
 * numbers. RequestBean copies PRODUCT_INFO into its productinfo field by default. Because static
 * final primitives and strings are inlined where they are used, changing a value means rebuilding
 * every class that reads it.
 */
package com.bravotra.aicapture.model.http.bean;

public class Product {

    /**
     * 产品id
     */
    public static final int PRODUCT_ID = 570;
    /**
     * 特有
     */
    public static final String PRODUCT_INFO = "YOUR_PRODUCT_INFO";
    /**
     * Four further product-info strings, one for each suffix from 128 to 198; RequestBean reads
     * only PRODUCT_INFO.
     */
    public static final String PRODUCT_INFO_128_APP = "YOUR_PRODUCT_INFO_128_APP";
    public static final String PRODUCT_INFO_148_APP = "YOUR_PRODUCT_INFO_148_APP";
    public static final String PRODUCT_INFO_178_APP = "YOUR_PRODUCT_INFO_178_APP";
    public static final String PRODUCT_INFO_198_APP = "YOUR_PRODUCT_INFO_198_APP";
    /**
     * 特有产品名称
     */
    public static final String PRODUCT_NAME = "AI美颜证件照";
    /**
     * 包id
     */
    public static final int PACKAGE_ID = 9999;


    /**
     * 开通包月套餐id
     */
    public static final int VIP_MONTH_PACKAGE_ID = 1045;
    /**
     * 开通年费套餐id
     */
    public static final int VIP_YEAR_PACKAGE_ID = 1088;
    /**
     * 开通永久会员套餐id
     */
    public static final int VIP_FOREVER_PACKAGE_ID = 1087;
    public static final String X_CREDITS = "YOUR_X_CREDITS";



    /**
     * 续费钻石留存优惠金额
     */
    public static final int VIP_RETAIN=10;

    /** 钻石月价格 38元*/
    public static final int VIP_MONTH_PRICE = 38;
    /** 钻石永久价格 118元*/
    public static final int VIP_FOREVER_PRICE = 118;
    /** 钻石年价格 108元*/
    public static final int VIP_YEAR_PRICE = 108;
    /** 钻石永久优惠券面额 50元*/
    public static final int VIP_FOREVER_COUPON = 50;
    /** 钻石年优惠券面额 50元*/
    public static final int VIP_YEAR_COUPON = 50;

}
