/* Stand-in for the LayaAir engine's runtime proxy: what the engine stand-in asks of the app. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
    /** A value the app holds for the engine, such as "CacheDir"; null when it has none. */
    Object laya_get_value(String key);
}
