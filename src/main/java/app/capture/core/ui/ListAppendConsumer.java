/*
 * RxJava consumer that appends each emitted list to the list given at construction, ignoring the
 * view-model argument.
 */
package app.capture.core.ui;

import app.common.base.core.util.LogHelper;

import com.bravotra.aicapture.ui.PublicViewModelSource;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ListAppendConsumer implements Consumer<List> {
    public final List mList;

    public ListAppendConsumer(PublicViewModelSource publicViewModelSource, List list) {
        this.mList = list;
    }

    @Override
    public void accept(List bean) throws Exception {
        LogHelper.log("--------accept------");
        // The caller's list is changed in place, and earlier items are kept.
        this.mList.addAll(bean);
    }
}
