package com.talletor.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.common.Application;
import com.talletor.common.CommonController;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.SSLPinningConfig;
import com.talletor.networking.tokenoperation.TokenManager;
import com.talletor.networking.tokenoperation.TokenOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import localapi.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    @Test
    public void tokenOperatorKeepsASavedTokenUntilCleared() {
        TokenOperator operator = new TokenOperator(Application.getInstance());
        operator.saveToken("abc");
        assertTrue(operator.isTokenAvailable() && TokenOperator.isTokenValid());
        assertEquals("Bearer abc", ModuleHeaderGenerator.getHeaders().get("Authorization"));
        operator.clearTokens();
        assertFalse(operator.isTokenAvailable() || TokenOperator.isTokenValid());
        assertNull(ModuleHeaderGenerator.getHeaders().get("Authorization"));
    }

    @Test
    public void tokenManagerFetchesATokenAndFillsTheCallersHeaders() throws Exception {
        LocalApiServer server = new LocalApiServer();
        System.setProperty("api.base", server.start());
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            Request<Object> request = new Request<>();
            request.setHeaders(new HashMap<>());
            HashMap<String, String>[] handed = new HashMap[1];
            new TokenManager<>(activity, request, headers -> handed[0] = headers).checkToken();
            for (int i = 0; i < 500 && handed[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("Bearer " + TokenOperator.getAccessToken(), handed[0].get("Authorization"));
        } finally {
            System.clearProperty("api.base");
            server.stop();
        }
    }

    @Test
    public void sslPinningConfigBuildsAContextFromTheBundledKeystore() throws Exception {
        SSLPinningConfig config = new SSLPinningConfig();
        assertNotNull(config.createSslContext(Application.getInstance()));
        assertNotNull(config.trustManagerFactory);
    }

    @Test
    public void aesRoundTripsWithTheClientKey() throws Exception {
        String secret = Aes256Algorithm.encrypt("Rewards@123", CommonController.clientSecretHex);
        assertEquals("Rewards@123", Aes256Algorithm.decrypt(secret, CommonController.clientSecretHex));
    }
}
