/*
 * Function0 callback that stores the chosen IDSize as the search activity's selection and then
 * passes it to the activity's view model; invoke returns null.
 */
package app.photo.core.ui.search;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.search.SearchActivity;

// 选择尺寸后的回调
public class SizeSelectCallback implements Function0 {
    public final SearchActivity activity;
    public final IDSize idSize;

    public SizeSelectCallback(SearchActivity activity, IDSize idSize) {
        this.activity = activity;
        this.idSize = idSize;
    }

    @Override
    public Object invoke() {
        SearchActivity activity = this.activity;
        IDSize idSize = this.idSize;
        activity.selectedIdSize = idSize;
        activity.viewModel.getPositionOfThisType(idSize);
        return null;
    }
}
