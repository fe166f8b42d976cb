/*
 * Holds the eight text fields of one pushed message: its title, body and link, plus the plan,
 * audience, plan strategy, plan type and strategy unit values that identify it. Values are set one
 * at a time through the setters or all at once through setAttribute, and setNullValue clears them
 * so the same instance can be filled again. The fields are public, so callers may also read and
 * write them directly without the accessors.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * Every field is a String, so all eight take part in Java serialization.
 */
public class SensorNotification implements Serializable {

    public String sf_msg_title; //标题
    public String sf_msg_content; //内容
    public String sf_link_url;  //链接
    public String sf_plan_id;  //消息id
    public String sf_audience_id; //消息受众id
    public String sf_plan_strategy_id; //消息策略id
    public String sf_plan_type; //消息类型
    public String sf_strategy_unit_id; //推送策略id

    public String getSf_audience_id() {
        return sf_audience_id;
    }

    public String getSf_link_url() {
        return sf_link_url;
    }

    public String getSf_msg_content() {
        return sf_msg_content;
    }

    public String getSf_msg_title() {
        return sf_msg_title;
    }

    public String getSf_plan_id() {
        return sf_plan_id;
    }

    public String getSf_plan_strategy_id() {
        return sf_plan_strategy_id;
    }

    public String getSf_plan_type() {
        return sf_plan_type;
    }

    public String getSf_strategy_unit_id() {
        return sf_strategy_unit_id;
    }

    /**
     * Overwrites all eight fields in one call, matching arguments by position: id goes to
     * sf_plan_id, auId to sf_audience_id, porId to sf_plan_strategy_id and unId to
     * sf_strategy_unit_id. Nulls are stored as given, with no checks, so swapping two arguments
     * compiles but files the values under the wrong fields.
     */
    public void setAttribute(String title, String content, String url, String id, String auId,
                             String porId, String type, String unId) {
        this.sf_msg_title = title;
        this.sf_msg_content = content;
        this.sf_link_url = url;
        this.sf_plan_id = id;
        this.sf_audience_id = auId;
        this.sf_plan_strategy_id = porId;
        this.sf_plan_type = type;
        this.sf_strategy_unit_id = unId;
    }

    /**
     * Puts the instance back in the state of a freshly built one, with every field null, for
     * example before it is refilled with setAttribute.
     */
    public void setNullValue() {
        this.sf_msg_title = null;
        this.sf_msg_content = null;
        this.sf_link_url = null;
        this.sf_plan_id = null;
        this.sf_audience_id = null;
        this.sf_plan_strategy_id = null;
        this.sf_plan_type = null;
        this.sf_strategy_unit_id = null;
    }

    public void setSf_audience_id(String sf_audience_id) {
        this.sf_audience_id = sf_audience_id;
    }

    public void setSf_link_url(String sf_link_url) {
        this.sf_link_url = sf_link_url;
    }

    public void setSf_msg_content(String sf_msg_content) {
        this.sf_msg_content = sf_msg_content;
    }

    public void setSf_msg_title(String sf_msg_title) {
        this.sf_msg_title = sf_msg_title;
    }

    public void setSf_plan_id(String sf_plan_id) {
        this.sf_plan_id = sf_plan_id;
    }

    public void setSf_plan_strategy_id(String sf_plan_strategy_id) {
        this.sf_plan_strategy_id = sf_plan_strategy_id;
    }

    public void setSf_plan_type(String sf_plan_type) {
        this.sf_plan_type = sf_plan_type;
    }

    public void setSf_strategy_unit_id(String sf_strategy_unit_id) {
        this.sf_strategy_unit_id = sf_strategy_unit_id;
    }

}
