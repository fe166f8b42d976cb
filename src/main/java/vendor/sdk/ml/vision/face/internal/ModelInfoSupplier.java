/*
 * Supplies a telemetry log event that records the model variant, thick or thin, and its
 * initialization status.
 */
package vendor.sdk.ml.vision.face.internal;

import vendor.ml.telemetry.client.model.events.ErrorCode;
import vendor.ml.telemetry.client.model.events.InitializationInfo;
import vendor.ml.telemetry.client.model.events.InitializationInfoBuilder;
import vendor.ml.telemetry.client.model.events.LogEvent;
import vendor.ml.telemetry.client.model.events.LogEventBuilder;
import vendor.ml.telemetry.client.model.events.LogEventSupplier;
import vendor.ml.telemetry.client.model.events.ModelType;

public final class ModelInfoSupplier implements LogEventSupplier {

    public final boolean thickModel;
    public final ErrorCode status;

    public ModelInfoSupplier(boolean thickModel, ErrorCode status) {
        this.thickModel = thickModel;
        this.status = status;
    }

    /**
     * Builds a new event on each call: true maps to TYPE_THICK and false to TYPE_THIN, and the
     * stored status becomes the initialization error code.
     */
    @Override
    public final LogEvent getModelInfo() {
        LogEventBuilder eventBuilder = new LogEventBuilder();
        eventBuilder.modelType =
                thickModel ? ModelType.TYPE_THICK :
                        ModelType.TYPE_THIN;
        InitializationInfoBuilder infoBuilder = new InitializationInfoBuilder();
        infoBuilder.errorCode = status;
        eventBuilder.initializationInfo = new InitializationInfo(infoBuilder);

        return LogEvent.of(eventBuilder);
    }


}
