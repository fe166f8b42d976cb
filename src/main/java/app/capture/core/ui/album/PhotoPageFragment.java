/*
 * One pager page that shows a single photo. newInstance stores the photo as a serializable
 * argument, and onCreate reads it back. onViewCreated then loads its path and res_path images into
 * the layout's two image views.
 */
package app.capture.core.ui.album;

import app.core.lib.common.ui.BaseFragment;
import app.main.ui.databinding.ItemSettingBinding;
import app.data.local.db.photo.Photo;
import app.image.loader.ImageLoader;

import android.os.Bundle;
import android.view.View;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseViewModel;

public class PhotoPageFragment extends BaseFragment<ItemSettingBinding, BaseViewModel> {

    public Photo photo;

    public static PhotoPageFragment newInstance(Photo photo) {
        Bundle args = new Bundle();
        args.putSerializable("photo", photo);
        PhotoPageFragment fragment = new PhotoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reading from the arguments lets the page get its photo back when the system
            // recreates the fragment.
            photo = (Photo) getArguments().getSerializable("photo");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (photo == null) {
            // Without a photo, the image views are left unloaded.
            return;
        }
        // 照片
        ImageLoader.with(this).asBitmap().load(photo.path).into(binding.iconImage);
        ImageLoader.with(this).asBitmap().load(photo.res_path).into(binding.arrowImage);
    }
}
