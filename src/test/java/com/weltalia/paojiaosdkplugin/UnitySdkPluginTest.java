/*
 * Drives the static entry points of UnitySdkPlugin against a Robolectric MainActivity and checks
 * the results by reading Android log output under several tags. setUp clears the static singletons
 * and channel state before building a fresh Activity, so no test can leak into the next. The
 * private helpers supply the shared moves: init with permissions granted, a login that taps yes,
 * role posts, dialog taps, idling the main looper and reading logs. Answers posted to the main
 * thread appear only after idle, so tests idle before asserting on them.
 */
package com.weltalia.paojiaosdkplugin;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solnevio.rhsdk.RHSDK;
import com.solnevio.rhsdk.SolneVioSDK;
import com.solnevio.rhsdk.bean.SDKParams;
import com.solnevio.rhsdk.plugin.UserPlugin;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.listener.InitListener;
import com.solnevio.sdk.http.HttpTask;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Unity's calls on a MainActivity that Robolectric creates; answers are read from what reached the
 * UnityPlayer stand-in and the AppLog and PJSDK stand-ins' logs.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitySdkPluginTest {

    /**
     * The two permissions Init asks for, in the order the request lists them.
     */
    private static final String[] PERMISSIONS = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A new game process: the singletons and the channel's signed-in user start empty.
        for (Class<?> c : asList(RHSDK.class, SolneVioSDK.class, UserPlugin.class)) {
            setStatic(c, "instance", null);
        }
        setStatic(PJSDK.class, "user", null);
        // Each test starts unpaid; the pay test sets this to true to get a success.
        PJSDK.paid = false;
        // setup runs create, start and resume, so the Activity is live before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void initFinishesAndStartsAppLogOnceAllowed() {
        // No permissions are granted yet, so Init has to ask for them.
        UnitySdkPlugin.Init(new String[0]);
        idle();
        // Init answers success before the permission prompt is handled.
        assertEquals(asList("OnInitFinish(1)"), unity());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Both are granted (0 is PERMISSION_GRANTED); the first AppLog line then shows init with
        // the configured aid and channel.
        answer(123, PERMISSIONS, new int[]{0, 0});
        assertTrue(logs("AppLog").get(0).startsWith("init aid=200001, channel=sample_channel,"));
    }

    @Test
    public void permissionAnswerIgnoresOtherCodesAndAsksAgainWhileRationaleShows() {
        UnitySdkPlugin.Init(new String[0]);
        idle();
        PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // A result for another request code, fed straight to the Activity, must leave the request
        // untouched, so no new prompt follows.
        activity.onRequestPermissionsResult(124, PERMISSIONS, new int[]{-1, -1});
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        // READ_PHONE_STATE is denied (-1 is PERMISSION_DENIED) while the rationale shows, so a new
        // request is made and AppLog stays unstarted.
        answer(123, PERMISSIONS, new int[]{-1, 0});
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, logs("AppLog").size());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, false);
        // The same denial without the rationale goes on and starts AppLog once.
        answer(123, PERMISSIONS, new int[]{-1, 0});
        assertEquals(1, logs("AppLog").size());
    }

    @Test
    public void loginAnswersUserAndToken() throws Exception {
        login();
        assertEquals("OnLogin(1)", unity().get(1));
        // unity() lists Init's answer first, so index 1 is the login answer and index 2 the token;
        // the regex strips the OnAuthResult( ) wrapper to leave the JSON.
        JSONObject token = new JSONObject(unity().get(2).replaceAll("^OnAuthResult\\((.*)\\)$", "$1"));
        // The toast shown after login is player_ followed by the token's uid.
        assertEquals("player_" + token.getString("uid"), ShadowToast.getTextOfLatestToast());
        assertTrue(token.getString("token").length() > 0);
        assertTrue(logs("AppLog").contains("event login method=login success=true"));
    }

    @Test
    public void loginBeforeInitFinishedIsDeferredOnceAndWorksAgainAfterCancel() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        UnitySdkPlugin.Init(new String[0]);
        // Login arrives before the posted init work has run.
        UnitySdkPlugin.Login(new String[0]);
        idle();
        // Login gets an immediate OnInitFinish with an error text, then init's own success
        // follows, and the login is carried out once.
        assertEquals(asList("OnInitFinish(SDK未初始化)", "OnInitFinish(1)"), unity());
        assertEquals(1, count(logs("PJSDK"), "doLogin"));
        // Tapping no ends this login with the cancel answer.
        tap(false);
        assertEquals("OnLogin(Login onCancel...)", last(unity()));
        UnitySdkPlugin.Login(new String[0]);
        idle();
        tap(true);
        // Index 3 follows two init answers and the cancel; initialize is logged once, so the
        // second login does not start init again.
        assertEquals("OnLogin(1)", unity().get(3));
        assertEquals(1, count(logs("PJSDK"), "initialize"));
    }

    @Test
    public void failedInitStartsAgainOnLogin() {
        init();
        // Empty params make a second initSDK fail after the first one succeeded.
        SolneVioSDK.getInstance().initSDK(new SDKParams(new Properties()));
        idle();
        assertEquals("OnInitFinish(初始化失败)", last(unity()));
        UnitySdkPlugin.Login(new String[0]);
        idle();
        // After the two init answers at 0 and 1, Login gets the error answer and then a fresh
        // init, which also fails, giving three initialize calls in all.
        assertEquals(asList("OnInitFinish(SDK未初始化)", "OnInitFinish(初始化失败)"), unity().subList(2, 4));
        assertEquals(3, count(logs("PJSDK"), "initialize"));
    }

    /**
     * The shadow replaces PJSDK.initialize with one that throws; instrumentedPackages lets
     * Robolectric apply a shadow to that non-Android package.
     */
    @Test
    @Config(shadows = ThrowingPJSDK.class, instrumentedPackages = "com.solnevio.sdk")
    public void initThatThrowsFailsAndStartsAgainOnLogin() {
        init();
        // The exception becomes a failure answer instead of escaping Init.
        assertEquals(asList("OnInitFinish(初始化失败)"), unity());
        UnitySdkPlugin.Login(new String[0]);
        idle();
        assertEquals(asList("OnInitFinish(SDK未初始化)", "OnInitFinish(初始化失败)"), unity().subList(1, 3));
    }

    /**
     * A channel SDK whose initialize throws.
     */
    @Implements(PJSDK.class)
    public static class ThrowingPJSDK {
        /**
         * Its signature matches PJSDK.initialize, which is how Robolectric picks the method to
         * replace.
         */
        @Implementation
        protected static void initialize(Activity context, int appID, String appKey, boolean showSplash, InitListener listener) {
            throw new IllegalStateException("channel init failed");
        }
    }

    @Test
    public void logoutAnswersUnity() {
        login();
        UnitySdkPlugin.Logout();
        idle();
        assertEquals("OnLogout(1)", last(unity()));
    }

    @Test
    public void switchLoginLogsOut() {
        login();
        // Switching accounts is reported to the game as a logout.
        UnitySdkPlugin.SwitchLogin(new String[0]);
        idle();
        assertEquals("OnLogout(1)", last(unity()));
    }

    @Test
    public void payGivesChannelTheGameOrderAndAnswersUnpaidOrPaid() {
        init();
        // Eleven positional arguments; 6.99 is the price and cp-1 the game's order id.
        String[] args = {"p1", "Gems", "60 gems", "6.99", "s1", "Server 1", "r1", "Hero", "10", "v0", "cp-1"};
        UnitySdkPlugin.Pay(args);
        // No idle is needed here because the pay answer arrives during the call; PJSDK.paid is
        // false, so the channel reports failure.
        assertEquals("OnPay(pay onPayFailure)", last(unity()));
        assertTrue(last(logs("PJSDK")).contains("orderId=cp-1 "));
        // For a price of 6.99 the amount is logged as 6.
        assertTrue(last(logs("AppLog")).endsWith("success=false amount=6"));
        assertEquals("支付失败..", ShadowToast.getTextOfLatestToast());
        PJSDK.paid = true;
        UnitySdkPlugin.Pay(args);
        assertEquals("OnPay(1)", last(unity()));
        assertTrue(last(logs("AppLog")).endsWith("success=true amount=6"));
    }

    @Test
    public void roleInfoByDataType() {
        init();
        postUserInfo("3", "10", "12.8");
        // Before login the upload fails with not logged in.
        assertEquals("OnMessage(上传角色信息失败：not logged in)", last(unity()));
        UnitySdkPlugin.Login(new String[0]);
        idle();
        tap(true);
        // Marks where the answers given after login begin, for the subList check below.
        int answers = unity().size();
        postUserInfo("2", "10", "12.8");
        assertEquals("event create_gamerole roleId=r1", last(logs("AppLog")));
        postUserInfo("3", "10", "12.8");
        // Type 3 produces no level event, but it does produce an upload with the role level,
        // server and money cut to 12.
        assertEquals(0, count(logs("AppLog"), "event update_level"));
        assertTrue(last(logs("PJSDK")).endsWith("roleLevel=10 server=s1/Server 1 money=12"));
        postUserInfo("4", "11", "12.8");
        assertEquals("event update_level level=11", last(logs("AppLog")));
        postUserInfo("5", "12", "12.8");
        // Of the four posts after login, two answer success.
        assertEquals(asList("OnMessage(上传角色信息成功)", "OnMessage(上传角色信息成功)"), unity().subList(answers, unity().size()));
        assertEquals(3, count(logs("PJSDK"), "uploadPlayInfo roleId=r1"));
        // A non-numeric level or money throws out of PostUserInfo rather than giving an answer.
        assertThrows(NumberFormatException.class, () -> postUserInfo("3", "ten", "12.8"));
        assertThrows(NumberFormatException.class, () -> postUserInfo("3", "10", "lots"));
    }

    @Test
    public void realNameAnswersStatusAboveZeroElseMessage() {
        init();
        UnitySdkPlugin.RealName(new String[0]);
        idle();
        // Before login the answer carries the message instead of a status.
        assertEquals("OnRealName(not logged in)", last(unity()));
        UnitySdkPlugin.Login(new String[0]);
        idle();
        tap(true);
        UnitySdkPlugin.RealName(new String[0]);
        idle();
        // After login the status 1 is passed through.
        assertEquals("OnRealName(1)", last(unity()));
    }

    @Test
    public void exitGameCancelledOrWithoutPlugin() {
        // Before Init there is no user plug-in, so ExitGame answers 0 at once.
        UnitySdkPlugin.ExitGame();
        assertEquals(asList("OnExitGame(0)"), unity());
        init();
        UnitySdkPlugin.ExitGame();
        idle();
        // Tapping no answers -1 and leaves the Activity running.
        tap(false);
        assertEquals("OnExitGame(-1)", last(unity()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void lifecycleShowsFloatingViewOnlyWhileLoggedIn() {
        init();
        controller.pause().resume();
        // Index 0 is the AppLog init line, so pause and resume are the next two entries.
        assertEquals(asList("onPause MainActivity", "onResume MainActivity"), logs("AppLog").subList(1, 3));
        // The user is not logged in yet, so no floating-view call is made.
        assertEquals(0, count(logs("PJSDK"), "FloatingView"));
        UnitySdkPlugin.Login(new String[0]);
        idle();
        tap(true);
        controller.pause().resume();
        List<String> pjsdk = logs("PJSDK");
        // Once logged in, pause hides the floating view and resume shows it.
        assertEquals(asList("hideFloatingView", "showFloatingView"), pjsdk.subList(pjsdk.size() - 2, pjsdk.size()));
        activity.onActivityResult(7, -1, null);
        // The activity result reaches the channel with its codes unchanged.
        assertEquals("onActivityResult requestCode=7 resultCode=-1", last(logs("PJSDK")));
        controller.pause().stop().destroy();
        assertEquals("onDestroy", last(logs("PJSDK")));
    }

    @Test
    public void generateSignIsMd5OfEncodedSortedParamsAndSecret() {
        Map<String, String> params = new HashMap<>();
        params.put("b", "x y");
        params.put("a", "1");
        // The sign entry must be left out: the expected input holds only a and b, sorted by key,
        // each as key=value URL-encoded, so = becomes %3D and the space becomes +.
        params.put("sign", "old");
        // md5("a%3D1b%3Dx+y" + "k")
        assertEquals("50bd014354643a937e1c64c97eab6901", Utils.generateSign(params, "k"));
    }

    @Test
    public void httpTaskSignsRequestAndSortsAnswersByCode() throws Exception {
        init();
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the OS pick a free loopback port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The path names the code to return, so /500 answers with code 500.
            String code = exchange.getRequestURI().getPath().substring(1);
            byte[] answer = code.equals("empty") ? new byte[0]
                    : ("{\"code\":\"" + code + "\",\"msg\":\"m" + code + "\"}").getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, for the empty case.
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort() + "/";
            for (String code : asList("1", "301", "303")) {
                // Codes 1, 301 and 303 all count as success.
                assertEquals(asList("onStart", "onSuccess " + code + " m" + code, "onFinish"), http(base + code));
            }
            assertEquals(asList("onStart", "onFailure 500 m500", "onFinish"), http(base + "500"));
            // An empty body is reported through onExcetion with the SDK's error text.
            assertEquals(asList("onStart", "onExcetion 服务端返回结果异常", "onFinish"), http(base + "empty"));
            String body = bodies.get(0);
            // Checks that the first request's form body holds the caller's a=1 plus the added
            // channel, game, version and sign fields.
            for (String field : asList("a=1", "channel=pjsdk", "channelId=1", "gameId=10001", "sdkVersion=SDK2.2_v1.0", "sign=")) {
                // Prefixing & makes each field match only at the start of a key.
                assertTrue(body, ("&" + body).contains("&" + field));
            }
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    private List<String> http(String url) throws Exception {
        List<String> events = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        HttpTask task = new HttpTask(url, params, new HttpListener() {
            public void onStart() {
                events.add("onStart");
            }

            public void onSuccess(JSONObject json, String msg) {
                events.add("onSuccess " + json.optString("code") + " " + msg);
            }

            public void onFailure(String code, String msg) {
                events.add("onFailure " + code + " " + msg);
            }

            public void onExcetion(String msg) {
                events.add("onExcetion " + msg);
            }

            public void onFinish() {
                events.add("onFinish");
            }
        });
        // get waits up to 10 seconds for the task; idle then runs any of its callbacks queued on
        // the main thread.
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        idle();
        return events;
    }

    /**
     * Init as after an earlier Allow: both permissions granted.
     */
    private void init() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        UnitySdkPlugin.Init(new String[0]);
        idle();
    }

    private void login() {
        init();
        UnitySdkPlugin.Login(new String[0]);
        idle();
        // Tapping yes on the login dialog completes the login.
        tap(true);
    }

    /**
     * Delivers the permission answer as Android does, which also ends the pending request.
     */
    private void answer(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grantResults);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(Intent.class, data));
    }

    private static void postUserInfo(String type, String level, String money) {
        UnitySdkPlugin.PostUserInfo(new String[]{type, "r1", "Hero", level, "Hero", "v0", "s1", "Server 1", money,
                "Game", "1700000000", "1700000001"});
    }

    /**
     * Throws NullPointerException when no dialog has been shown.
     */
    private static void tap(boolean yes) {
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What reached Unity, as METHOD(TEXT).
     */
    private static List<String> unity() {
        // Messages logged under the Unity tag start with SolneVioSdk., which is cut off to leave a
        // form such as OnLogin(1).
        return logs("Unity").stream().map(m -> m.substring("SolneVioSdk.".length())).collect(Collectors.toList());
    }

    private static List<String> logs(String tag) {
        // Only the message text is kept, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    private static String last(List<String> lines) {
        // Throws IndexOutOfBoundsException on an empty list.
        return lines.get(lines.size() - 1);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works because the field is static.
        field.set(null, value);
    }
}
