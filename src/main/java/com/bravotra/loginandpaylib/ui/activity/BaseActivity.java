/*
 * Gives each subclass one loading dialog, created in onCreate, that showLoading and hideLoading
 * toggle. Both methods do nothing once the activity is finishing, and they act only when the
 * dialog's shown state actually needs to change.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.ui.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    public LoadingDialog mLoadingDialog;

    public void hideLoading(){
        if(isFinishing()){
            return;
        }
        if(mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this,null);
    }

    public void showLoading(){
        if(isFinishing()){
            return;
        }
        if(!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }
}
