/*
 * A singleton of getters, each joining a domain root from AppDomains with an optional path
 * segment. Nothing is cached, so each call reads the current static root or falls back to the
 * server setting.
 */
package com.bravotra.aicapture.domain;

import android.content.Context;

/**
 * The addresses the app opens or calls, each read from its current domain root in AppDomains at
 * the time of the call, so a root replaced by the domain test is used from then on.
 */
public final class DomainConfig {

    public static final DomainConfig INSTANCE = new DomainConfig();

    private DomainConfig() {
    }

    /** The main API host. */
    public String getSERVER_URL() {
        return AppDomains.root(AppDomains.CERTIFICATE_YIYONGCAD_COM);
    }

    /** The main API host for test builds; the same root as getSERVER_URL. */
    public String getTEST_URL() {
        return AppDomains.root(AppDomains.CERTIFICATE_YIYONGCAD_COM);
    }

    /** The A/B test service host. */
    public String getAB_SERVER_URL() {
        return AppDomains.root(AppDomains.AESYSTEM_PPTBEST_COM);
    }

    /**
     * Same root as getAB_SERVER_URL.
     */
    public String getABTEST_URL() {
        return AppDomains.root(AppDomains.AESYSTEM_PPTBEST_COM);
    }

    public String getCUSTOMER_SERVICE_URL() {
        // A root from the setting always ends in a slash, so the segment is appended without one.
        return AppDomains.root(AppDomains.H5_DAOTUDASHI_COM) + "customer-service";
    }

    public String getFEEDBACK_URL() {
        return AppDomains.root(AppDomains.H5_DAOTUDASHI_COM) + "feedback";
    }

    /** The account cancellation page. */
    public String getLOGOUT_URL() {
        return AppDomains.root(AppDomains.H5_DAOTUDASHI_COM) + "logout";
    }

    /**
     * The page of the privacy policy when privacy is true, else the page of the user agreement.
     */
    public String getAvailableUrl(Context context, boolean privacy) {
        // privacy true gives the root plus "privacy", false gives the root plus "agreement".
        return AppDomains.root(AppDomains.H5_DAOTUDASHI_COM) + (privacy ? "privacy" : "agreement");
    }
}
