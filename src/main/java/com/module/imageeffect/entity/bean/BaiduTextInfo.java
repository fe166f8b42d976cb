/*
 * Holds from and to strings, an error_code and a list of TransResultDTO src/dst pairs. The strings
 * are final, start empty and have only getters.
 */
package com.module.imageeffect.entity.bean;

import java.io.Serializable;
import java.util.List;

public class BaiduTextInfo implements Serializable {

    public final String to;
    public final String from;
    public final String error_code;

    public List<TransResultDTO> trans_result;

    public BaiduTextInfo() {
        this.to = "";
        this.from = "";
        this.error_code = "";
    }

    public final String getError_code() {
        return this.error_code;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getTo() {
        return this.to;
    }

    /**
     * trans_result is never assigned in this class, so it is null until it is set from outside
     * through the public field.
     */
    public final List<TransResultDTO> getTrans_result() {
        return this.trans_result;
    }

    /**
     * This is a non-static inner class, so an instance can only be created with an enclosing
     * BaiduTextInfo.
     */
    public final class TransResultDTO implements Serializable {

        public final String src;
        public final String dst;

        public TransResultDTO() {
            this.src = "";
            this.dst = "";
        }

        public final String getDst() {
            return this.dst;
        }

        public final String getSrc() {
            return this.src;
        }
    }
}
