/*
 * Gives each Activity lifecycle call an empty body, so a subclass overrides only the calls it
 * needs and the rest do nothing. RHSDK holds at most one such callback and forwards the game
 * Activity's lifecycle calls to it with their arguments unchanged.
 */
package com.solnevio.rhsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The Activity lifecycle as RHSDK hands it on; a channel overrides the calls that it needs.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
