/*
 * Displays one web page: start puts a URL and title into the intent, and initViews reads them
 * back, shows the title in a toolbar text view and configures the WebView in webInit. The progress
 * bar follows page load progress, and each finished page gets extra bottom padding through a
 * script. Both the close icon and the back key step back through the page history before leaving.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.databinding.LoginlibActivityWebBinding;
import com.bravotra.loginandpaylib.utils.AndroidBug5497Workaround;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class WebActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public LoginlibActivityWebBinding mBinding;

    public String url;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mBinding = LoginlibActivityWebBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        initViews();
    }

    private void initViews() {

        // Either extra may be missing; a null or empty URL leaves the WebView showing only the
        // blank page loaded in webInit.
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        AndroidBug5497Workaround.assistActivity(this);
        setSupportActionBar(mBinding.toolbar);
        // A blank title keeps the toolbar from showing the activity label, since the title is
        // drawn by tvTitle instead.
        setTitle(" ");
        mBinding.tvTitle.setText(title);
        webInit();

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routes through onBackPressed, so the close icon first steps back in the WebView
                // history and closes the screen only from the first page.
                WebActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds no NEW_TASK flag, so callers pass an Activity context, as ThirdLoginActivity does.
     */
    public static void start(Context context,String url,String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void webInit() {
        mBinding.webView.getSettings().setAllowFileAccess(false);
        mBinding.webView.getSettings().setBlockNetworkImage(false);//允许从网络上加载图片
        mBinding.webView.getSettings().setJavaScriptEnabled(true);//启用JavaScript脚本
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.getSettings().setSavePassword(false);
        mBinding.webView.getSettings().setUseWideViewPort(true);//将图片调整到适合WebView的大小
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        mBinding.webView.getSettings().setDomStorageEnabled(true);//开启 DOM storage
        mBinding.webView.getSettings().setDatabaseEnabled(true);// 开启 database 存储api
        // LOAD_NO_CACHE fetches every page from the network.
        mBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        mBinding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Starts from an empty HTML page, then loads the URL only when one was given. Each WebView
        // load is paired with the same call through JSHookAop, so keep the pairs together when
        // changing a load.
        mBinding.webView.loadData("", "text/html", "UTF-8");
        JSHookAop.loadData(mBinding.webView, "", "text/html", "UTF-8");
        if (!TextUtils.isEmpty(url)) {
            mBinding.webView.loadUrl(url);
            JSHookAop.loadUrl(mBinding.webView, url);
        }
        mBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden at 100 and shown with the current value below that, so a new
                // navigation brings it back.
                if (newProgress == 100) {
                    mBinding.progressbar.setVisibility(View.GONE);
                } else {
                    mBinding.progressbar.setVisibility(View.VISIBLE);
                    mBinding.progressbar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        mBinding.webView.setWebViewClient(new MyWebViewClient());
    }

    public class MyWebViewClient extends WebViewClient {
        private MyWebViewClient() {
        }

        /**
         * Runs after every finished load, including links followed inside the view, so each page
         * gets the 30px padding.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //调整底部padding给底部留白
            mBinding.webView.loadUrl("javascript:document.body.style.paddingBottom=\"30px\"; void 0");
            JSHookAop.loadUrl(mBinding.webView, "javascript:document.body.style.paddingBottom=\"30px\"; void 0");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning the default lets the WebView open every link itself instead of handing it
            // to another app.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen directly, skipping the page history; the event
        // is still passed to super and tracked.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean returnValue = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return returnValue;
    }
}
