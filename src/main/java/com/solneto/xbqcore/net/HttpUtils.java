package com.solneto.xbqcore.net;

import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit access to the API server. Service methods declared to return an ApiResponse (or
 * DataResponse) run synchronously and return the body, so callers must be on a background thread;
 * methods returning Call keep Retrofit's own behaviour.
 */
public class HttpUtils {
    /** Header through which the server learns who is calling. */
    public static final String HEADER_TOKEN = "token";

    private static String baseUrl;
    private static Retrofit retrofit;
    /**
     * Holds one proxy per service interface. init clears it so no proxy outlives its Retrofit.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * Must run before the first getService; the address must end with "/".
     */
    public static synchronized void init(String baseUrl) {
        HttpUtils.baseUrl = baseUrl;
        // A connect gives up after 10 s, and each read after 30 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The logged-in user's token is read for every request, so a login or logout
                    // takes effect on the next call.
                    Request request = chain.request();
                    LoginVO loginData = CacheUtils.getLoginData();
                    if (loginData != null && loginData.getToken() != null) {
                        // header() replaces any token header that the service method set itself.
                        request = request.newBuilder().header(HEADER_TOKEN, loginData.getToken()).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit asks converter factories in order, and Gson accepts every type. So anything
        // meant for StringConverterFactory must be listed before Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new SyncCallAdapterFactory())
                .build();
        services.clear();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        if (retrofit == null) {
            throw new IllegalStateException("HttpUtils.init has not been called");
        }
        // computeIfAbsent creates each proxy once, and concurrent callers for the same class get
        // that same proxy.
        return (T) services.computeIfAbsent(serviceClass, retrofit::create);
    }
}
