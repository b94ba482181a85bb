package com.talletor.networking.model;

import java.util.ArrayList;

/**
 * The reply envelope whose Data is a JSON array.
 */
public class CommonJsonArrayModel<T> {
    private boolean Success;
    private String Message;
    private ArrayList<T> Data;

    public final boolean isSuccess() {
        return Success;
    }

    public final String getMessage() {
        return Message;
    }

    public final ArrayList<T> getData() {
        return Data;
    }
}
