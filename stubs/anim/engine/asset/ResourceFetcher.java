// Stand-in for the AE template player's resource fetcher (the player is not in the project).
package anim.engine.asset;

/** Supplies the content of a template's image layers. */
public interface ResourceFetcher {

    /** Fetched content (a bitmap, or a group the host draws itself) with the layer it is for. */
    class Result<T> {
        private final T content;
        private final Object layer;

        protected Result(T content, Object layer) {
            this.content = content;
            this.layer = layer;
        }

        public T getContent() {
            return content;
        }

        public Object getLayer() {
            return layer;
        }
    }

    Result<?> fetch(AssetRequest request);

    /** The content shown behind the layers. */
    Result<?> fetchBackground(AssetRequest request);

    void reset();
}
