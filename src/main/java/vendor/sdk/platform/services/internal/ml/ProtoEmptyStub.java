/*
 * Empty class with only a no-argument constructor; ProtoEncoderRegistrar registers it as a key.
 */
package vendor.sdk.platform.services.internal.ml;

public final class ProtoEmptyStub {
    public ProtoEmptyStub(){}
}
