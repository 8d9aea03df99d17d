package com.solnevio.sdk.bean;

/**
 * Stand-in for the PJSDK channel's configs: the key that its requests are signed and encrypted
 * with (a sample, 16 bytes for AES-128).
 */
public class UConfigs {

    public static String privatekey = "sample-key-0001!";
}
