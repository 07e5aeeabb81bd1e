package com.solneto.xbqcore;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.solneto.xbqcore.base.ModuleInit;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.utils.ServiceUtils;
import com.solneto.xbqcore.utils.ToastUtils;

/**
 * 核心库初始化：工具类的Context和服务器地址
 */
public class XbqCoreModuleInit implements ModuleInit {
    @Override
    public void onCreate(Application application) {
        // utilcode first: SPUtils (caches) and AppUtils need it
        Utils.init(application);
        ToastUtils.init(application);
        ServiceUtils.init(application);
        // This must run before any getService call. The address in the resource must end with "/",
        // as Retrofit requires.
        HttpUtils.init(application.getString(R.string.xbqcore_server_url));
    }
}
