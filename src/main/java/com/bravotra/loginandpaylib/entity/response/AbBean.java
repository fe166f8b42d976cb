/*
 * Holds the A/B split reply from PayApi.getAB: a running count, a percentage and a variant name.
 */
package com.bravotra.loginandpaylib.entity.response;

public class AbBean extends BaseResponse{

    public int abcount;//当前新增用户的开量计数
    public float abpercent;//当前新增用户的开量百分比
    /**
     * Starts as "B", so an object built here without assignment already reports variant B.
     */
    public String abname = "B";//当前新增用户的 AB 包类型

    public int getAbcount() {
        return abcount;
    }

    public String getAbname() {
        return abname;
    }

    public float getAbpercent() {
        return abpercent;
    }

    public void setAbcount(int abcount) {
        this.abcount = abcount;
    }

    public void setAbname(String abname) {
        this.abname = abname;
    }

    public void setAbpercent(float abpercent) {
        this.abpercent = abpercent;
    }
}
