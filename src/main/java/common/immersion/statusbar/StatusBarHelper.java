/*
 * Builder-style helper in which each setter records into its own BarParams and returns this, and
 * nothing touches the window until apply. with() makes a fresh helper each time, so settings never
 * carry over between chains; a second chain with fewer settings falls back to the defaults.
 */
package common.immersion.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Sets an activity's status bar colour, translucency and hidden bars: collect the settings in
 * barParams, then apply writes them to the window.
 */
public class StatusBarHelper {

    public final Activity activity;
    public final BarParams barParams = new BarParams();

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setStatusBarColorRes(int colorRes) {
        // The colour is resolved here, against the activity's theme, not when apply runs.
        barParams.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public StatusBarHelper addFlag(BarFlag flag) {
        barParams.flags.add(flag);
        return this;
    }

    /**
     * translucent lets the content draw under the status bar; alpha (0 to 1) darkens the status bar
     * colour toward black.
     */
    public StatusBarHelper setTranslucent(boolean translucent, float alpha) {
        barParams.translucent = translucent;
        barParams.statusBarAlpha = alpha;
        return this;
    }

    /**
     * The view at the top of a screen that draws under the status bar: apply moves its content
     * down by the status bar height.
     */
    public StatusBarHelper titleBar(View view) {
        barParams.titleBarView = view;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        // The translucent-status window flag must be off and the bar-background flag on, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blend(barParams.statusBarColor, barParams.statusBarAlpha));
        // setSystemUiVisibility replaces every bit, so any UI flags the window had before this
        // call are cleared.
        int uiFlags = 0;
        if (barParams.translucent) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        for (BarFlag flag : barParams.flags) {
            uiFlags |= flag.systemUiFlags;
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        // The layout root fits system windows unless translucent and a title bar are both set; in
        // that case the title bar, not the root, makes room for the status bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(barParams.fitSystemWindow
                    && !(barParams.translucent && barParams.titleBarView != null));
            root.requestApplyInsets();
        }
        View titleBar = barParams.titleBarView;
        if (titleBar != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative; a
            // wrapped bar grows through the extra padding instead. Example: a 144px bar with a
            // 72px status bar becomes 216px with 72px more top padding, and each further apply
            // adds this again.
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /**
     * Scales red, green and blue by 1 - alpha and keeps the colour's own alpha; an alpha at or
     * below 0 returns the colour unchanged, and one at or above 1 gives black. Example: 0xFF808080
     * at 0.25 keeps 0.75, so 128 becomes 96, giving 0xFF606060.
     */
    static int blend(int color, float alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 1);
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier returns 0 when the dimension is not found, so the height is 0 and the
        // title bar is not moved.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
