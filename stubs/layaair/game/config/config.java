/* Stand-in for the LayaAir engine's settings. */
package layaair.game.config;

public class config {
    private static final config instance = new config();

    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }
}
