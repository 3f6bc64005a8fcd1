/*
 * Runs one scripted session of the app under Robolectric, driven by JVM system properties, and
 * prints every step to standard output. Lines starting with "> " echo what the player or the
 * script does, "= " a call's return value and "! " a failure, while "toast:", "activity:" and
 * "process: ended" report what the app showed or did. run sets up the device, replays the calls
 * file through call, which looks up each static method with find, and calls shown after each step.
 * shown clears toasts and drains started activities, so each report holds only what is new since
 * the last look.
 */
package com.qualerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: Android (Robolectric) holds the battery's state (-Dbattery=N percent) and
 * launches AppActivity, the player answers the permission dialog (-Ddeny=true refuses all, then
 * grants them in the settings screen), the phone reports its GSM signal (-Dsignal=DBM), then each
 * line of the calls file (-Dcalls=FILE) is called as the engine's Lua bridge would call it, until
 * one ends the process, and at the end the player turns the phone, leaves, comes back and closes
 * the game. Not part of the plain test run.
 */
public class Launch extends AppTestBase {

    @Test
    public void run() throws Exception {
        // Sends the app's Log output to standard output, so its log lines appear between the step
        // echoes.
        ShadowLog.stream = System.out;
        // Sent before start, so AppActivity finds the sticky battery intent already held when it
        // launches; without -Dbattery it reports 100 of 100.
        battery(Integer.getInteger("battery", 100), 100);
        // Boolean.getBoolean is false unless the property is present and equal to "true", ignoring
        // case.
        boolean deny = Boolean.getBoolean("deny");
        start(!deny);
        shown();
        if (deny) {
            System.out.println("> the player grants the permissions in the settings screen and comes back");
            // After a refusal the app has started the settings screen for a result; keeping its
            // intent lets receiveResult below route the return to the app.
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Leaves the app the way Android does when another screen covers it: pause, lose
            // focus, then stop.
            controller.pause().windowFocusChanged(false).stop();
            idle();
            // The grant happens while the app is stopped, so the app can only notice it on its
            // return.
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
            controller.restart();
            // The settings screen sets no result, so the app gets RESULT_CANCELED with no data.
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
            controller.resume().windowFocusChanged(true);
            idle();
            shown();
        }
        // Integer.getInteger gives null when -Dsignal is absent or not a number, and then no
        // signal is reported.
        Integer dbm = Integer.getInteger("signal");
        if (dbm != null) {
            signal(dbm);
        }
        String calls = System.getProperty("calls");
        if (calls != null) {
            // Each line is one call: a fully qualified class and method name, then optionally,
            // after the first space, a JSON array of arguments.
            for (String line : Files.readAllLines(Paths.get(calls))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    call(line);
                    idle();
                    shown();
                    // A call that kills the process, such as Sdk.quit, ends the run at once,
                    // skipping the remaining lines and the closing lifecycle.
                    if (ShadowProcess.wasKilled(Process.myPid())) {
                        System.out.println("process: ended");
                        return;
                    }
                }
            }
        }
        System.out.println("> the player turns the phone to landscape, leaves, comes back and closes the game");
        // The qualifier must be changed first; configurationChange then delivers the new
        // configuration to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        // The new ACTION_MAIN intent arrives first, then state is saved and the app is paused and
        // stopped as the player leaves.
        controller.newIntent(new Intent(Intent.ACTION_MAIN)).saveInstanceState(new Bundle()).pause()
                .windowFocusChanged(false).stop();
        idle();
        controller.restart().resume().windowFocusChanged(true);
        idle();
        // Destroy is the last callback, and idle lets any work the app queued during teardown run
        // before the test ends.
        controller.pause().stop().destroy();
        idle();
    }

    /**
     * For "com.qualerio.sdk.account.Sdk.login", target is the whole line, the class is everything
     * before its last dot and the method is login; with no space the arguments default to the
     * empty array "[]".
     */
    private static void call(String line) {
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        // Without a dot, dot is -1 and substring(0, -1) throws, which the last catch reports as
        // "no class.method in" followed by the target.
        int dot = target.lastIndexOf('.');
        try {
            // The argument text must be a JSON array; a malformed one throws JSONException before
            // any method is looked up.
            JSONArray args = new JSONArray(space < 0 ? "[]" : line.substring(space + 1));
            // Overloads are told apart only by argument count, so the first matching method that
            // getMethods returns is used.
            Method method = find(Class.forName(target.substring(0, dot)), target.substring(dot + 1), args.length());
            Object[] values = new Object[args.length()];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                Class<?> t = types[i];
                // Each JSON value is converted to the declared primitive type, with float narrowed
                // from double; every other parameter type, String included, gets args.getString.
                values[i] = t == int.class ? args.getInt(i) : t == long.class ? args.getLong(i)
                        : t == float.class ? (float) args.getDouble(i) : t == double.class ? args.getDouble(i)
                        : t == boolean.class ? args.getBoolean(i) : args.getString(i);
            }
            // A null receiver works because find only ever returns static methods.
            Object result = method.invoke(null, values);
            // Only a call that returns a value prints a "= " line; the effects of a void call show
            // up through the log, toasts and started activities.
            if (method.getReturnType() != void.class) {
                System.out.println("= " + result);
            }
        } catch (InvocationTargetException e) {
            // Reflection wraps the called method's exception, so its cause is printed to show the
            // app's own exception.
            System.out.println("! " + e.getCause());
        } catch (Exception e) {
            System.out.println("! " + (dot < 0 ? "no class.method in " + target : e));
        }
    }

    /**
     * getMethods yields only public methods, inherited ones included, and the Modifier check keeps
     * only the static ones.
     */
    private static Method find(Class<?> c, String name, int count) throws NoSuchMethodException {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == count && Modifier.isStatic(m.getModifiers())) {
                return m;
            }
        }
        throw new NoSuchMethodException("no public static " + c.getName() + "." + name + " with " + count
                + " arguments");
    }

    /** The toasts and activities that the app showed or started since the last look. */
    private void shown() {
        // Only the latest toast's text is printed, so two toasts in one step report as one; reset
        // starts the next count from zero.
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        Intent started;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // no intent is printed twice.
        while ((started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("activity: " + started.getAction() + " " + started.getDataString());
        }
    }
}
