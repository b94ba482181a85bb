package com.talletor.networking.interfaces;

import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.utility.RetrofitException;

/**
 * Callbacks of NetworkService.sendRequest, all delivered on the main thread.
 */
public interface RetrofitListener {
    /** A 2xx reply, parsed with the request's response type. */
    void onSuccess(Object response);

    /** No reply could be had or read. */
    void onFailure(RetrofitException exception);

    /** A non-2xx reply or an empty body; never null. */
    void onError(CommonJsonObjModel response);
}
