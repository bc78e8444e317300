/* Stand-in for the LayaAir engine's device-id source. */
package layaair.game.conch;

public interface IDevID {
    String GetDevID();
}
