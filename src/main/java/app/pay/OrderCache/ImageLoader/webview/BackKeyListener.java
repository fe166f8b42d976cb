/*
 * Returning true for KEYCODE_BACK marks every back event handled, so back never cancels the
 * dialog; other keys return false.
 */
package app.pay.OrderCache.ImageLoader.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 拦截返回键事件
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
