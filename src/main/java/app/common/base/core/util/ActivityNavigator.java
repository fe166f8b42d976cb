/*
 * Starts activities through a lazily created singleton whose shared static Intent is rebuilt on
 * every getInstance call. Each start method sets the target class on that Intent, optionally adds
 * one extra, and launches; the many alias methods only forward to the string, int or parcelable
 * variants. Extras use fixed keys: "intent" for strings, "open_activity_int" for ints and
 * "open_activity" for parcelables, which getParcelableExtra reads back on the receiving side.
 */
package app.common.base.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

public class ActivityNavigator {

    public static Intent intent;

    public static ActivityNavigator instance;

    /**
     * Double-checked creation under the class lock builds the singleton once; the Intent reset
     * below runs on every call, even when the instance already exists.
     */
    public static ActivityNavigator getInstance(){
        if(instance == null){
            synchronized (ActivityNavigator.class){
                if(instance == null){
                    instance = new ActivityNavigator();
                }
            }
        }
        // every call starts from a fresh intent
        intent = new Intent();
        return instance;
    }

    public void startActivity(Context context, Class<? extends Activity> cls){
        // Call getInstance() before each navigation: the Intent is only reset there, so a kept
        // reference reuses it, and extras from an earlier start, such as a string, travel along
        // with the next one.
        intent.setClass(context, cls);
        context.startActivity(intent);
    }
    public void startActivityWithString(Context context, Class<? extends Activity> cls, String mString){
        intent.putExtra("intent",mString);
        intent.setClass(context, cls);
        context.startActivity(intent);
    }
    public void startActivityWithInt(Context context, Class<? extends Activity> cls, int number){
        intent.setClass(context, cls);
        intent.putExtra("open_activity_int",number);
        context.startActivity(intent);
    }
    public void startActivityWithParcelable(Context context, Class<? extends Activity> cls, Parcelable parcelable){
        intent.setClass(context, cls);
        intent.putExtra("open_activity",parcelable);
        context.startActivity(intent);
    }
    public <T> T getParcelableExtra(Activity activity) {
        // The return type is inferred from the caller's variable, so a mismatch with the stored
        // parcelable's class fails with ClassCastException at that assignment.
        return activity.getIntent().getParcelableExtra("open_activity");
    }

    public void startActivityForResultWithString(Activity activity, Class<? extends Activity> cls, String mString,int  mRequestCode){
        intent.putExtra("intent",mString);
        intent.setClass(activity, cls);
        // The result comes back to the calling activity's onActivityResult with mRequestCode.
        activity.startActivityForResult(intent,mRequestCode);
    }

    public void startActivity(Context context, Class<? extends Activity> cls, Parcelable parcelable){
        startActivityWithParcelable(context, cls, parcelable);
    }
    public void startActivityWithConfig(Context context, Class<? extends Activity> cls, Parcelable parcelable){
        startActivityWithParcelable(context, cls, parcelable);
    }
    public void navigate(Context context, Class<? extends Activity> cls, Parcelable parcelable){
        startActivityWithParcelable(context, cls, parcelable);
    }
    public void startActivityWithData(Context context, Class<? extends Activity> cls, Parcelable parcelable){
        startActivityWithParcelable(context, cls, parcelable);
    }
    public void startActivityWithBean(Context context, Class<? extends Activity> cls, Parcelable parcelable){
        startActivityWithParcelable(context, cls, parcelable);
    }
    public void startActivity(Context context, Class<? extends Activity> cls, int number){
        startActivityWithInt(context, cls, number);
    }
    public void startActivityWithExtra(Context context, Class<? extends Activity> cls, String mString){
        startActivityWithString(context, cls, mString);
    }
    public void startActivityWithPath(Context context, Class<? extends Activity> cls, String mString){
        startActivityWithString(context, cls, mString);
    }
    public void startActivityForResult(Activity activity, Class<? extends Activity> cls, String mString, int mRequestCode){
        startActivityForResultWithString(activity, cls, mString, mRequestCode);
    }
    /**
     * Opens cls and closes the calling screen, so the new one takes its place.
     */
    public void restartActivity(Activity activity, Class<? extends Activity> cls){
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        activity.finish();
    }
}
