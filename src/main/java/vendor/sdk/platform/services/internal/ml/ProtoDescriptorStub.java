/*
 * Empty class with only a no-argument constructor; ProtoEncoderRegistrar uses it as a registry
 * key.
 */
package vendor.sdk.platform.services.internal.ml;

public final class ProtoDescriptorStub {
    public ProtoDescriptorStub(){}
}
