/*
 * Provider whose get call asks the injected TransportFactory for a new transport under a fixed
 * name, with proto encoding and the shared ProtoTransformer to convert payloads.
 */
package vendor.sdk.platform.services.internal.ml;

import vendor.sdk.components.inject.Provider;
import vendor.sdk.platform.transport.Encoding;
import vendor.sdk.platform.transport.runtime.TransportFactory;

public final class FirebaseMlTransportFactory implements Provider {
    public final TransportFactory transportFactory;

    @Override
    public final Object get() {
        return this.transportFactory.newTransport("FIREBASE_ML_SDK", new Encoding("proto"), ProtoTransformer.INSTANCE);
    }

    public FirebaseMlTransportFactory(TransportFactory transportFactory) {
        this.transportFactory = transportFactory;
    }
}
