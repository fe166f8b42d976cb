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
        // The inserts and list building run inside the delete callback, so hot sizes are only
        // written after the old rows are cleared; if the delete fails nothing is added.
        SizeRepository.getInstance().deleteAllHotSizes().subscribe(deletedRows -> {
            LogHelper.log("HotSize删除行数：" + deletedRows);
            int i = 0;
            for (HotSizeResp.Data data : hotSizeResp.getData()) {
                HotSize spec = data.getSpec();
                // orderId is the server's list position, which getHotSizes sorts by.
                spec.orderId = i;
                this.repository.insertHotSize(spec).subscribe(rowId -> LogHelper.log("HotSize插入成功：" + rowId));
                arrayList.add(spec.toIDSize());
                i++;
            }
        }, Throwable::printStackTrace);
        // The list is filled in a callback, so it can still be empty here if that callback has not
        // run; the default is cached only when a first entry exists.
        if (!arrayList.isEmpty()) {
            CacheUtils.put("DEFAULT_ID_SIZE", new JsonHelper().toJson(arrayList.get(0)));
        }
        LogHelper.log(TextHelper.newBuilderOf("-----SIZERepository----getHotSize----sizes---").append(arrayList.size()).toString());
        return arrayList;
    }
}
