/*
 * Bridges the RHSDK to the Unity activity. The activity registers itself with the SDK, forwards
 * its Android lifecycle and result callbacks to it, and turns each SDK callback into a
 * UnitySdkPlugin message sent to the game. onCreate must run before the static Init, because Init
 * hands the SDK the instance stored there. Results reach Unity as strings where "1" means success
 * and other text is the failure or info message.
 */
package com.weltalia.paojiaosdkplugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.solnevio.rhsdk.RHSDK;
import com.solnevio.rhsdk.bean.UToken;
import com.solnevio.rhsdk.interfaces.IRHSdkListener;
import com.solnevio.rhsdk.utils.RHLogger;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Set in onCreate and read by the static Init called from Unity; null until the activity has
     * been created.
     */
    private static MainActivity instance;

    /**
     * 初始化
     */
    public static void Init() {
        // Passes the stored activity, so calling this before onCreate would hand the SDK null;
        // init is called before the SDK's onCreate.
        RHSDK.getInstance().init(instance);
        RHSDK.getInstance().onCreate();
        RHSDK.getInstance().getCurrChannel();
    }

    /**
     * 回调
     */
    private void setSdkListener() {
        // Registered in onCreate; each callback below sends one UnitySdkPlugin message.
        RHSDK.getInstance().setSDKListener(new IRHSdkListener() {

            @Override
            public void onAuthResult(UToken token) {
                UnitySdkPlugin.OnAuthResult(token.toString());
            }

            @Override
            public void onCancelQuitResult() {
                // A cancelled quit reports "-1" and a confirmed one "1" (onSureQuitResult), while
                // ExitGame in UnitySdkPlugin reports "0" when the channel has no exit support.
                UnitySdkPlugin.OnExitGame("-1");
            }

            @Override
            public void onGetRealNameResult(int status, String error) {
                // A positive status is sent as its number, e.g. status 2 becomes "2"; zero or
                // negative sends the error text instead, so Unity tells the cases apart by whether
                // the string is a positive number.
                if (status > 0) {
                    UnitySdkPlugin.OnRealName(String.valueOf(status));
                } else {
                    UnitySdkPlugin.OnRealName(error);
                }
            }

            @Override
            public void onLogout() {
                UnitySdkPlugin.OnLogout("1");
            }

            @Override
            public void onResult(int flag, String info) {
                // Success flags send "1" to the matching Unity callback, failure flags send the
                // SDK's info text, and any unlisted flag is passed on through OnMessage.
                switch (flag) {
                    case 4: // 登录成功
                        UnitySdkPlugin.OnLogin("1");
                        RHLogger.getInstance().d("result info:登录成功:" + info);
                        Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT).show();
                        break;
                    case 5: // 登录失败
                        UnitySdkPlugin.OnLogin(info);
                        RHLogger.getInstance().d("result info:登录失败:" + info);
                        break;
                    // Sends the same message as onLogout, so Unity may receive OnLogout "1" from
                    // either path.
                    case 8: // 退出成功
                        UnitySdkPlugin.OnLogout("1");
                        RHLogger.getInstance().d("result info:退出成功:" + info);
                        break;
                    case 1: // 初始化成功
                        UnitySdkPlugin.OnInitFinish("1");
                        RHLogger.getInstance().d("result info:初始化成功 :" + info);
                        break;
                    case 2: // 初始化失败
                        UnitySdkPlugin.OnInitFinish(info);
                        RHLogger.getInstance().d("result info:初始化失败:" + info);
                        break;
                    case 10: // 支付成功
                        UnitySdkPlugin.OnPay("1");
                        RHLogger.getInstance().d("result info:支付成功:" + info);
                        showToast("支付成功..");
                        break;
                    case 11: // 支付失败
                        UnitySdkPlugin.OnPay(info);
                        RHLogger.getInstance().d("result info:支付失败:" + info);
                        showToast("支付失败..");
                        break;
                    default:
                        UnitySdkPlugin.OnMessage(info);
                        RHLogger.getInstance().d("result info:其它:" + info);

                        break;
                }

            }

            @Override
            public void onSureQuitResult() {
                UnitySdkPlugin.OnExitGame("1");
            }

            @Override
            public void onSwitchAccount() {
                UnitySdkPlugin.OnSwitchLogin("1");
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    //SDK回调函数，Activity返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Each overridden lifecycle and result method informs the SDK first and then calls the
        // superclass, keeping the SDK in step with the activity's state.
        RHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //SDK生命周期函数，配置更改
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RHSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate and before the listener is registered, so Init can use it
        // as soon as the activity exists.
        instance = this;
        super.onCreate(savedInstanceState);
        RHLogger.DEBUG_MODES = true;
        this.setSdkListener();
    }

    //SDK生命周期函数，销毁
    @Override
    public void onDestroy() {
        RHSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    //SDK生命周期函数，新的意图
    @Override
    public void onNewIntent(Intent intent) {
        RHSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    //SDK生命周期函数，暂停
    @Override
    public void onPause() {
        RHSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RHSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //SDK生命周期函数，重新开始
    @Override
    public void onRestart() {
        RHSDK.getInstance().onRestart();
        super.onRestart();
    }

    //SDK生命周期函数，恢复
    @Override
    public void onResume() {
        RHSDK.getInstance().onResume();
        super.onResume();
    }

    //SDK生命周期函数，保存历史
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        RHSDK.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    //SDK生命周期函数，开始
    @Override
    public void onStart() {
        RHSDK.getInstance().onStart();
        super.onStart();
    }

    //SDK生命周期函数，停止
    @Override
    public void onStop() {
        RHSDK.getInstance().onStop();
        super.onStop();
    }

}
