/*
 * WebView download listener that hands the URL to the system as an ACTION_VIEW intent instead of
 * downloading it in the app.
 */
package app.pay.OrderCache.ImageLoader.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alipay.sdk.m.x.e;

public class UrlDownloadListener implements DownloadListener {

    public final e callback;
    public final Context context;

    public UrlDownloadListener(e callback, Context ctx) {
        this.callback = callback;
        context = ctx;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work when context is not an Activity; without it such a
            // start throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

}
