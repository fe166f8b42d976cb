// Stand-in for the AE template player's asset side of a composition (the player is not in the project).
package anim.engine.asset;

/** The fetcher that gives a composition's image layers their content. */
public class AnimComposition {
    public ResourceFetcher resourceFetcher;
    public AssetBridge.Target assetTarget = new AssetBridge.Target();

    public ResourceFetcher.Result<?> fetch(AssetRequest request) {
        if (resourceFetcher != null) {
            return resourceFetcher.fetch(request);
        }
        return assetTarget != null ? assetTarget.fetch(request) : null;
    }
}
