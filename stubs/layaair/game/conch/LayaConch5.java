/* Stand-in for the LayaAir engine core: it holds the device-id source the engine reads at start. */
package layaair.game.conch;

public class LayaConch5 {
    public IDevID m_pDevID;
}
