package com.bravotra.aicapture.ui;

/**
 * The source of the lists that app.capture.core.ui.ListAppendConsumer collects; its users pass
 * themselves and no member of it is read.
 */
public class PublicViewModelSource {
}
