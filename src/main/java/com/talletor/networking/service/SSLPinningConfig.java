/*
 * Builds a TLS SSLContext from a keystore bundled as a raw resource, and uses that one keystore
 * both for the client keys offered to the server and for the certificates the peer is checked
 * against. The keystore password comes from a string resource. The trust factory is kept in a
 * public field, so its managers stay reachable after the call.
 */
package com.talletor.networking.service;

import android.content.Context;

import com.iobrewardz.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SSLPinningConfig {

    public TrustManagerFactory trustManagerFactory;

    /**
     * Returns null instead of throwing when loading or any init step fails, so callers must check
     * the result. Only KeyStore.getInstance, which sits outside the try, can throw the declared
     * KeyStoreException.
     */
    public final SSLContext createSslContext(Context context) throws KeyStoreException {

        SSLContext sslContext;
        InputStream keyStoreStream = context.getResources().openRawResource(R.raw.loyltybks);
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        // The same password array unlocks the keystore and then recovers the private keys inside
        // it.
        char[] keyStorePassword = context.getString(R.string.ssl_val).toCharArray();
        try {
            keyStore.load(keyStoreStream, keyStorePassword);

            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance("X509");
            keyManagerFactory.init(keyStore, keyStorePassword);
            KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

            trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust is seeded from the same bundled keystore, so only certificates chaining to
            // entries in it are accepted, not the device's default trust store.
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, new SecureRandom());

            return sslContext;
        } catch (Exception e) {
            return null;
        }
    }
}
