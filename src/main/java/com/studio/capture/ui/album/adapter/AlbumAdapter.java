/*
 * Binds one album row per Album: Glide loads the cover into closeImage, messageText gets the name,
 * and titleText gets the media count formatted with a string resource picked by options.spanCount.
 * Only the row at selectedPosition shows iconImage, so the caller sets that field and then rebinds
 * the rows.
 */
package com.studio.capture.ui.album.adapter;

import com.studio.capture.app.App;
import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.main.ui.databinding.OverlayBinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bravotra.aicapture.ui.album2.MediaOptions;
import com.bravotra.aicapture.ui.album2.bean.Album;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class AlbumAdapter extends BaseBindingAdapter {
    public final MediaOptions options;
    public AlbumAdapter(@NotNull MediaOptions mediaOptions) {
        options=mediaOptions;
    }
    /**
     * Row that shows iconImage; it starts at 0, so the first row is marked until a caller changes
     * it, and setting it does not itself rebind any row.
     */
    public int selectedPosition;
    @Override
    public int getLayoutId() {
        return 2131492939;
    }

    @Override
    public void bindItem(@NotNull ViewDataBinding dataBinding, @NotNull Object t, int position) {
        OverlayBinding binding = (OverlayBinding) dataBinding;

        Album data = (Album) t;
        Glide.with(binding.closeImage)
                .asDrawable()
                .load(data.coverUri)
                .into(binding.closeImage);
        binding.messageText.setText(data.albumName);
        TextView textView = binding.titleText;
        // media count format: video count when spanCount is 1, image count otherwise
        String st = App.instance.getString(options.spanCount == 1 ? 2131755059 : 2131755056);
        // Arrays.copyOf returns a one-element array, so String.format fills a single placeholder
        // with mediaCount.
        String format = String.format(st, Arrays.copyOf(new Object[]{data.mediaCount}, 1));
        textView.setText(format);
        binding.iconImage.setVisibility(selectedPosition != position ? View.INVISIBLE : View.VISIBLE);


    }
}
