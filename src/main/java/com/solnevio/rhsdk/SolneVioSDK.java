/*
 * Connects the RHSDK host framework to the PJSDK channel calls and to the AppLog analytics
 * library. initSDK(SDKParams) first stores the configuration and then starts the private initSDK.
 * That method requests runtime permissions, and AppLog setup runs once they are settled. It also
 * posts PJSDK.initialize to the main thread and registers lifecycle and logout hooks. A shared
 * SDKState field tracks progress, and login compares its ordinal: a login made before init
 * finishes is recorded in loginAfterInit and replayed from the init success callback. Outcomes go
 * to RHSDK.onResult as numeric codes, and login, registration, purchase, role-creation and
 * level-up events go to GameReportHelper.
 */
package com.solnevio.rhsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.solnevio.rhsdk.bean.PayParams;
import com.solnevio.rhsdk.bean.SDKParams;
import com.solnevio.rhsdk.bean.UToken;
import com.solnevio.rhsdk.bean.UserExtraData;
import com.solnevio.rhsdk.utils.RHLogger;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.RoleInfo;
import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.listener.ExitGameListener;
import com.solnevio.sdk.listener.InitListener;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.listener.LogoutListener;
import com.solnevio.sdk.listener.PayListener;
import com.solnevio.sdk.listener.RealNameListener;
import com.solnevio.sdk.listener.UploadPlayInfoListener;

import java.util.ArrayList;
import java.util.List;

public class SolneVioSDK {

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static SolneVioSDK instance;

    /**
     * Lifecycle state, changed only by the init, login and logout callbacks and by the failure
     * paths; login relies on the enum's declaration order.
     */
    private SDKState state = SDKState.StateDefault;
    /**
     * Set by login when the SDK is not yet initialized; the init success callback clears it and
     * calls login again.
     */
    private boolean loginAfterInit = false;

    /**
     * appID, appKey and showSplash are filled by parseSDKParams and passed unchanged to
     * PJSDK.initialize.
     */
    private int appID;
    private String appKey;
    private boolean showSplash = true;

    /**
     * Both JRTT values go into the AppLog InitConfig built in initJrtt.
     */
    private String JRTT_APPID;
    private String JRTT_CHANNEL;

    /**
     * Copied onto RHLogger.DEBUG_MODES at each init; it also decides whether AppLog gets a logger.
     */
    private Boolean DEBUG_MODES = false;

    /**
     * Shared by the permission request and onRequestPermissionsResult, so that only this SDK's own
     * request result is handled.
     */
    private int REQUEST_PERMISSION_CODE = 123;

    public static SolneVioSDK getInstance() {
        if (instance == null) {
            instance = new SolneVioSDK();
        }
        return instance;
    }

    /**
     * Parsing must come first, because the private initSDK reads the fields it fills.
     */
    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        initSDK();
    }

    public void parseSDKParams(SDKParams params) {
        DEBUG_MODES = params.getBoolean("PJ_DEBUG_MODES");
        appID = params.getInt("PJ_AppID");
        appKey = params.getString("PJ_AppKey");
        showSplash = params.getBoolean("PJ_ShowSplash");

        JRTT_APPID = params.getString("JRTT_APPID");
        JRTT_CHANNEL = params.getString("JRTT_CHANNEL");
    }

    /**
     * Only a run already in progress is skipped; any other state, including StateInited, starts a
     * fresh initialization.
     */
    private void initSDK() {
        if (state == SDKState.StateIniting) {
            return;
        }
        if (DEBUG_MODES) {
            RHLogger.DEBUG_MODES = true;
        } else {
            RHLogger.DEBUG_MODES = false;
        }
        // Set before any asynchronous work. A login during this window sees StateIniting (ordinal
        // 1) below StateInited (ordinal 2), so it sets loginAfterInit, and its own initSDK call
        // returns at the guard above.
        state = SDKState.StateIniting;
        try {
            // 权限
            init_permission();
            // The PJSDK initialization is posted to the main thread. The activity callback and
            // logout listener are registered right after posting, from the calling thread, without
            // waiting for the result.
            RHSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reports code 1 on success and code 2 on failure, whether the failure
                        // comes from the listener or from an exception.
                        PJSDK.initialize(RHSDK.getInstance().getContext(), appID, appKey, showSplash, new InitListener() {
                            @Override
                            public void onSuccess(String msg) {
                                state = SDKState.StateInited;
                                RHLogger.getInstance().d("初始化成功");
                                RHSDK.getInstance().onResult(1, "初始化成功");
                                RHLogger.getInstance().d("getDid:" + AppLog.getDid() + ",getUserUniqueID:" + AppLog.getUserUniqueID() + ",getAid:" + AppLog.getAid() + "," +
                                        "getUdid:" + AppLog.getUdid());
                                // Replays the login that arrived before initialization finished.
                                if (loginAfterInit) {
                                    loginAfterInit = false;
                                    login();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Resetting to StateDefault lets the next login start
                                // initialization again.
                                state = SDKState.StateDefault;
                                RHLogger.getInstance().d("初始化失败");
                                RHSDK.getInstance().onResult(2, "初始化失败");
                            }
                        });
                    } catch (Exception e) {
                        state = SDKState.StateDefault;
                        e.printStackTrace();
                        RHSDK.getInstance().onResult(2, "初始化失败");
                    }
                }
            });

            // The floating view is shown on resume and hidden on pause only while logged in, but
            // AppLog is told about every resume and pause.
            RHSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onResume() {
                    super.onResume();
                    if (state == SDKState.StateLogined) {
                        PJSDK.showFloatingView();
                    }
                    AppLog.onResume(RHSDK.getInstance().getContext());
                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    RHLogger.getInstance().i("onActivityResult..");
                    PJSDK.onActivityResult(requestCode, resultCode, data);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    if (state == SDKState.StateLogined) {
                        PJSDK.hideFloatingView();
                    }
                    AppLog.onPause(RHSDK.getInstance().getContext());
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    PJSDK.onDestroy();
                }

                // Runs init_permission again (asking again) if any denied permission still
                // warrants a rationale. Otherwise it falls through to initJrtt, whether the
                // permissions were granted or denied for good. Example: READ_PHONE_STATE denied
                // with a rationale of true leads to a new request; denied with a rationale of
                // false leads to initJrtt.
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    RHLogger.getInstance().d("申请权限回调：" + requestCode);
                    if (requestCode == REQUEST_PERMISSION_CODE) {
                        boolean showRequestPermission = false;
                        // Stops at the first denied permission whose rationale should be shown;
                        // granted entries are skipped.
                        for (int i = 0; i < grantResults.length; i++) {
                            RHLogger.getInstance().d("permissions:" + permissions[i] + ",grantResults:" + grantResults[i]);
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(RHSDK.getInstance().getContext(), permissions[i]);
                                if (showRequestPermission) {
                                    break;
                                }
                            }
                        }

                        RHLogger.getInstance().d("showRequestPermission:" + showRequestPermission);
                        if (showRequestPermission) {
                            init_permission();
                        } else {
                            initJrtt();
                        }
                    }
                }
            });

            // Only StateLogined is lowered to StateInited; other states stay as they are, and
            // RHSDK is notified in every case.
            PJSDK.setLogoutListener(new LogoutListener() {
                @Override
                public void onLogout() {
                    RHLogger.getInstance().d("登出成功");
                    if (state == SDKState.StateLogined) {
                        state = SDKState.StateInited;
                    }
                    RHSDK.getInstance().onLogout();
                }
            });


        } catch (Exception e) {
            // Any exception during setup resets the state, so a later login triggers a new
            // initSDK.
            state = SDKState.StateDefault;
            e.printStackTrace();
            RHSDK.getInstance().onResult(2, "初始化失败");
            RHLogger.getInstance().e("初始化失败=>" + e.getMessage());
        }
    }

    // 权限
    private void init_permission() {
        // Below Android 6.0, permissions are granted at install time, so AppLog is initialized
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RHLogger.getInstance().d("设备大于6.0需要动态获取权限");
            String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            List<String> mPermissionList = new ArrayList<String>();
            // Collects only the permissions not yet granted. If none remain, initJrtt runs now;
            // otherwise the flow continues in onRequestPermissionsResult.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(RHSDK.getInstance().getContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {
                RHLogger.getInstance().d("向用户申请权限已全部允许");
                initJrtt();
            } else {
                RHLogger.getInstance().d("存在未允许的权限");
                String[] permissionsArr = mPermissionList.toArray(new String[mPermissionList.size()]);// 将列表转换成数组
                ActivityCompat.requestPermissions(RHSDK.getInstance().getContext(), permissionsArr, REQUEST_PERMISSION_CODE);
            }
        } else {
            initJrtt();
        }
    }

    /**
     * Reached from init_permission or from the permission callback, so AppLog is started only
     * after the permission question is settled.
     */
    private void initJrtt() {
        InitConfig config = new InitConfig(JRTT_APPID, JRTT_CHANNEL);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // The AppLog logger is attached only in debug mode and writes through RHLogger.
        if (DEBUG_MODES) {
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    RHLogger.getInstance().d("log:" + s + ",agr1:" + throwable);
                }
            });
        }
        config.setAbEnable(false);
        // auto start
        config.setAutoStart(true);

        // Initialized with the Application from RHSDK rather than the Activity.
        AppLog.init(RHSDK.getInstance().getApplication(), config);
    }

    /**
     * If the state is below StateInited (for example StateDefault, ordinal 0), login reports code
     * 2, records the request and starts initialization, and no login screen opens until the init
     * success callback calls login again.
     */
    public void login() {
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            RHLogger.getInstance().e("调用登录时，SDK未初始化");
            RHSDK.getInstance().onResult(2, "SDK未初始化");
            initSDK();
            return;
        }
        try {
            RHLogger.getInstance().d("============login===============");
            PJSDK.doLogin(new LoginListener() { // 显示登录界面接口
                @Override
                public void onSuccess(UserBean user) {
                    super.onSuccess(user);
                    GameReportHelper.onEventLogin("login", true);
                    // Entering StateLogined makes the lifecycle hooks show and hide the floating
                    // view.
                    state = SDKState.StateLogined;
                    RHLogger.getInstance().i("Login success...");
                    RHSDK.getInstance().onResult(4, user.getUserName() + "");
                    // The user's uid fills suid, uid and udid alike; success is set explicitly
                    // before the token goes to onLoginResult.
                    UToken token = new UToken();
                    token.setSuccess(true);
                    token.setActiveTime(user.getActiveTime());
                    token.setCreateTime(user.getCreatedTime());
                    token.setSuid(user.getUid());
                    token.setUid(user.getUid());
                    token.setUdid(user.getUid());
                    token.setToken(user.getToken());
                    token.setOpenRealNameAuth(user.getOpenRealNameAuth());
                    token.setRealNameAuthStatus(user.getRealNameAuthStatus());

                    RHSDK.getInstance().onLoginResult(token);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    RHLogger.getInstance().i("Login onFailure...");
                    RHSDK.getInstance().onResult(5, "Login onFailure...");
                    // Failure and cancel both report code 5 and drop back to StateInited, so login
                    // can be called again right away.
                    state = SDKState.StateInited;
                    GameReportHelper.onEventLogin("login", false);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    RHLogger.getInstance().i("Login onCancel...");
                    RHSDK.getInstance().onResult(5, "Login onCancel...");
                    state = SDKState.StateInited;
                    GameReportHelper.onEventLogin("login", false);
                }

                @Override
                public void onRegister(UserBean user) {
                    // A registration only sends an analytics event; it changes no state and sends
                    // nothing to RHSDK.
                    super.onRegister(user);
                    RHLogger.getInstance().i("Login onRegister...");
                    GameReportHelper.onEventRegister("mobile", true);
                }
            });
        } catch (Exception e) {
            // An exception thrown while opening the login sets StateInited, even when called from
            // another state, and reports code 5.
            state = SDKState.StateInited;
            e.printStackTrace();
            RHSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
        }
    }

    /**
     * Pay does not check the state, and it passes an empty remark. Success reports code 10;
     * failure, cancel and exceptions report code 11. The purchase event casts the price to int, so
     * 6.99 is recorded as 6.
     */
    public void pay(PayParams payParams) {
        try {
            String ProductName = payParams.getProductName();
            float price = payParams.getPrice();
            String OrderID = payParams.getCpOrderID();
            RHLogger.getInstance().i("ProductName:" + ProductName);
            RHLogger.getInstance().i("price:" + price);
            RHLogger.getInstance().i("remark:");
            RHLogger.getInstance().i("OrderID:" + OrderID);

            PJSDK.doPay(ProductName, price, "", OrderID, payParams.getRoleId(), payParams.getRoleName(), payParams.getServerId(), payParams.getServerName(), new
                    PayListener() {
                        @Override
                        public void onPayFailure() {
                            RHSDK.getInstance().onResult(11, "pay onPayFailure");
                            RHLogger.getInstance().d("pay onPayFailure");
                            GameReportHelper.onEventPurchase("无", payParams.getProductName(), payParams.getProductId(), 1, "无", "RMB", false, (int) payParams.getPrice());
                        }

                        @Override
                        public void onPayCancel() {
                            RHSDK.getInstance().onResult(11, "pay cancelled.");
                            RHLogger.getInstance().d("pay cancelled");
                            GameReportHelper.onEventPurchase("无", payParams.getProductName(), payParams.getProductId(), 1, "无", "RMB", false, (int) payParams.getPrice());
                        }

                        @Override
                        public void onPaySuccess(String payType) {
                            RHSDK.getInstance().onResult(10, "pay success");
                            RHLogger.getInstance().d("pay success");
                            GameReportHelper.onEventPurchase("无", payParams.getProductName(), payParams.getProductId(), 1, "无", "RMB", true, (int) payParams.getPrice());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            RHSDK.getInstance().onResult(11, e.getMessage() + "--pay error");
        }
    }

    public void submitExtraData(UserExtraData extraData) {

        // A null argument is ignored without reporting anything.
        if (extraData == null) {
            return;
        }

        // RoleInfo is built before the data type is checked, so every call parses the level with
        // Integer.valueOf and the money through Double then int ("12.8" becomes 12). A non-numeric
        // value throws NumberFormatException out of this method.
        RoleInfo roleInfo = new RoleInfo(extraData.getRoleID(), extraData.getRoleName(), Integer.valueOf(extraData.getRoleLevel()), extraData.getServerName(),
                extraData.getServerID(), (int) Double.parseDouble(extraData.getMoneyNum()));
        // Type 2 sends only the role-creation event. Types 3 and 4 upload role info, reporting
        // code 25 or 26, and type 4 also sends a level-up event. Other types do nothing.
        switch (extraData.getDataType()) {
            case 2:
                GameReportHelper.onEventCreateGameRole(extraData.getRoleID());
                break;
            case 3:
            case 4:
                if (extraData.getDataType() == 4) {
                    GameReportHelper.onEventUpdateLevel(Integer.valueOf(extraData.getRoleLevel()));
                }
                PJSDK.uploadPlayInfo(roleInfo, new UploadPlayInfoListener() {
                    @Override
                    public void onSuccess(String msg) {
                        super.onSuccess(msg);
                        RHLogger.getInstance().i("上传角色信息成功：" + msg);
                        RHSDK.getInstance().onResult(25, "上传角色信息成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        RHLogger.getInstance().e("上传角色信息失败：" + msg);
                        RHSDK.getInstance().onResult(26, "上传角色信息失败：" + msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void getRealName() {
        // 执行在主线程中
        RHSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RHLogger.getInstance().d("开始调用渠道的实名认证接口");
                PJSDK.doReportRealNameInfo(new RealNameListener() {
                    @Override
                    public void onRealNameResult(int state, String message) {
                        RHLogger.getInstance().d("用户实名制返回:" + message);
                        // Statuses 0 to 5 and -1 are passed to ongetRealNameResult unchanged; any
                        // other value is dropped without a callback.
                        switch (state) {
                            case 0:
                                RHSDK.getInstance().ongetRealNameResult(0, message);
                                break;
                            case 1:
                                RHSDK.getInstance().ongetRealNameResult(1, message);
                                break;
                            case 2:
                                RHSDK.getInstance().ongetRealNameResult(2, message);
                                break;
                            case 3:
                                RHSDK.getInstance().ongetRealNameResult(3, message);
                                break;
                            case 4:
                                RHSDK.getInstance().ongetRealNameResult(4, message);
                                break;
                            case 5:
                                RHSDK.getInstance().ongetRealNameResult(5, message);
                                break;
                            case -1:
                                RHSDK.getInstance().ongetRealNameResult(-1, message);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Only asks PJSDK to log out; the state change and the RHSDK notification come from the logout
     * listener registered in initSDK.
     */
    public void logout() {
        RHLogger.getInstance().d("logout被调用");
        RHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PJSDK.doLogout();
            }
        });
    }

    /**
     * Switching accounts is just a logout here; this method starts no new login.
     */
    public void switchLogin() {
        RHLogger.getInstance().d("switchLogin被调用");
        logout();
    }

    /**
     * On confirmation it notifies RHSDK, finishes the host Activity and ends the process with exit
     * code 0; on cancel it only notifies RHSDK.
     */
    public void exitSDK() {

        RHSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RHLogger.getInstance().d("调用渠道退出游戏接口");
                PJSDK.doExitGame(new ExitGameListener() {

                    @Override
                    public void onSure() {
                        RHLogger.getInstance().d("退出游戏成功");
                        RHSDK.getInstance().onSureQuitResult();

                        Activity activity = RHSDK.getInstance().getContext();
                        activity.finish();

                        System.exit(0);
                    }

                    @Override
                    public void onCancel() {
                        RHLogger.getInstance().d("取消退出游戏");
                        RHSDK.getInstance().onCancelQuitResult();
                    }
                });
            }
        });

    }

    /**
     * The declaration order forms the ordinal scale that login compares against StateInited.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogined
    }
}
