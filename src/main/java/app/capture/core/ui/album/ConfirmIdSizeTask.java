/*
 * When the camera can be opened, posts the first ID size from the album view model to the home
 * screen over the event bus, calls finishOthers on the activity stack with CameraMainActivity, and
 * finishes the album; otherwise it shows a toast asking for storage, device-status and camera
 * permissions. Any exception on that path is only printed.
 */
package app.capture.core.ui.album;

import app.common.base.core.util.AppUtils;
import app.photo.core.util.CameraHelper;
import app.main.core.data.size.SizePageState;
import com.app.core.module.util.ActivityStack;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.CameraMainActivity;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class ConfirmIdSizeTask implements Function0 {

    public final AlbumActivity albumActivity;

    public ConfirmIdSizeTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public Object invoke() {
        if (CameraHelper.canOpenCamera()) {
            try {
                List<IDSize> id_size_list = albumActivity.viewModel.mAllIDSize.getValue();
                SizePageState stats = new SizePageState();
                // Always picks index 0; a null or empty size list throws here, the catch below
                // swallows it, and nothing is posted.
                stats.selected = id_size_list.get(0);
                stats.pageIndex = 0;
                stats.pageSize = 1;
                LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class).post(stats);
                ActivityStack.getInstance().finishOthers(CameraMainActivity.class);
                albumActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast("需要设置读取内存卡、读取设备状态以及相机的权限");
        }
        return null;
    }
}
