/*
 * Shows the consent dialog only when no consent has been saved yet. with() builds a PolicyView
 * bound to the activity's preferences and support FragmentManager, and setPrivacyListener()
 * attaches the callbacks. show() then either shows a new PolicyDialog carrying that listener or,
 * when consent is already saved, calls onAgreed at once.
 */
package com.hd.rectificationlib.dialog;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

public class PolicyView {

    public PolicyListener policyListener;
    public SpUtil spUtil;
    public FragmentManager fm;

    private void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    public static PolicyView with(FragmentActivity context) {
        SpUtil spUtil = SpUtil.get(context);
        PolicyView privacyView = new PolicyView();
        privacyView.setSpUtil(spUtil);
        privacyView.setFm(context.getSupportFragmentManager());
        return privacyView;
    }

    public PolicyView setPrivacyListener(PolicyListener policyListener) {
        this.policyListener = policyListener;
        return this;
    }

    public void setSpUtil(SpUtil spUtil) {
        this.spUtil = spUtil;
    }

    public void show() {
        if (!spUtil.isAgreed()) {
            final PolicyDialog dialog = new PolicyDialog();
            dialog.setPolicyListener(this.policyListener);
            // The tag includes the current time, so each call adds a new dialog under its own tag
            // instead of finding an earlier one.
            dialog.show(fm, System.currentTimeMillis() + "_policy");
        } else {
            if (this.policyListener != null) {
                this.policyListener.onAgreed();
            }
        }
    }

    public interface PolicyListener {
        //退出APP
        void onExit();

        //同意
        void onAgreed();

        //点击用户协议
        void onUserAgreementClick();

        //点击用户隐私
        void onPrivacyPolicyClick();
    }
}
