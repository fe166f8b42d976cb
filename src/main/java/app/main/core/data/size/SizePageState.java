package app.main.core.data.size;

import com.bravotra.aicapture.model.idsize.IDSize;

public class SizePageState {
    /**
     * hasMore starts true so the first page is always requested.
     */
    public boolean hasMore = true;
    public int offset = 0;
    public int pageIndex;
    public int pageSize;
    public IDSize selected;
    public int total = 0;
    /** EditManager's customHeightPx and customWidthPx at the size pick; home puts them back. */
    public int customHeightPx;
    public int customWidthPx;
}
