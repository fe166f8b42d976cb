package client.module.main.ui.album;

import androidx.lifecycle.Observer;

import com.bravotra.aicapture.ui.album.AlbumActivity;

import java.util.List;

public class AlbumItemsObserver implements Observer {

    public final AlbumActivity activity;

    public AlbumItemsObserver(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // Observes the view model's size list (mAllIDSize): the sizes onSizeChosen looks a name up
        // in. Each emission is appended, so repeated emissions accumulate rather than replace.
        List res = (List) o;
        activity.sizes.addAll(res);
    }
}
