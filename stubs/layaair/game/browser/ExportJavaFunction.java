/*
 * Stand-in for the LayaAir engine's bridge to the game's JavaScript. There is no JavaScript here:
 * each call is logged as one line, "Class.name value", under the tag CallBackToJS.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String name, Object value) {
        Log.i("CallBackToJS", cls.getSimpleName() + "." + name + " " + value);
    }
}
