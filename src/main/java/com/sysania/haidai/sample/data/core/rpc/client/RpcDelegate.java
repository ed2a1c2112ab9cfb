/*
 * Callbacks into the host app that the RPC layer uses for session, user, device and screen
 * details, data paths, user agents and network type. The layer also reports to it on kick-out,
 * session change, needed upgrades and each finished response. If onProcessResponse returns true,
 * RpcCallBase.endRequest skips its own onResponse and callback.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

/**
 * Rpc获取配置的委托接口
 *
 */
public interface RpcDelegate {

    String getSessionKey();

    //获得用户id
    String getUid();

    String getAcceptLanguage();

    //当被踢出时调用
    void onRpcKickOut(int returnCode);

    //当Session更新了
    void onSessionChanged(String sessionKey);

    //当需要升级回调此函数
    void onNeedUpgrade(String newVersion);

    int getDeviceType();

    String getUUID();

    String getVersionStr();

    String getDeviceModel();

    String getDeviceVersion();

    //获得屏幕宽度
    int getScreenWidth();

    //获得屏幕高度
    int getScreenHeight();

    //获得屏幕缩放比例
    int getScreenScale();

    //获得应用程序的数据存放路径
    String getDataDir();

    String getUserAgent();

    String getWebUserAgent();

    String getCityCode();

    int getDestId();

    //回调一个网络请求结果
    boolean onProcessResponse(RpcCallBase requset);

    //获得网络类型
    int getNetworkType();

    //判断是否被缓存过
    boolean isUrlCached(String url);
}
