package com.solneto.xbqcore.net;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a service method return ApiResponse or DataResponse directly: the call is executed on the
 * calling thread and its body returned. A network or HTTP failure comes back as a failed response
 * (code -1) with a message, never as an exception. Other return types (Call) are left to
 * Retrofit's default adapter.
 */
public class SyncCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        // DataResponse passes this check too, being an ApiResponse (failure() builds one).
        if (!ApiResponse.class.isAssignableFrom(rawType)) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                // The full generic type, e.g. DataResponse<List<ProductVO>>, so the body converter
                // knows what to parse into.
                return returnType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                try {
                    // Blocks the calling thread until the answer arrives.
                    Response<Object> response = call.execute();
                    if (response.isSuccessful() && response.body() != null) {
                        return response.body();
                    }
                    // An error status and an empty body are both reported this way, e.g.
                    // "服务器错误：500".
                    return failure(rawType, "服务器错误：" + response.code());
                } catch (IOException | JsonParseException e) {
                    return failure(rawType, "网络错误：" + e.getMessage());
                }
            }
        };
    }

    private static ApiResponse failure(Class<?> rawType, String message) {
        ApiResponse response;
        try {
            // Needs an accessible no-argument constructor on the declared type; otherwise a
            // DataResponse is built instead.
            response = (ApiResponse) rawType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            response = new DataResponse<>();
        }
        response.setCode(ApiResponse.CODE_NETWORK_ERROR);
        response.setMessage(message);
        return response;
    }
}
