// Stand-in for the AE template player's asset bridge (the player is not in the project).
package anim.engine.asset;

public class AssetBridge {

    /** Where fetched content goes; the host sets the fetcher. */
    public static class Target {
        public ResourceFetcher fetcher;

        /** A bitmap for an image layer. */
        public static class BitmapResult extends ResourceFetcher.Result<Object> {
            BitmapResult(Object bitmap, Object layer) {
                super(bitmap, layer);
            }

            public static BitmapResult create(Object bitmap, Object layer) {
                return new BitmapResult(bitmap, layer);
            }
        }

        /** A group of media the host renders in place of an image layer. */
        public static class GroupResult extends ResourceFetcher.Result<Object> {
            GroupResult(Object group, Object layer) {
                super(group, layer);
            }

            public static GroupResult create(Object group, Object layer) {
                return new GroupResult(group, layer);
            }
        }

        public ResourceFetcher.Result<?> fetch(AssetRequest request) {
            return fetcher == null ? null : fetcher.fetch(request);
        }
    }
}
