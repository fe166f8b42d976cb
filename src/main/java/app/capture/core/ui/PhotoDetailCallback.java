package app.capture.core.ui;

import com.bravotra.aicapture.model.http.bean.AppOrderResp;

/**
 * Callbacks a photo detail flow reports through: cancel and save, order loaded or updated, load
 * failure, and loading-state changes.
 */
public interface PhotoDetailCallback {
    void onCancel();

    void save();

    void onOrderLoaded(AppOrderResp order);

    void onOrderUpdated(AppOrderResp order);

    void onLoadFailed();

    void onLoadingChanged(boolean loading);
}
