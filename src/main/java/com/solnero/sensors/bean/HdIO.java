/*
 * Direction of a file operation: read in or written out.
 */
package com.solnero.sensors.bean;

/**
 * 文件操作
 */
public enum HdIO {
    Input, Output
}
