package com.talletor.common;

import com.iobrewardz.R;

/**
 * The environment the app talks to: the client id and keys from resources, and the system property
 * api.base, which points every request at another server (scheme, host and port).
 */
public class CommonController {
    public static String clientId;
    // 64 hex digits each: AES-256 keys for Aes256Algorithm.
    public static String clientSecretHex;
    public static String encryptionKey;
    public static String apiBase;

    public static void loadEnvironmentConfig() {
        Application application = Application.getInstance();
        clientId = application.getString(R.string.client_id);
        clientSecretHex = application.getString(R.string.client_secret_hex);
        encryptionKey = application.getString(R.string.encryption_key);
        apiBase = System.getProperty("api.base");
    }
}
