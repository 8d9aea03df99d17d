package com.weltalia.paojiaosdkplugin;

public final class R {
    private R() {
    }
}
