/*
 * Called by the permission request from MoreSizeFragment. It packs the picked size, the fragment's
 * category type and the tapped position into a SizePageState, posts it on the
 * "ID_SIZE_SELECT_TO_HOME" LiveEventBus channel, then finishes the fragment's activity.
 */
package app.photo.core.ui.size;

import app.main.core.data.size.SizePageState;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SizeSelectAction extends Lambda implements Function0 {

    public final MoreSizeFragment fragment;
    public final IDSize size;
    public final int position;

    public SizeSelectAction(MoreSizeFragment fragment, IDSize size, int position) {
        super(0);
        this.fragment = fragment;
        this.size = size;
        this.position = position;
    }

    @Override
    public Object invoke() {
        SizePageState sizePageState = new SizePageState();
        sizePageState.selected = this.size;
        sizePageState.pageSize = this.fragment.type;
        sizePageState.pageIndex = this.position;
        // The state is posted before the activity is finished, so whichever screen observes this
        // key gets the selection.
        LiveEventBus.get("ID_SIZE_SELECT_TO_HOME", SizePageState.class)
                .post(sizePageState);
        this.fragment.requireActivity().finish();
        return Unit.INSTANCE;
    }
}
