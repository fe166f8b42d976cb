/*
 * Empty class with only a no-argument constructor, used as a registrar key.
 */
package vendor.sdk.platform.services.internal.ml;

public final class ProtoNoopStub {
    public ProtoNoopStub(){}
}
