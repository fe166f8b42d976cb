/*
 * Converts one server Size into an IDSize by delegating to Size.toIDSize, for use as an Rx map
 * step.
 */
package app.main.core.data.size;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;

import io.reactivex.functions.Function;

public class IdSizeMapper implements Function<Size, IDSize> {

    @Override
    public IDSize apply(Size size) throws Exception {
        return size.toIDSize();
    }

    public IdSizeMapper(SizeRepository sizeRepository) {
    }
}
