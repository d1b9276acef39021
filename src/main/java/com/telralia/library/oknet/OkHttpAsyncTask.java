package com.telralia.library.oknet;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telralia.library.exception.DoogosException;
import com.telralia.library.rx.IResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one request in the background and hands the answer {code, msg, data}, parsed into T, to
 * the IResponse on the main thread. A code other than 0, or a failed call, goes to onError.
 */
public class OkHttpAsyncTask<T> extends AsyncTask<Request, Void, Object> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final IResponse<T> mResponse;

    private final Class<T> mClass;

    public OkHttpAsyncTask(IResponse<T> response, Class<T> clazz, Context context) {
        mResponse = response;
        mClass = clazz;
    }

    @Override
    protected void onPreExecute() {
        mResponse.onStart();
    }

    @Override
    protected Object doInBackground(Request... requests) {
        try (Response response = CLIENT.newCall(requests[0]).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = json.get("code").getAsInt();
            if (code != 0) {
                return new DoogosException(code, json.get("msg").getAsString());
            }
            return new Gson().fromJson(json, mClass);
        } catch (Exception e) {
            return new DoogosException(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof DoogosException) {
            mResponse.onError((DoogosException) result);
        } else {
            mResponse.onComplete(mClass.cast(result));
        }
    }
}
