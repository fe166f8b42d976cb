/*
 * Handles the picker's result. It closes the picker, replaces the activity's path and item lists
 * with the chosen paths, adds a trailing null item and refreshes the grid and the convert button.
 */
package app.studio.capture.ui.compress;

import lib.core.album.common.picker.MediaPicker;

import kotlin.jvm.functions.Function2;

import android.app.Activity;

import com.bravotra.aicapture.ui.compress.CompressActivity;

import java.util.ArrayList;

/**
 * 压缩列表更新器，用于处理图片选择结果并更新 UI。<br/>
 * Compress list updater to handle picker results and update UI.
 */
public class CompressListUpdater implements Function2 {
public CompressListUpdater(CompressActivity activity) {
	    this.activity = activity;
	}
public final CompressActivity activity;

	@Override
	public Object invoke(Object hostObj, Object pathsObj) {
	    onResult((Activity) hostObj, (ArrayList<String>) pathsObj);
	    return null;
	}

private void onResult(Activity activity, ArrayList<String> paths) {
        MediaPicker.instance.finishWithResult(activity);
        // 刷新当前数据 | Refresh current data
        this.activity.imagePaths.clear();
        this.activity.imageItems.clear();
        // Items are rebuilt from the paths in the same order, so index i in both lists names the
        // same image. imageItems also has one extra null at the end, which CompressImageAdapter
        // draws as the placeholder cell.
        this.activity.imagePaths.addAll(paths);
        for (int i = 0; i < this.activity.imagePaths.size(); i++) {
            this.activity.imageItems.add(new ConvertImageInfo(
                    this.activity.imagePaths.get(i)
            ));
        }
        // 末尾追加空项作为占位 | Append a null item as the placeholder slot
        this.activity.imageItems.add(null);
        this.activity.gridAdapter.notifyDataSetChanged();
        this.activity.updateConvertButton();
    }
}
