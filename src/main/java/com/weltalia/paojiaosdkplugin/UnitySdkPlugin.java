/*
 * Exposes static entry points that the Unity game calls with string arrays, and static On* methods
 * that return results to the GameObject "SolneVioSdk" with UnitySendMessage, using the method name
 * as the message name. Calls go to UserPlugin, PayPlugin or MainActivity. Results come back either
 * directly from here or through the SDK listener that MainActivity registers. Argument arrays are
 * positional, so their order must match the setters.
 */
package com.weltalia.paojiaosdkplugin;

import com.solnevio.rhsdk.RHSDK;
import com.solnevio.rhsdk.bean.PayParams;
import com.solnevio.rhsdk.bean.UserExtraData;
import com.solnevio.rhsdk.plugin.PayPlugin;
import com.solnevio.rhsdk.plugin.UserPlugin;
import com.unity3d.player.UnityPlayer;

/**
 * 提供给Unity项目 调用SDK 的接口
 */

public class UnitySdkPlugin {

    /**
     * 初始化
     *
     * @param args
     */
    public static void Init(String[] args) {
        // args is ignored; this only works after MainActivity has been created.
        MainActivity.Init();
    }

    /**
     * 退出游戏
     */
    public static void ExitGame() {
        // When the channel offers no exit flow, Unity gets "0" at once instead of waiting for the
        // SDK's quit callbacks.
        if (UserPlugin.getInstance().isSupport("exit")) {
            UserPlugin.getInstance().exit();
        } else {
            OnExitGame("0");
        }
    }

    /**
     * 退出游戏回调
     *
     * @param result
     */
    //JAVA_API_BEGIN
    static void OnExitGame(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnExitGame", result);
    }

    /**
     * 登录
     *
     * @param args extend下的配置
     */
    public static void Login(String[] args) {
        UserPlugin.getInstance().login();

    }

    /**
     * 登录回调
     *
     * @param result 1 成功，其它失败
     */
    static void OnLogin(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnLogin", result);
    }

    /**
     * 注销
     */
    public static void Logout() {
        UserPlugin.getInstance().logout();
    }

    /**
     * 注销回调
     *
     * @param result 1 成功，其它失败
     */
    static void OnLogout(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnLogout", result);
    }

    /**
     * 支付
     *
     * @param args 配置参数
     */
    public static void Pay(String[] args) {
        // Needs at least 11 elements. Index 3 must parse as a float and index 8 as an int,
        // otherwise the parse or index exception is thrown out of Pay and no payment starts; e.g.
        // args[3]="6.0" gives price 6.0.
        PayParams params = new PayParams();
        params.setProductId(args[0]);
        params.setProductName(args[1]);
        params.setProductDesc(args[2]);
        params.setPrice(Float.parseFloat(args[3]));
        params.setServerId(args[4]);
        params.setServerName(args[5]);
        params.setRoleId(args[6]);
        params.setRoleName(args[7]);
        params.setRoleLevel(Integer.parseInt(args[8]));
        params.setVip(args[9]);
        params.setCpOrderID(args[10]);
        PayPlugin.getInstance().pay(params);
    }

    /**
     * 支付回调
     *
     * @param result 1 成功，其它失败
     */
    static void OnPay(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnPay", result);
    }

    /**
     * 切换账号
     *
     * @param args 配置参数
     */
    public static void SwitchLogin(String[] args) {
        UserPlugin.getInstance().switchLogin();
    }

    /**
     * 账号切换回调
     *
     * @param result
     */
    static void OnSwitchLogin(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnSwitchLogin", result);
    }

    /**
     * sdk 回调
     *
     * @param result
     */
    public static void OnAuthResult(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnAuthResult", result);
    }

    /**
     * 初始化完成回调
     *
     * @param result
     */
    public static void OnInitFinish(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnInitFinish", result);
    }

    /**
     * 提交用户信息
     *
     * @param args
     */
    public static void PostUserInfo(String[] args) {
        // Needs 12 elements. Index 0 is parsed as an int data type, and indexes 10 and 11 as longs
        // for the create and level-up times; level, VIP and money stay strings here, unlike Pay
        // where level is an int.
        UserExtraData data = new UserExtraData();
        data.setDataType(Integer.parseInt(args[0]));
        data.setRoleID(args[1]);
        data.setRoleName(args[2]);
        data.setRoleLevel(args[3]);
        data.setRoleGameName(args[4]);
        data.setRoleVIP(args[5]);
        data.setServerID(args[6]);
        data.setServerName(args[7]);
        data.setMoneyNum(args[8]);
        data.setGameName(args[9]);
        data.setRoleCreateTime(Long.parseLong(args[10]));
        data.setRoleLevelUpTime(Long.parseLong(args[11]));
        UserPlugin.getInstance().submitExtraData(data);
    }

    /**
     * 信息回调
     *
     * @param result
     */
    public static void OnMessage(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnMessage", result);
    }

    /**
     * 获取实名信息
     */
    public static void RealName(String[] args) {
        if (UserPlugin.getInstance().isSupport("getRealName")) {
            // The real-name query is posted to the main thread; its result returns later via
            // MainActivity's onGetRealNameResult.
            RHSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    UserPlugin.getInstance().getRealNameInfo();
                }

            });
        } else {
            // Sent as the literal "-1 ", trailing space included, when the channel has no
            // real-name support.
            OnRealName("-1 ");
        }
    }

    //JAVA_API_END

    /**
     * 实名注册回调
     *
     * @param result
     */
    public static void OnRealName(String result) {
        UnityPlayer.UnitySendMessage("SolneVioSdk", "OnRealName", result);
    }
}
