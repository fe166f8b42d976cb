/*
 * Hosts one picker fragment, chosen by class name from the launching intent's extras, and passes
 * results from the screens it starts back to that fragment. onCreate picks and attaches the
 * fragment and saves MediaPicker's static result callback; onRestart puts that callback back.
 * Every startActivity call on this activity becomes startActivityForResult with request code 1.
 * onActivityResult turns the returned path list into MediaItem objects for the fragment.
 */
package com.bravotra.aicapture.ui.album2.ui;

import lib.core.album.common.picker.MediaPicker;
import com.studio.capture.ui.album.adapter.ImageListFragment;
import com.studio.capture.ui.album.adapter.MediaListCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravotra.aicapture.app.base.BaseActivity;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;
import com.bravotra.domain.R;

import java.util.ArrayList;

public final class AlbumActivityV2 extends BaseActivity {
    /**
     * Kept so that onActivityResult can hand returned selections to the fragment shown in the
     * container.
     */
    public Fragment currentFragment;
    public Function2<? super Activity, ? super ArrayList<String>, Unit> resultCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code that both startActivity overrides use, so this catches the
        // results of any screen launched from here. A missing checkList extra is treated as an
        // empty list, so the fragment is still told that the selection is empty.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> dataList = data.getStringArrayListExtra("checkList");
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            ArrayList<MediaItem> mediaList = new ArrayList<>();
            // Each returned string becomes a MediaItem with only path set. For example, ["a.jpg",
            // "b.jpg"] gives two items with id 0 and null uri, which MediaItem.equals can still
            // match by path to items that were loaded earlier.
            for (String str : dataList) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.path = str;
                mediaList.add(mediaItem);
            }

            if (currentFragment != null) {
                MediaListCallback callback = null;
                if (currentFragment instanceof MediaListCallback) {
                    callback = (MediaListCallback) currentFragment;
                }
                if (callback != null) {
                    callback.onSelectionChanged(mediaList);
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492897);

        Bundle extras = getIntent().getExtras();
        // Throws if the intent carries no extras, so callers must always pass a bundle, even an
        // empty one.
        Intrinsics.checkNotNull(extras);
        String fragmentName = extras.getString("KEY_FRAGMENT_NAME");
        Fragment frag = null;
        // Falls back to ImageListFragment when no name is given or when the factory cannot build
        // the named class. In either case, the whole extras bundle becomes the fragment's
        // arguments.
        if (TextUtils.isEmpty(fragmentName)) {
            frag = new ImageListFragment();
        } else {
            Intrinsics.checkNotNull(fragmentName);
            try {
                frag = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(),
                        fragmentName);
            } catch (Exception ignored) {
                // 实例化失败时使用默认的 ImageListFragment
            }
        }
        if (frag == null) {
            frag= new ImageListFragment();
        }
        frag.setArguments(extras);

        currentFragment = frag;

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            throw new NullPointerException();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
            Intrinsics.checkNotNull(frag);
            transaction.replace(R.id.container, frag);
            transaction.commit();

            /*
             * 保存 MediaPicker 当前的选择结果回调，在 onRestart 中恢复
             */
            MediaPicker picker = MediaPicker.instance;
            // onResult is reached as a static field of MediaPicker and is shared by every screen
            // that uses the picker, so this keeps the callback that was in place when this screen
            // opened.
            this.resultCallback = MediaPicker.onResult;
        }
    }

    // 把 onCreate 中保存的选择结果回调恢复到 MediaPicker
    @Override
    public void onRestart() {
        super.onRestart();
        MediaPicker picker = MediaPicker.instance;
        // If another screen replaced the static callback while this one was stopped, this puts the
        // saved callback back.
        MediaPicker.onResult = this.resultCallback;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("AlbumActivity", "AlbumActivity onDestroy() called");
    }

  @Override
    public void startActivity(Intent intent, Bundle opt) {
        // Routing through request code 1 is what lets onActivityResult receive the checkList
        // returned by the started screen.
        startActivityForResult(intent, 1);
    }


    @Override
    public void startActivity(Intent intent) {
        startActivityForResult(intent, 1);
    }
}
