/*
 * Sits between Retrofit and each screen's request handler, sorting every outcome into onSuccess or
 * onError before any screen code sees it.
 */
package com.valrira.primaryallsubstudy.callback;

import com.valrira.primaryallsubstudy.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a reply whose code is 0 to onSuccess; any other reply, an HTTP error and a failed call go
 * to onError with their code and message.
 */
public abstract class HttpCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // The HTTP status is checked first, so a 404 or an empty body reports the HTTP code, for
        // example onError(404, "Not Found"), before any server code is read.
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), response.message());
        } else if (body instanceof BaseResponse && ((BaseResponse) body).getCode() != 0) {
            onError(((BaseResponse) body).getCode(), ((BaseResponse) body).getMsg());
        } else {
            onSuccess(call, body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks a call that never got a reply. The throwable's message may be null.
        onError(-1, t.getMessage());
    }
}
