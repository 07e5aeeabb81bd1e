/*
 * Runs login requests to the common API on the network executor and posts each server response to
 * loginLiveData for the screen to observe. Manual login and device auto-login both store the
 * name/password pair and the returned login data in CacheUtils only when the response reports
 * success. A failed response is posted unchanged so the observer can show it. A third method sends
 * a fixed sample request and only logs the raw reply.
 */
package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.LogUtils;
import com.solneto.xbqcore.utils.PublicUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

public class LoginViewModel extends BaseViewModel {
    private static final String SP_DEVICE_PASSWORD = "xbqcore_device_password";
    /**
     * login and autoLogin both write here from a background thread, so postValue is used; if
     * several values arrive before the main thread runs, observers see only the latest.
     */
    public final MutableLiveData<DataResponse<LoginVO>> loginLiveData = new MutableLiveData<>();

    public void login(String app, String userName, String password) {
        AppExecutors.runNetworkIO(()->{
            DataResponse<LoginVO> response = HttpUtils.getService(CommonApiService.class)
                    .login(new RegisterUserDto(userName, password));
            // Caching comes before posting, so an observer reacting to success already finds the
            // credentials and login data in CacheUtils.
            if(response.success()){
                CacheUtils.setUserNamePassword(userName, password);
                CacheUtils.setLoginData(response.getData());
            }
            loginLiveData.postValue(response);
        });
    }

    public void autoLogin(String app){
        AppExecutors.runNetworkIO(()->{
            // Registers and logs in under the device's unique id with a random password made on
            // this device's first auto-login and kept on it, and caches that pair on success.
            String uniqueId = PublicUtils.getUniqueId();
            String password = SPUtils.getInstance().getString(SP_DEVICE_PASSWORD, null);
            // A null entry means nothing is stored yet. Later calls reuse the stored value, so the
            // same id is always sent with the same password.
            if (password == null) {
                password = UUID.randomUUID().toString();
                SPUtils.getInstance().put(SP_DEVICE_PASSWORD, password);
            }
            DataResponse<LoginVO> response = HttpUtils.getService(CommonApiService.class)
                    .registerLogin(new RegisterUserDto(uniqueId, password));
            if(response.success()){
                CacheUtils.setUserNamePassword(uniqueId, password);
                CacheUtils.setLoginData(response.getData());
            }
            loginLiveData.postValue(response);
        });
    }

    public void test(String app){
        AppExecutors.runNetworkIO(()->{
            // Sends two text entries and two image groups, the first with one entry and the second
            // with two.
            List<String> texts = new ArrayList<>();
            texts.add("广州市");
            texts.add("三房两厅");
            List<List<String>> images = new ArrayList<>();
            images.add(new ArrayList<>());
            images.get(0).add("data:image/png;base64");
            images.add(new ArrayList<>());
            images.get(1).add("data:image/png;base64");
            images.get(1).add("data:image/png;base64");
            Call<String> call = HttpUtils.getService(CommonApiService.class)
                    .test("hello", texts, images);
            String body = null;
            try {
                // execute blocks this worker thread, which is acceptable because it already runs
                // on the network executor. An IOException is only printed, and nothing is posted
                // to any LiveData.
                body = call.execute().body();
                LogUtils.d(body);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
