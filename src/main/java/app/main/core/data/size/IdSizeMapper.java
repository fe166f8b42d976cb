package app.main.core.data.size;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;

import rvQfBtsCJ.gkuqaIATi.TgVZNpxNo.CzFPexyx;

/**
 * Maps a server Size to an IDSize; the repository argument is accepted but not kept.
 */
public class IdSizeMapper implements CzFPexyx<Size, IDSize> {

    @Override // rvQfBtsCJ.gkuqaIATi.TgVZNpxNo.CzFPexyx
    public IDSize apply(Size size) throws Exception {
        return size.toIDSize();
    }

    public IdSizeMapper(SizeRepository sizeRepository) {
    }
}
