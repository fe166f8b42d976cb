/*
 * An outer class whose only member is a nested holder of the auto-renew terms, with fields named
 * after the request's keys.
 */
package com.bravotra.aicapture.model.http.bean;

/**
 * The Alipay agreement (auto-renew) sign request; AgreementInfoAdapter writes its agreement info.
 */
public class AlipaySignRequestBean {

    /**
     * The renewal terms of the agreement: whether it starts with a trial and for how many days,
     * the renewal period, and the price of each renewal.
     */
    public static class Agreementinfo {
        /**
         * All fields keep the Java default 0 until they are set.
         */
        public int is_trial_period;
        public int trial_period_days;
        public int period_value;
        public float renew_price;
    }
}
