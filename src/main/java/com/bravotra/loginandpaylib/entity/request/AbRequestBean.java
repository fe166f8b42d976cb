/*
 * Signed request carrying strategyid and uid; both are primitives, so both always enter the
 * BaseRequest signature, even at zero.
 */
package com.bravotra.loginandpaylib.entity.request;

public class AbRequestBean extends BaseRequest{
    public int strategyid;
    public long uid;


    public void setStrategyid(int strategyid) {
        this.strategyid = strategyid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
