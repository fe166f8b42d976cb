/*
 * Handles the result of an image picker for ToolActivity, receiving the picker's activity and the
 * list of chosen paths, then routing by the activity's toolType. Type 0 opens
 * FormatConvertActivity with the first path after checking it is non-empty and the file exists,
 * type 1 passes the whole list to CompressActivity, and any other value sends the first path to
 * PhotoMaskParallelResultActivity under "imagePath". Failures that are checked are reported to the
 * user as toasts.
 */
package app.base.core.ui.actions;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.util.text.TextHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravotra.aicapture.ui.ai.ToolActivity;
import com.bravotra.aicapture.ui.compress.CompressActivity;
import com.bravotra.aicapture.ui.facebecomesclear.PhotoMaskParallelResultActivity;
import com.bravotra.aicapture.ui.format.FormatConvertActivity;

import java.util.ArrayList;

public final class ToolPickResultHandler extends Lambda implements Function2 {
   public final ToolActivity activity;

   @Override
   public final Object invoke(Object p1, Object p2) {
      Activity pickerActivity = (Activity)p1;
      ArrayList strings = (ArrayList)p2;
      // Kotlin null checks: a null argument throws here before any routing happens.
      Intrinsics.checkParameterIsNotNull(pickerActivity, "activity");
      Intrinsics.checkParameterIsNotNull(strings, "strings");
      CharSequence first;
      Intent intent;
      // 0: format conversion, 1: compression, otherwise: photo mask result
      switch (this.activity.toolType) {
         case 0:
            first = (CharSequence)strings.get(0);
            Intrinsics.checkExpressionValueIsNotNull(first, "strings!![0]");
            String path = (String)first;
            // Example: a path of "" skips the file check and shows the selection-failure toast; a
            // non-empty path whose file is missing shows the other toast.
            if (!TextUtils.isEmpty(first)) {
               if (TextHelper.fileExists(path)) {
                  ActivityNavigator.getInstance().startActivityWithString((Activity)this.activity, FormatConvertActivity.class, path);
               } else {
                  AppUtils2.showToast("照片已损坏");
               }
            } else {
               AppUtils2.showToast("选择图片失败");
            }
            break;
         case 1:
            // An empty list shows a failure toast; otherwise, e.g. with two picked paths, both are
            // sent together to CompressActivity as one string list under "checkList", after the
            // import event is tracked.
            if (strings.size() == 0) {
               AppUtils2.showToast("选择图片失败");
            } else {
               AppUtils2.trackEvent("", "压缩证件照", "", "", "导入");
               intent = new Intent((Context)this.activity, CompressActivity.class);
               intent.putStringArrayListExtra("checkList", strings);
               this.activity.startActivity(intent);
            }
            break;
         default:
            intent = new Intent((Context)this.activity, PhotoMaskParallelResultActivity.class);
            first = (CharSequence)strings.get(0);
            Intrinsics.checkExpressionValueIsNotNull(first, "strings!![0]");
            intent.putExtra("imagePath", (String)first);
            this.activity.startActivity(intent);
      }

      return Unit.INSTANCE;
   }

   public ToolPickResultHandler(ToolActivity activity) {
      super(2);
      this.activity = activity;
   }
}
