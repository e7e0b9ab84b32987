/*
 * Builds the shared request fields (device ids, app and SDK versions, ad ids, user state and
 * environment flags) and signs request bodies, for whatever code reads the provider from
 * HttpConfig. register installs a new instance as that provider. Each getParams call rebuilds the
 * map from current state, so a login or logout shows up in the next build without any cache to
 * clear. sign hashes the app's open id, app id and channel id together with the body text.
 */
package com.brivivia.sdk.common.net.other;

import android.os.Build;
import android.text.TextUtils;

import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.AppContextHolder;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.net.HttpConfig;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.DensityUtil;
import com.brivivia.sdk.common.utils.SdkSettings;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams implements HttpConfig.CommonParamsProvider {

    public static void register() {
        HttpConfig.setCommonParamsProvider(new CommonParams());
    }

    @Override
    public Map<String, Object> getParams() {
        // Delegates to buildParams, so every call gets a newly built map rather than one shared
        // between requests.
        return buildParams();
    }

    /**
     * 构建公共参数
     */
    public final Map<String, Object> buildParams() {
        // LinkedHashMap keeps insertion order, so anything that iterates or serialises the map
        // sees the keys in the order they are put below.
        Map<String, Object> commonParams = new LinkedHashMap<String, Object>();
        // 渠道平台
        commonParams.put("platform", 1);
        // appid
        commonParams.put("appid", AppContextHolder.getAppId());
        // 手机IMEI
        commonParams.put("imei", DensityUtil.getImei());
        // 副手机IMEI
        commonParams.put("imei2", DensityUtil.getImei2());
        // 安卓手机ANDROID_ID
        commonParams.put("androidid", UrlEncodeUtil.encode(CommonUtil.getAndroidId()));
        // 机型，是设备型号
        commonParams.put("model", DensityUtil.getModel());
        // 手机网络类型
        commonParams.put("nettype", NetWorkUtil.getNetworkType());
        // SDK版本Code
        commonParams.put("sdkversioncode", String.valueOf(3265));
        // SDK版本Name
        commonParams.put("sdkversionname", "3.2.65");
        // 游戏版本code
        commonParams.put("appversioncode", String.valueOf(DensityUtil.getAppVersionCode()));
        // 游戏版本name
        commonParams.put("appversionname", DensityUtil.getAppVersionName());
        // 渠道id
        commonParams.put("channelid", String.valueOf(DensityUtil.getChannelId()));
        // SDK类型
        commonParams.put("sdktype", 0);
        // sdkid
        commonParams.put("sdkid", 10000);
        // oaid
        commonParams.put("oaid", OaidHelper.getInstance().getOaid());
        // vaid
        commonParams.put("vaid", OaidHelper.getInstance().getVaid());
        // aaid
        commonParams.put("aaid", OaidHelper.getInstance().getAaid());
        // 安卓手机os sdk的版本号
        commonParams.put("osversion", Build.VERSION.SDK_INT);
        // 今日头条oaid
        commonParams.put("toutiaooaid", DensityUtil.getToutiaoOaid());
        // 今日头条channelid
        commonParams.put("toutiaochannelid", DensityUtil.getToutiaoChannelId());
        // 用户id
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            // userid, username, userchannelid and altid are each added only when non-empty, so a
            // signed-out user's map lacks these keys rather than carrying blank values; most other
            // keys are put whatever their value.
            commonParams.put("userid", UserManager.getUserId());
        }
        // 用户名
        if (!TextUtils.isEmpty(UserManager.getUserName())) {
            commonParams.put("username", UserManager.getUserName());
        }
        // 用户登录channelid
        if (!TextUtils.isEmpty(UserManager.getUserChannelId())) {
            commonParams.put("userchannelid", UserManager.getUserChannelId());
        }
        // 转区小号id
        if (!TextUtils.isEmpty(UserManager.getAltId())) {
            commonParams.put("altid", UserManager.getAltId());
        }
        // 机型品牌
        if (!TextUtils.isEmpty(DensityUtil.getBrandType())) {
            // brandtype is also skipped when empty, unlike model or imei, which are put even if
            // empty.
            commonParams.put("brandtype", DensityUtil.getBrandType());
        }
        // 是否为模拟器
        commonParams.put("isruninemulator", AppContextHolder.isRunInEmulator() ? 1 : 0);
        // 是否安装了盒子应用
        commonParams.put("isboxinstall", CommonUtil.isBoxAppInstalled() ? 1 : 0);
        // SDK token
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            // The token is RSA-encrypted first and then URL-encoded, so the plain token is never
            // put into this map.
            commonParams.put("token", UrlEncodeUtil.encode(RSAUtil.getRSAEncrypt(UserManager.getToken())));
        }
        // 是否为云游戏
        commonParams.put("is_cloud_game", CloudGameHelper.isCloudGame() ? 1 : 0);
        // 是否为挂机宝用户
        commonParams.put("is_cloudhook_game", CloudHookHelper.isCloudHookGame() ? 1 : 0);
        // 首次安装时间
        commonParams.put("install_day", SdkSettings.getDefaultInstance().getFirstInstallDate() / 1000L);
        // 分辨率
        commonParams.put("resolution", DensityUtil.getResolution());
        // 设备信息
        commonParams.put("deviceinfo", DensityUtil.getDeviceInfo());

        // 广告归因id
        commonParams.put("adclickid", AppContextHolder.getAdClickId());
        // 分享码
        commonParams.put("sharecode", DensityUtil.getShareCode());
        // 是否安装后首次启动游戏
        commonParams.put("isFirstStart", SdkSettings.getDefaultInstance().getFirstOpenGame());
        // install_day is firstInstallDate divided by 1000 with long division, e.g. 123,456 becomes
        // 123; values keep the types they were put with (Integer, Long or String), with no
        // conversion to one type.
        return commonParams;
    }

    @Override
    public String sign(String json) {
        // The three ids are read fresh on each call, so the signature reflects the ids current at
        // signing time.
        String openId = AppContextHolder.getOpenId();
        String appId = AppContextHolder.getAppId();
        int channelId = DensityUtil.getChannelId();
        // Plain concatenation with no separator: openId "a1", appId "b2", channel 7 and body "{}"
        // hash the text "a1b27{}"; a null openId is concatenated as the text "null".
        return MD5Util.getMd5(openId + appId + channelId + json);
    }
}
