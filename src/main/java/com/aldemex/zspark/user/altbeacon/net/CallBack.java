/*
 * Reports an asynchronous outcome: a typed result on success, or a code and a cause on failure.
 */
package com.aldemex.zspark.user.altbeacon.net;

public interface CallBack<T> {

    void onSuccess(T result);

    void onFailure(String code, Throwable t);
}
