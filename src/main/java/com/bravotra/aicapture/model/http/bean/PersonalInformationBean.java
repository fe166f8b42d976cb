/*
 * Holds a UserBean and a list of InfosBean entries. infos starts as an empty list, so getInfos
 * returns null only if the public field itself is set to null. setInfos rejects null through
 * Intrinsics.checkNotNullParameter.
 */
package com.bravotra.aicapture.model.http.bean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PersonalInformationBean {
    public ArrayList<InfosBean> infos = new ArrayList<>();
    public UserBean user;

    public final ArrayList<InfosBean> getInfos() {
        return this.infos;
    }

    public final UserBean getUser() {
        return this.user;
    }

    public final void setInfos(ArrayList<InfosBean> infos) {
        Intrinsics.checkNotNullParameter(infos, "<set-?>");
        this.infos = infos;
    }

    public final void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // user may be null and then prints as "null"; each entry in infos prints through
        // InfosBean.toString.
        return "PersonalInformationBean(user=" + this.user + ", infos=" + this.infos + ')';
    }
}
