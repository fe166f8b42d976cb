/*
 * Serializable bean describing a file operation: the I/O kind from HdIO, name parts, size, media
 * measures such as bit rate, frame rate, duration and dimensions, and a result from HdTaskResult.
 * All fields are public with plain getters and setters. Each field starts null and none is
 * checked, so fields that do not apply can stay null.
 */
package com.solnero.sensors.bean;

import java.io.Serializable;

/**
 * 文件
 */
public class HdFile implements Serializable {

    public HdIO getHd_io() {
        return hd_io;
    }

    public void setHd_io(HdIO hd_io) {
        this.hd_io = hd_io;
    }

    /**
     * 操作
     */
    public HdIO hd_io;
    /**
     * 主标题
     */
    public String hd_name;
    /**
     * 前缀
     */
    public String hd_aname;
    /**
     * 扩展名称
     */
    public String hd_ext;

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_ext() {
        return hd_ext;
    }

    public void setHd_ext(String hd_ext) {
        this.hd_ext = hd_ext;
    }

    /**
     * Size is a Float whose field comment gives Mb as the unit. Nothing converts it, so a caller
     * who passes bytes, for example 1048576 for one megabyte, stores that number unchanged.
     */
    public Float getHd_size() {
        return hd_size;
    }

    public void setHd_size(Float hd_size) {
        this.hd_size = hd_size;
    }

    public Float getHd_bps() {
        return hd_bps;
    }

    public void setHd_bps(Float hd_bps) {
        this.hd_bps = hd_bps;
    }

    public Float getHd_fps() {
        return hd_fps;
    }

    public void setHd_fps(Float hd_fps) {
        this.hd_fps = hd_fps;
    }

    /**
     * Duration and the three dimensions are boxed Integer with no unit fixed here; unboxing an
     * unset one throws NullPointerException.
     */
    public Integer getHd_duration() {
        return hd_duration;
    }

    public void setHd_duration(Integer hd_duration) {
        this.hd_duration = hd_duration;
    }

    public Integer getHd_width() {
        return hd_width;
    }

    public void setHd_width(Integer hd_width) {
        this.hd_width = hd_width;
    }

    public Integer getHd_height() {
        return hd_height;
    }

    public void setHd_height(Integer hd_height) {
        this.hd_height = hd_height;
    }

    public Integer getHd_depth() {
        return hd_depth;
    }

    public void setHd_depth(Integer hd_depth) {
        this.hd_depth = hd_depth;
    }

    public HdTaskResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdTaskResult hd_result) {
        this.hd_result = hd_result;
    }

    /**
     * 大小（Mb）
     */
    public Float hd_size;
    /**
     * 码率
     */
    public Float hd_bps;
    /**
     * 帧率
     */
    public Float hd_fps;

    /**
     * 播放时长
     */
    public Integer hd_duration;
    /**
     * 图片视频宽度
     */
    public Integer hd_width;
    /**
     * 高度
     */
    public Integer hd_height;
    /**
     * 深度
     */
    public Integer hd_depth;
    /**
     * 任务结果
     */
    public HdTaskResult hd_result;

}
