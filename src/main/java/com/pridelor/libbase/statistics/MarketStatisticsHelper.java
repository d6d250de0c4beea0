/*
 * Reports device information once per process to a statistics endpoint, choosing the payload by
 * Build.BRAND. Vivo devices send brand, model, ROM version, CPU ABI, OAID, MAC, default input
 * method and home packages, app-store version and IMEI. Oppo devices send slash-joined ROM, model
 * and OS strings (ocs and userAgent), an imei parameter, CPU arch, OS version code and market
 * package. init sets reportUrl from the countly_url resource plus a brand-specific path before
 * calling the report method, and postEvent reads reportUrl, so init has to run first; other brands
 * send nothing.
 */
package com.pridelor.libbase.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.R;
import com.pridelor.libbase.login.http.entity.DefaultEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;
import com.pridelor.libbase.statistics.oppo.CpuArchInfo;
import com.pridelor.libbase.statistics.oppo.ImeiProvider;
import com.pridelor.libbase.statistics.oppo.MarketChannelHelper;
import com.pridelor.libbase.statistics.oppo.OplusOsInfo;
import com.pridelor.libbase.statistics.oppo.RomBrandInfo;
import com.pridelor.libbase.statistics.vivo.CallerPackageResolver;
import com.pridelor.libbase.statistics.vivo.CpuAbiInfo;
import com.pridelor.libbase.statistics.vivo.InputMethodHelper;
import com.pridelor.libbase.statistics.vivo.MacAddressHelper;
import com.pridelor.libbase.statistics.vivo.VivoImeiProvider;
import com.pridelor.libbase.statistics.vivo.VivoRomVersion;
import com.pridelor.libbase.utils.OaidUtil;

import java.net.URLEncoder;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.HttpParams;

import ApiCallbacks.ApiObserver;
import ApiCallbacks.AppConfigCallback;
import ApiService.HttpClient;
import java.util.Locale;

/**
 * 应用商店两端 设备信息回传，所需参数不同
 */
public class MarketStatisticsHelper {

    public static final String TAG = "MarketStatisticsHelper";
    public static final String HUAWEI_MARKET_PKG = "com.huawei.appmarket";
    public static final String XIAOMI_MARKET_PKG = "com.xiaomi.market";
    public static final String VIVO_APP_STORE_PKG = "com.bbk.appstore";
    /**
     * Appended to the oppo imei parameter; if it is null, StringBuilder appends the text "null".
     */
    public static String imeiPrefix;
    /**
     * Set by init just before the brand report runs; postEvent posts to it.
     */
    public static String reportUrl;
    public static boolean initialized;

    /**
     * 按设备品牌（vivo / oppo）回传设备信息，只执行一次
     *
     * @param context
     */

    public static void init(Context context) {
        String brand = Build.BRAND;
        // The flag is set before reporting, so a report that throws is not retried.
        if (initialized) {
            return;
        }
        initialized = true;
        if (!TextUtils.isEmpty(brand)) {
            // Locale.ROOT keeps lowercasing independent of the device locale. Example: "VIVO"
            // becomes "vivo" and matches; a brand such as "OnePlus" matches neither branch.
            brand = brand.toLowerCase(Locale.ROOT);
            if ("vivo".equals(brand)) {
                reportUrl = context.getResources().getString(R.string.countly_url)
                        + "/v1/device/add";
                reportVivo(context);
            } else if ("oppo".equals(brand)) {
                reportUrl = context.getResources().getString(R.string.countly_url)
                        + "/v1/device/oppo/add";
                reportOppo(context);
            }
        }
    }

  ///////////////////////////////////////////// VIVO ///////////////////////////////////////////////

    /**
     * vivo app store: com.bbk.appstore
     *
     * @param context
     */
    public static void reportVivo(Context context) {
        HttpParams map = new HttpParams();
        try {
            map.put("deviceBrand", Build.BRAND);//设备品牌:vivo
            map.put("systemModel", Build.MODEL);//系统机型
            map.put("appPkgName", context.getPackageName());//APP包名
            map.put("buildNumber", VivoRomVersion.getRomVersion());//系统版本
            // URL-encoded as UTF-8 so spaces and slashes survive as a parameter value.
            map.put("cpuInfo", URLEncoder.encode(CpuAbiInfo.getAbiDescription(), "UTF-8"));//处理器信息
            map.put("oaid", OaidUtil.readCachedOaid());//oaid
            // A non-empty MAC is encoded with the platform default charset; an empty or null one
            // is sent as "".
            map.put("mac", !TextUtils.isEmpty(MacAddressHelper.getMac(context))
                    ? URLEncoder.encode(MacAddressHelper.getMac(context)) : "");  //mac 地址
            map.put("pkgName", InputMethodHelper.getDefaultInputMethodPackage(context)); //默认输入法
            // Sends 0 when the vivo store package is not installed, as getVersionCode returns.
            map.put("appVersion", String.valueOf(getVersionCode(context, VIVO_APP_STORE_PKG)));  //应用商店版本
            map.put("tracePkg", CallerPackageResolver.getDefaultHomePackage(context));  //默认桌面

            map.put("imei", VivoImeiProvider.getImei(context));
            postEvent(map);
        } catch (Exception e) {
            // Any exception while collecting aborts the whole report, so nothing is posted.
            CrashReportHelper.reportCaughtException(e);
        }
    }

///////////////////////////////////////////// OPPO ///////////////////////////////////////////////

    /**
     * oppo 应用商店设备信息回传
     *
     * @param context
     */
    public static void reportOppo(Context context) {
        try {
            int versionCode = RomBrandInfo.getMarketVersionCode(context);
            String versionName = RomBrandInfo.getMarketVersionName(context);
            // This prefix (rom brand, model, SDK level, OS release, ROM name, channel, joined by
            // "/") is shared by ocs and userAgent.
            StringBuilder mOcsParams = new StringBuilder(RomBrandInfo.getRomBrand(context));
            mOcsParams.append("/");
            mOcsParams.append(RomBrandInfo.getModel());
            mOcsParams.append("/");
            mOcsParams.append(RomBrandInfo.getSdkInt());
            mOcsParams.append("/");
            mOcsParams.append(RomBrandInfo.getOsRelease());
            mOcsParams.append("/");
            mOcsParams.append(RomBrandInfo.getRomName(context));
            mOcsParams.append("/");
            mOcsParams.append(MarketChannelHelper.getChannelCode(context));

            // ocs extends the prefix with the display id and the market version code.
            StringBuilder ocs = new StringBuilder(mOcsParams.toString())
                    .append("/")
                    .append(RomBrandInfo.getDisplayId())
                    .append("/")
                    .append(versionCode)
                    ;
            // userAgent extends the prefix with the fixed "2101", the market version code and the
            // market version name.
            StringBuilder userAgent = new StringBuilder(mOcsParams.toString())
                    .append("/")
                    .append("2101")
                    .append("/")
                    .append(versionCode)
                    .append("/")
                    .append(RomBrandInfo.getMarketVersionName(context))
                    ;
            // ocs and userAgent are URL-encoded before becoming parameters.
            String urlEncodedOcs = URLEncoder.encode(ocs.toString(), "UTF-8");

            String coloseImei = ImeiProvider.getImei(context);
            StringBuilder imeiBuilder = new StringBuilder();
            // Example: IMEI "abc" with prefix "p" gives "abc//p/"; an empty IMEI gives "//p/".
            if (!TextUtils.isEmpty(coloseImei)) {
                imeiBuilder.append(coloseImei).append("//");
            } else {
                imeiBuilder.append("//");
            }
            String imeiParam = imeiBuilder.append(imeiPrefix).append("/").toString();
            String urlEncodedUserAgent = URLEncoder.encode(userAgent.toString(), "UTF-8");

            // Example: rom brand "OPPO" gives "OPPO#001#CN".
            String appId = RomBrandInfo.getRomBrand(context) + "#001#CN";
            String cpuArch = CpuArchInfo.getCpuArch();

            int opVersionCode = OplusOsInfo.OplusVersionCache.OPLUS_VERSION_CODE;
            HttpParams params = new HttpParams();
            params.put("appVersionName", versionName);
            params.put("appVersionCode", String.valueOf(versionCode));
            params.put("userAgent", urlEncodedUserAgent);
            params.put("appId", appId);
            params.put("cpuArch", cpuArch); //处理器架构
            params.put("appPkgName", context.getPackageName());  //本应用的包名
            params.put("romver", String.valueOf(opVersionCode));
            params.put("ocs", urlEncodedOcs);
            params.put("imei", imeiParam);
            params.put("shopPkgName", RomBrandInfo.getMarketPackage());
            params.put("oaid", OaidUtil.readCachedOaid());

            postEvent(params);
        } catch (Exception e) {
            // Unlike the vivo path, failures here are only printed, not sent to CrashReportHelper.
            e.printStackTrace();
        }
    }

    public static void postEvent(final HttpParams params) {
        // Posts to reportUrl, which is null until init has chosen a brand path.
        HttpClient.post(reportUrl)
                .readTimeout(5000L)
                .writeTimeout(5000L)
                .connectTimeout(5000L)
                .params(params)
                .execute(new ApiObserver<QApiResult<DefaultEntity>, DefaultEntity>(new AppConfigCallback<DefaultEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        QLog.logDebug(TAG, "postEvent error");
                        CrashReportHelper.reportCaughtException(e);
                    }

                    @Override
                    public void onSuccess(DefaultEntity defaultEntity) {
                        QLog.logDebug(TAG, "postEvent success");
                    }
                }) {
                });
    }

    /**
     * 获取版本号
     *
     * @return 指定包名应用的版本号，未安装时为 0
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            // Flags 0 ask only for basic package info; a missing package throws
            // NameNotFoundException and leaves code at 0.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }


}
