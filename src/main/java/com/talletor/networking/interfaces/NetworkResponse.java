/*
 * Token-path callbacks of NetworkService.sendRequest, posted to the main thread with the request's
 * code.
 */
package com.talletor.networking.interfaces;

import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.model.TokenResponse;

public interface NetworkResponse {
    void onTokenResponse(CommonJsonObjModel<TokenResponse> response, int requestCode);

    void onTokenError(int requestCode);
}
