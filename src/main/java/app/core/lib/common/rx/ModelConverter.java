package app.core.lib.common.rx;

import rvQfBtsCJ.gkuqaIATi.FenveVel_2;
import rvQfBtsCJ.gkuqaIATi.rvQfBtsCJ_2;

/**
 * Reusable transformer that returns the upstream unchanged except for the schedulers it runs on.
 */
public class ModelConverter<T> implements rvQfBtsCJ_2<T, T> {

    // Applies the subscribe and observe schedulers to the upstream
    @Override
    public TzIRuDlp.MaxAlehFCq.gkuqaIATi<T> gkuqaIATi(FenveVel_2<T> upstream) {
        return upstream.XHZGi(rvQfBtsCJ.gkuqaIATi.UDvJoW.gkuqaIATi.CzFPexyx)
                .WRbnwlCys(rvQfBtsCJ.gkuqaIATi.qlfGnWtbt.MaxAlehFCq.gkuqaIATi.gkuqaIATi());
    }
}
