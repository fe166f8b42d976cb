/*
 * Toggles between the loading layout and the content root from a Boolean. True shows loading,
 * hides the content and asks the view model for ID sizes; false does the reverse.
 */
package app.capture.core.ui.album;

import app.main.ui.databinding.AlbumPageBinding;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.album.AlbumActivity;

public class ProgressVisibilityObserver implements Observer {

    public final AlbumActivity albumActivity;

    public ProgressVisibilityObserver(AlbumActivity activity) {
        this.albumActivity = activity;
    }

        /*
        当进度发生改变时，进行界面更新
         */

    @Override
    public void onChanged(Object o) {
        Boolean visible = (Boolean) o;
        if (visible != null) {
            ((AlbumPageBinding) AlbumActivity.currentBindingOf(albumActivity)).loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            albumActivity.binding.contentRoot.setVisibility(!visible ? View.VISIBLE : View.GONE);
            if (visible) {
                albumActivity.viewModel.getIDSize();
            }
            // 更新标题
            AlbumActivity.updateTitleBar(albumActivity, albumActivity.getString(R.string.a_processing));
        }
    }

}
