package app.main.core.data.size;

import app.util.json.JsonHelper;
import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.LogHelper;

import app.util.text.TextHelper;

import com.bravotra.aicapture.model.http.bean.HotSize;
import com.bravotra.aicapture.model.http.bean.HotSizeResp;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Replaces the stored hot sizes with the server list and returns them as IDSizes.
 */
public class HotSizeSaver implements Function<HotSizeResp, List<IDSize>> {
    public final SizeRepository repository;

    public HotSizeSaver(SizeRepository sizeRepository) {
        this.repository = sizeRepository;
    }

    @Override
    public List<IDSize> apply(final HotSizeResp hotSizeResp) throws Exception {
        final List<IDSize> arrayList = new ArrayList<>();
        final List<HotSize> specs = new ArrayList<>();
        int i = 0;
        for (HotSizeResp.Data data : hotSizeResp.getData()) {
            HotSize spec = data.getSpec();
            // orderId is the server's list position, which getHotSizes sorts by.
            spec.orderId = i;
            specs.add(spec);
            arrayList.add(spec.toIDSize());
            i++;
        }
        // The list is built here, so it is returned filled; only the inserts run inside the delete
        // callback, so hot sizes are only written after the old rows are cleared; if the delete
        // fails nothing is written.
        SizeRepository.getInstance().deleteAllHotSizes().subscribe(deletedRows -> {
            LogHelper.log("HotSize删除行数：" + deletedRows);
            for (HotSize spec : specs) {
                this.repository.insertHotSize(spec).subscribe(rowId -> LogHelper.log("HotSize插入成功：" + rowId));
            }
        }, Throwable::printStackTrace);
        // The default is cached only when a first entry exists.
        if (!arrayList.isEmpty()) {
            CacheUtils.put("DEFAULT_ID_SIZE", new JsonHelper().toJson(arrayList.get(0)));
        }
        LogHelper.log(TextHelper.newBuilderOf("-----SIZERepository----getHotSize----sizes---").append(arrayList.size()).toString());
        return arrayList;
    }
}
