/*
 * Serializable bean for a click, holding its type, module, position, names, and banner and tab
 * details as public fields with plain getters and setters. Because the fields are public, callers
 * can bypass the accessors. Unset fields stay null, including the two indexes, which are boxed
 * Integer so that "not set" stays distinct from zero.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * 点击
 */
public class HdClick implements Serializable {

    /**
     * The click type is an HdClickType enum value rather than a string, so only that enum's
     * declared constants can be stored.
     */
    public HdClickType getHd_click_type() {
        return hd_click_type;
    }

    public void setHd_click_type(HdClickType hd_click_type) {
        this.hd_click_type = hd_click_type;
    }

    public String getHd_module() {
        return hd_module;
    }

    public void setHd_module(String hd_module) {
        this.hd_module = hd_module;
    }

    public String getHd_position() {
        return hd_position;
    }

    public void setHd_position(String hd_position) {
        this.hd_position = hd_position;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    /**
     * Returns the boxed index as stored; unboxing it into an int when it was never set throws
     * NullPointerException.
     */
    public Integer getHd_banner_index() {
        return hd_banner_index;
    }

    public void setHd_banner_index(Integer hd_banner_index) {
        this.hd_banner_index = hd_banner_index;
    }

    public String getHd_banner_name() {
        return hd_banner_name;
    }

    public void setHd_banner_name(String hd_banner_name) {
        this.hd_banner_name = hd_banner_name;
    }

    /**
     * Like the banner index, a null result here means no tab index was set, while 0 is a real
     * position.
     */
    public Integer getHd_tab_index() {
        return hd_tab_index;
    }

    public void setHd_tab_index(Integer hd_tab_index) {
        this.hd_tab_index = hd_tab_index;
    }

    public String getHd_tab_name() {
        return hd_tab_name;
    }

    public void setHd_tab_name(String hd_tab_name) {
        this.hd_tab_name = hd_tab_name;
    }

    /**
     * 点击类型
     */
    public HdClickType hd_click_type;
    /**
     * 模块
     */
    public String hd_module;
    /**
     * 位置
     */
    public String hd_position;
    /**
     * 主标题
     */
    public String hd_title;
    /**
     * 主完整名字
     */
    public String hd_name;
    /**
     * Banner 第几个
     */
    public Integer hd_banner_index;
    /**
     * Banner 完整名称
     */
    public String hd_banner_name;
    /**
     * tab 第几个
     */
    public Integer hd_tab_index;
    /**
     * tab 名称
     */
    public String hd_tab_name;

    public String hd_aname;
}
