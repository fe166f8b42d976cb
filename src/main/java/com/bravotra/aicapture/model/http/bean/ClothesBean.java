/*
 * Holds a code, a message and two lists of ManBean entries, each with a name, a link and a boolean
 * check flag.
 */
package com.bravotra.aicapture.model.http.bean;

import java.util.ArrayList;
import java.util.List;

public class ClothesBean {

    public int code;
    public String message;
    /**
     * Both lists start empty, so getMan and getWomen return an empty list rather than null unless
     * a setter or deserializer assigns null.
     */
    public List<ManBean> man = new ArrayList<>();
    public List<ManBean> women = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public List<ManBean> getMan() {
        return man;
    }

    public String getMessage() {
        return message;
    }

    public List<ManBean> getWomen() {
        return women;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMan(List<ManBean> man) {
        this.man = man;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWomen(List<ManBean> women) {
        this.women = women;
    }

    /**
     * Used for the entries of both man and women; check starts false until set.
     */
    public static class ManBean {

        public String name;
        public String link;
        public boolean check;

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
