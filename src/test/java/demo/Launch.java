/*
 * main runs the nested Run class through JUnitCore, so Robolectric's runner builds the Android
 * environment, and failures become the exit status. Run sets up MainActivity and then loops: each
 * non-blank line is resolved by reflection and invoked, with settle after every call. Reading
 * stops at end of input or once the process is marked killed. The activity is taken through pause,
 * stop and destroy only when it was not killed.
 */
package demo;

import android.os.Looper;
import android.os.Process;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches MainActivity under Robolectric as Android would, then reads one
 * call a line from standard input, "method argument..." for a public static method of AdSdkUtil or
 * "Class.method argument..." for another class of demo, and calls it on the main thread as the
 * game's JavaScript would. The log, CallBackToJS lines included, goes to standard output.
 */
public class Launch {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when the run passed and 1 otherwise, so a calling script can check
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the main looper and the background loads (Glide) run until they settle. */
    static void settle() throws InterruptedException {
        // 30 rounds of 100 ms looper time plus a 20 ms real sleep give 3 s of simulated time and
        // about 0.6 s of wall time for background threads to post back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            // Routes every Log call to standard output.
            ShadowLog.stream = System.out;
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            // Checking wasKilled stops reading input once a call has ended the process, for
            // example ExitGame.
            while ((line = in.readLine()) != null && !ShadowProcess.wasKilled(Process.myPid())) {
                if (!line.trim().isEmpty()) {
                    call(line.trim());
                    settle();
                }
            }
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("> the process was ended");
            } else {
                // Skipped when killed, since the process then counts as gone.
                controller.pause().stop().destroy();
            }
        }

        private static void call(String line) {
            // Limit 2 keeps all the arguments together in words[1], to be split later by each
            // method's parameter count.
            String[] words = line.split(" ", 2);
            String name = words[0];
            // With no dot this is -1, so substring(dot + 1) is the whole name and the class is
            // AdSdkUtil. "JSBridge.hideSplash" gives class demo.JSBridge and method hideSplash.
            int dot = name.lastIndexOf('.');
            try {
                Class<?> type = dot < 0 ? AdSdkUtil.class : Class.forName("demo." + name.substring(0, dot));
                // The first public method with that name is called, whatever its parameter types,
                // so overloads are not told apart.
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(name.substring(dot + 1))) {
                        int count = method.getParameterCount();
                        // Arguments go in as Strings, split into at most count pieces, so the last
                        // one keeps its spaces: "pay a b c" with one parameter passes "a b c". If
                        // a method needs arguments and none were given, words[1] throws, and the
                        // outer catch reports it.
                        Object[] arguments = count == 0 ? new Object[0] : words[1].split(" ", count);
                        // The receiver is null, so only static methods work. An instance method
                        // throws NullPointerException, which is reported as cannot call, as is a
                        // non-String parameter.
                        Object value = method.invoke(null, arguments);
                        if (method.getReturnType() != void.class) {
                            System.out.println("> " + name + " returned " + value);
                        }
                        return;
                    }
                }
                System.out.println("> no method " + name);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the called method itself are unwrapped, so their own trace
                // is printed.
                e.getCause().printStackTrace(System.out);
            } catch (Exception e) {
                System.out.println("> cannot call " + line + ": " + e);
            }
        }
    }
}
