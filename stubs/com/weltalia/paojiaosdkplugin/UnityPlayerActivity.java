package com.weltalia.paojiaosdkplugin;

import android.app.Activity;

/**
 * Stand-in for Unity's player Activity, which the game's MainActivity extends: a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
