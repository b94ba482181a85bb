package com.talletor.networking.utility;

/**
 * A request that got no readable reply. The message is never null, since callers show it.
 */
public class RetrofitException extends RuntimeException {

    public RetrofitException(String message, Throwable cause) {
        super(message != null ? message : String.valueOf(cause), cause);
    }

    public static RetrofitException network(Throwable cause) {
        return new RetrofitException(cause.getMessage(), cause);
    }
}
