/*
 * Finds where a chosen IDSize sits among the sizes that share its title, as an Rx step over a size
 * list.
 */
package app.main.core.data.size;

import app.common.base.core.util.LogHelper;

import app.util.text.TextHelper;

import com.bravotra.aicapture.model.http.bean.Size;
import com.bravotra.aicapture.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class IndexOfSizeFunction implements Function<List<Size>, Integer> {
    public final IDSize target;

    public IndexOfSizeFunction(SizeRepository sizeRepository, IDSize iDSize) {
        this.target = iDSize;
    }

    /**
     * Returns the position of the target among the sizes sharing its title, or 0 if it is not found.
     */
    @Override
    public Integer apply(List<Size> sizes) throws Exception {
        LogHelper.log(TextHelper.newBuilderOf("sizes = ").append(sizes.size()).toString());
        List<IDSize> idSizes = new ArrayList<>();
        for (Size size : sizes) {
            idSizes.add(size.toIDSize());
        }
        List<IDSize> sameTitle = new ArrayList<>();
        for (IDSize idSize : idSizes) {
            // Only same-title entries are counted, so the index is relative to that title group.
            // With titles A, B, A and the target equal to the second A, sameTitle holds two
            // entries and 1 is returned.
            if (!this.target.title.equals(idSize.title)) {
                continue;
            }
            sameTitle.add(idSize);
            if (this.target.equals(idSize)) {
                return sameTitle.size() - 1;
            }
        }
        // An empty list also ends here, so a missing target and one that is first in its group
        // both give 0.
        return 0;
    }
}
