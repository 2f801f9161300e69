/*
 * The callback contract for OkGoUtil requests: a successful server reply, a transport failure, or
 * a server message reporting a non-success code.
 */
package com.gardavan.moguozi.interfaces;

import okhttp3.Call;
import okhttp3.Response;

public interface OkGoInterface {

    void onSuccess(String s, Call call, Response response);

    void onError(Call call, Response response, Exception e);

    void onException(String msg);
}
