/*
 * Covers three networking helpers, with each test given a local server through LocalServerRule.
 * One test checks that the header ModuleHeaderGenerator builds follows what TokenOperator stores.
 * Another has TokenManager fetch a token from the server and hand the filled headers to a
 * callback. The last builds an SSL context with SSLPinningConfig.
 */
package com.talletor.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.LocalServerRule;
import com.talletor.common.Application;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.SSLPinningConfig;
import com.talletor.networking.tokenoperation.TokenManager;
import com.talletor.networking.tokenoperation.TokenOperator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {
    @Rule
    public LocalServerRule api = new LocalServerRule();

    @Test
    public void tokenOperatorKeepsASavedTokenUntilCleared() {
        TokenOperator operator = new TokenOperator(Application.getInstance());
        operator.saveToken("abc");
        // Once a token is saved, both the instance check and the static check report it, and the
        // Authorization header becomes "Bearer " plus the token.
        assertTrue(operator.isTokenAvailable() && TokenOperator.isTokenValid());
        assertEquals("Bearer abc", ModuleHeaderGenerator.getHeaders().get("Authorization"));
        operator.clearTokens();
        assertFalse(operator.isTokenAvailable() || TokenOperator.isTokenValid());
        // After clearTokens the headers map has no Authorization entry at all.
        assertNull(ModuleHeaderGenerator.getHeaders().get("Authorization"));
    }

    @Test
    public void tokenManagerFetchesATokenAndFillsTheCallersHeaders() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Request<Object> request = new Request<>();
        request.setHeaders(new HashMap<>());
        // A one-element array lets the callback lambda store the headers it receives.
        HashMap<String, String>[] handed = new HashMap[1];
        new TokenManager<>(activity, request, headers -> handed[0] = headers).checkToken();
        LocalServerRule.waitFor(() -> handed[0] != null);
        // The header must match the token TokenOperator now holds, which shows that the manager
        // stored the token it fetched.
        assertEquals("Bearer " + TokenOperator.getAccessToken(), handed[0].get("Authorization"));
    }

    @Test
    public void sslPinningConfigBuildsAContextFromTheBundledKeystore() throws Exception {
        SSLPinningConfig config = new SSLPinningConfig();
        assertNotNull(config.createSslContext(Application.getInstance()));
        // trustManagerFactory is checked after createSslContext has run.
        assertNotNull(config.trustManagerFactory);
    }
}
