/*
 * Starts the album screen for choosing media and keeps the caller's result callback in static
 * state. launch stores the callback, builds the media options and the extras the album activity is
 * given, then starts it. open hands off to the system chooser for images, and finishWithResult
 * closes an activity with an OK result flagged for exit. Because onResult is static, each launch
 * replaces the callback of the one before.
 */
package lib.core.album.common.picker;

import com.studio.capture.ui.album.adapter.ImageListFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.MediaItem;
import com.bravotra.aicapture.ui.album2.ui.AlbumActivityV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MediaPicker {

   public final static MediaPicker instance = new MediaPicker();

   /**
    * The same picker under the name the Kotlin-style callers use.
    */
   public final static MediaPicker INSTANCE = instance;

   public static List<? extends MediaItem> selectedItems = null;

   /**
    * Null until the first launch, then holds only the most recent callback.
    */
   public static Function2<? super Activity, ? super ArrayList<String>, Unit> onResult = null;


   /**
    * Defaults to a shared no-op that only rejects null paths.
    */
   public static Function1<? super String, Unit> pathCallback = StringUnitLambda.INSTANCE;

   static {
      // Initializes the no-op activity callback
      ActivityUnitLambda activityCallback = ActivityUnitLambda.INSTANCE;
   }


   /**
    * Picks the type filter in order: a non-null whiteList wins; otherwise, with useBlackList, a
    * non-null blackList becomes the exclude list; otherwise the include list is JPEG, PNG and
    * HEIC. For example, whiteList null and useBlackList false give that three-type include list.
    * With useBlackList true and blackList null, neither list is set.
    */
   public final void launch(int maximumSelectCount, Context context, ArrayList<String> checkList, int mediaTypeFlags, boolean useBlackList, boolean showCamera, ArrayList<MediaType2> whiteList, ArrayList<MediaType2> blackList, int cameraFlag, Function2<? super Activity, ? super ArrayList<String>, Unit> func) {

      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(checkList, "checkList");
      Intrinsics.checkNotNullParameter(func, "func");
      // Stored before the album starts, so the callback is already set by the time that screen
      // runs.
      onResult = func;
      Intent intent = new Intent(context, AlbumActivityV2.class);
      MediaOptions options = new MediaOptions();
      options.maxSelectCount = maximumSelectCount;
      options.mode = mediaTypeFlags;
      // The grid column count is fixed at two whatever the caller passes.
      options.spanCount = 2;
      options.showCamera = showCamera;
      if (whiteList != null) {
         options.includeList = whiteList;
      } else if (useBlackList) {
         if(blackList != null){
            options.excludeList = blackList;
         }
      } else{
         MediaType2[] mediaTypes = {MediaType2.JPEG, MediaType2.PNG, MediaType2.HEIC};
         ArrayList<MediaType2> whiteList2 = new ArrayList<>(Arrays.asList(mediaTypes));
         options.includeList = whiteList2;
      }

      intent.putExtra("options", options);
      intent.putStringArrayListExtra("checkList", checkList);
      intent.putExtra("KEY_FRAGMENT_NAME", ImageListFragment.class.getName());
      intent.putExtra("cameraFlag", cameraFlag);
      context.startActivity(intent);
   }

   /**
    * Opens the system's own image picker on top of the album (the folder button). Its answer
    * comes back to the album activity's onActivityResult, which keeps only a "checkList" extra.
    */
   public static void open(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
      // The chooser is given a null title, so the system shows its default one.
      activity.startActivity(Intent.createChooser(intent, null));
   }

   /**
    * Only sets an exit flag of true on the result and finishes; the stored onResult is not called
    * here.
    */
   public final void finishWithResult(Activity context) {
      Intrinsics.checkNotNullParameter(context, "context");

      Intent intent = new Intent();
      intent.putExtra("exit",true);
      context.setResult(Activity.RESULT_OK, intent);
      context.finish();
   }

}
