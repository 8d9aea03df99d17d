/*
 * Reads -Dcalls as a script and drives the game's MainActivity with it: run reads the lines, step
 * performs one call, and settle lets queued main-thread work run after each line. controller,
 * answered and toasts are static state shared by these three, so the Activity, the last prompt
 * answered and the toast count carry over from line to line.
 */
package com.weltalia.paojiaosdkplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Does Unity's part: creates the game's MainActivity under Robolectric, then runs the calls in the
 * file that -Dcalls names, one a line:
 * <pre>
 * Init / Login / Pay a|b|... (a UnitySdkPlugin method, args split on '|')
 * tap yes / tap no           (answers the open dialog)
 * android pause|resume|stop|restart|destroy|result (Android's lifecycle calls)
 * sign k=v|k=v secret        (Utils.generateSign)
 * http URL k=v|k=v           (an HttpTask)
 * </pre>
 * Calls on one line, split by " ; ", run before the main thread does. The permission prompt is
 * answered Allow. Messages to Unity, toasts and logs are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    private static ActivityController<MainActivity> controller;
    /**
     * The prompt that settle answered last; comparing by identity keeps it from answering the same
     * request twice.
     */
    private static PermissionsRequest answered;
    /**
     * How many toasts have been printed, so settle reports only new ones.
     */
    private static int toasts;

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so logs appear alongside the call trace.
        ShadowLog.stream = System.out;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines and lines starting with # are skipped as comments.
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            for (String call : line.trim().split(" ; ")) {
                System.out.println("> " + call);
                try {
                    step(call.split(" "));
                } catch (InvocationTargetException e) {
                    // Only exceptions wrapped by a reflective invoke are printed and skipped; any
                    // other exception ends the run.
                    System.out.println("! " + e.getCause());
                }
            }
            settle();
        }
    }

    private static void step(String[] words) throws Exception {
        MainActivity activity = controller.get();
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog == null || !dialog.isShowing()) {
                    System.out.println("! no dialog is open");
                    break;
                }
                // Any word other than yes, including none, taps the negative button.
                dialog.getButton(arg.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            case "android":
                if (arg.equals("result")) {
                    activity.onActivityResult(1, Activity.RESULT_OK, null);
                } else {
                    // Calls the controller's public no-argument method of that name, so android
                    // pause runs controller.pause(); an unknown or empty name throws
                    // NoSuchMethodException, which ends the run.
                    ActivityController.class.getMethod(arg).invoke(controller);
                }
                break;
            case "sign":
                System.out.println("sign = " + Utils.generateSign(params(arg), words.length > 2 ? words[2] : ""));
                break;
            case "http":
                HttpTask task = new HttpTask(arg, params(words.length > 2 ? words[2] : ""), new Listener());
                task.execute();
                // Blocks until the task's background work ends; waiting more than 60 seconds
                // throws TimeoutException and ends the run.
                task.get(60, TimeUnit.SECONDS);
                break;
            default:
                Method method = null;
                // Scans all public methods; if several share the name, the last one returned wins.
                for (Method m : UnitySdkPlugin.class.getMethods()) {
                    if (m.getName().equals(words[0])) {
                        method = m;
                    }
                }
                if (method == null) {
                    System.out.println("! no such call: " + words[0]);
                } else if (method.getParameterCount() == 0) {
                    method.invoke(null);
                } else {
                    // Rejoins the words after the name, so spaces inside an argument survive, then
                    // splits on | with limit -1 to keep empty fields: Pay p1|Gems||6.99 gives p1,
                    // Gems, an empty string and 6.99.
                    String text = String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
                    // The cast makes the String[] a single argument rather than a spread varargs
                    // list; with no text an empty array is passed.
                    method.invoke(null, (Object) (text.isEmpty() ? new String[0] : text.split("\\|", -1)));
                }
        }
    }

    /**
     * Runs the main thread, taps Allow on a new permission prompt and prints new toasts.
     */
    private static void settle() {
        // At most ten rounds, since answering a prompt can lead the Activity to ask again.
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity activity = controller.get();
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Stops when no prompt has been shown or the latest one is already answered.
            if (request == null || request == answered) {
                break;
            }
            answered = request;
            System.out.println("[permission prompt] Allow " + String.join(", ", request.requestedPermissions));
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            // Delivered as Android does, which also ends the pending request.
            Intent data = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]);
            // The results array from new int[n] is all zeros, which is PERMISSION_GRANTED, so
            // every requested permission is reported granted.
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                    ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        }
        // Only the latest toast's text is printed, even when several have appeared since the last
        // check.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        // Pairs split on |, and empty pieces are skipped. Each pair splits at its first = only, so
        // a=1|b=x=y|c gives a=1, b=x=y and c mapped to an empty string; a repeated key keeps its
        // last value.
        for (String pair : text.split("\\|")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    private static class Listener implements HttpListener {
        public void onStart() {
            System.out.println("[http] onStart");
        }

        public void onSuccess(JSONObject json, String msg) {
            System.out.println("[http] onSuccess " + json + " " + msg);
        }

        public void onFailure(String code, String msg) {
            System.out.println("[http] onFailure " + code + " " + msg);
        }

        public void onExcetion(String msg) {
            System.out.println("[http] onExcetion " + msg);
        }

        public void onFinish() {
            System.out.println("[http] onFinish");
        }
    }
}
