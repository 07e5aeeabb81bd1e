/*
 * Sends a registration request on the network executor and posts the server's reply, success or
 * failure, to registerLiveData for the registration screen to observe. Unlike login, nothing is
 * cached here.
 */
package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.RegisterUserDto;

public class RegisterViewModel extends BaseViewModel {
    public final MutableLiveData<ApiResponse> registerLiveData = new MutableLiveData<>();

    public void register(String appName, String userName, String password) {
        AppExecutors.runNetworkIO(()->{
            ApiResponse response = HttpUtils.getService(CommonApiService.class)
                    .register(new RegisterUserDto(userName, password));
            registerLiveData.postValue(response);
        });
    }
}
