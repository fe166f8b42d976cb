/*
 * Maps a server Size to an IDSize the same way IdSizeMapper does, but first logs the stored title
 * next to the size's name at error level.
 */
package app.main.core.data.size;

import app.util.text.TextHelper;

import android.util.Log;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;

import io.reactivex.functions.Function;

public class TitledSizeMapper implements Function<Size, IDSize> {
    public final String title;

    public TitledSizeMapper(SizeRepository sizeRepository, String str) {
        this.title = str;
    }

    @Override
    public IDSize apply(Size size) throws Exception {
        // The log line does not change the result; the title never reaches the returned IDSize.
        Log.e("yl", TextHelper.newBuilderOf("title=").append(this.title).append("/name").append(size.name).toString());
        return size.toIDSize();
    }
}
