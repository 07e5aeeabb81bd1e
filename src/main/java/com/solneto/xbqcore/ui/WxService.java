/*
 * Wraps the WeChat Open SDK. registToWx creates the API handle, registers the app id, and
 * re-registers it each time the WeChat refresh broadcast arrives. openMiniProgram uses that handle
 * to launch a mini program, so registToWx must run first, because api is null until then.
 * unregistWx should receive the same context that registered the receiver.
 */
package com.solneto.xbqcore.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxService{

    private IWXAPI api;
    private String appId;
    BroadcastReceiver broadcastReceiver;
    private Context context;

    public void registToWx(Context context, final String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(appId);
            }
        };
        context.registerReceiver(broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    public void unregistWx(Context context){
        // The null check lets this be called even when registToWx never ran.
        if(broadcastReceiver != null) context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * req.path is left unset for an empty or null path, so the mini program opens at its default
     * page.
     */
    public void openMiniProgram(String xcxOriginalId, String path, int miniprogram){
        Log.d("lhp", "open mini program, xcx original ");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = xcxOriginalId; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  // 拉起小程序页面的可带参路径，为空时不设置
        }
        req.miniprogramType = miniprogram;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
