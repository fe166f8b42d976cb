/*
 * Wraps a public stack of e values and reports whether it is empty.
 */
package app.pay.OrderCache.ImageLoader.webview;

import com.alipay.sdk.m.x.e;

import java.util.Stack;

public class ActivityStack {
    public Stack<e> stack = new Stack<e>();

    public boolean isEmpty() {
        return stack.isEmpty();
    }
}
