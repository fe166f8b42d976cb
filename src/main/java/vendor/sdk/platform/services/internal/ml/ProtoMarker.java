/*
 * Empty interface with no members that can serve as a type marker.
 */
package vendor.sdk.platform.services.internal.ml;

public interface ProtoMarker {

}
