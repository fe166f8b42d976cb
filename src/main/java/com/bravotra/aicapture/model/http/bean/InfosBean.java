/*
 * Holds four string values k, v, p and s as a serializable bean, with getters, setters and a
 * toString that prints them in the order k, v, p, s. The nested Companion's getInstance is the
 * checked way to build one: it rejects null for every argument before filling a fresh instance,
 * while the no-argument constructor and the setters accept null.
 */
package com.bravotra.aicapture.model.http.bean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class InfosBean implements Serializable {
    public String k;
    public String p;
    public String s;
    public String v;

    /**
     * Static instance of the nested factory, so Java callers reach the builder as
     * InfosBean.Companion.getInstance(...).
     */
    public static final Companion Companion = new Companion(null);

    public InfosBean() {
    }

    public final String getK() {
        return this.k;
    }

    public final String getP() {
        return this.p;
    }

    public final String getS() {
        return this.s;
    }

    public final String getV() {
        return this.v;
    }

    public final void setK(String k) {
        this.k = k;
    }

    public final void setP(String p) {
        this.p = p;
    }

    public final void setS(String s) {
        this.s = s;
    }

    public final void setV(String v) {
        this.v = v;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InfosBean(k=")
                .append(this.k)
                .append(", v=")
                .append(this.v)
                .append(" ,p=")
                .append(this.p)
                .append(", s=")
                .append(this.s)
                .append(')');
        return sb.toString();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored and only delegates to the no-argument constructor; the
         * static field above is created through this overload with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Each Intrinsics.checkNotNullParameter throws for a null argument before any object is
         * created, so a failed check leaves nothing half-built; the argument order is k, v, p, s,
         * not the field order.
         */
        public final InfosBean getInstance(String k, String v, String p, String s) {
            Intrinsics.checkNotNullParameter(k, "k");
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(p, "p");
            Intrinsics.checkNotNullParameter(s, "s");
            InfosBean infosBean = new InfosBean();
            infosBean.setK(k);
            infosBean.setV(v);
            infosBean.setP(p);
            infosBean.setS(s);
            return infosBean;
        }
    }
}
