/*
 * Callbacks for an export: one start call, repeated progress calls whose boolean return can cancel
 * the export, and one end call with the result code and output path.
 */
package com.alvaza.listener;

/**
 * Progress and end of an export.
 */
public interface ExportListener {

    void onExportStart();

    /**
     * @return whether to go on; false cancels the export
     */
    boolean onExporting(int progress, int max);

    /**
     * @param result 0 or above on success, a negative error code otherwise
     * @param extra  an error detail
     * @param path   the written file, or null on failure
     */
    void onExportEnd(int result, int extra, String path);
}
