/*
 * Sends the user to an app-store page for a given package, choosing the store from the device
 * brand and falling back step by step when a store is missing or a launch fails. The brand is
 * lowercased and looked up in MARKET_PACKAGES to find a store package. The public entry points
 * (goToMarket, toMarketDownload, jumpToComment, othersAppToMarketDownload) then dispatch to a
 * brand-specific launcher. A launcher that cannot apply or throws hands off to toDefaultMarket,
 * which hands off to toSystemMarket, whose last resort is a toast. Each successful launch records
 * a market-type event and each caught failure records an exception event.
 */
package app.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pridelor.common.R;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.QLog;

import app.network.CommonSdk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static; the only shared state is the brand-to-store table filled once in the
 * static block below.
 */
public class MarketUtils {

    public static final String LOG_TAG = "MarketUtils";

    /**
     * 应用市场的详情跳转协议
     */
    public static final String MARKET_DETAILS_PREFIX = "market://details?id=";

    /**
     * 华为
     */
    public static final String BRAND_HUAWEI = "huawei";
    /**
     * oppo
     */
    public static final String BRAND_OPPO = "oppo";
    /**
     * vivo
     */
    public static final String BRAND_VIVO = "vivo";
    /**
     * 小米
     */
    public static final String BRAND_XIAOMI = "xiaomi";
    /**
     * 一加
     */
    public static final String BRAND_ONEPLUS = "oneplus";
    /**
     * 魅族
     */
    public static final String BRAND_MEIZU = "meizu";
    /**
     * 三星
     */
    public static final String BRAND_SAMSUNG = "samsung";
    /**
     * 锤子
     */
    public static final String BRAND_SMARTISAN = "smartisan";
    /**
     * realme
     */
    public static final String BRAND_REALME = "realme";
    /**
     * 荣耀市场的详情跳转协议
     */
    public static final String HONOR_MARKET_DETAILS_PREFIX = "honormarket://details?id=";

    /**
     * 荣耀市场的搜索跳转协议
     */
    public static final String HONOR_MARKET_SEARCH_PREFIX = "honormarket://search?id=";

    /**
     * 荣耀
     */
    public static final String BRAND_HONOR = "honor";

    /**
     * Maps a lowercased brand to candidate store packages in priority order; firstInstalledPackage
     * takes the first installed entry, so on honor devices the hihonor store wins over the huawei
     * one when both are present. Keys must stay lowercase because every lookup lowercases the
     * brand with Locale.ROOT.
     */
    public static final Map<String, List<String>> MARKET_PACKAGES = new HashMap<>();

    static {
        MARKET_PACKAGES.put(BRAND_HUAWEI, Arrays.asList("com.huawei.appmarket"));//华为
        MARKET_PACKAGES.put(BRAND_OPPO, Arrays.asList("com.oppo.market", "com.heytap.market"));//oppo
        MARKET_PACKAGES.put(BRAND_VIVO, Arrays.asList("com.bbk.appstore"));//vivo
        MARKET_PACKAGES.put(BRAND_XIAOMI, Arrays.asList("com.xiaomi.market"));//小米
        // OnePlus shares the OPPO list, and goToMarket and jumpToComment route it through the OPPO
        // launchers.
        MARKET_PACKAGES.put(BRAND_ONEPLUS, Arrays.asList("com.oppo.market", "com.heytap.market"));//一加
        MARKET_PACKAGES.put(BRAND_MEIZU, Arrays.asList("com.meizu.mstore"));//魅族
        MARKET_PACKAGES.put(BRAND_SAMSUNG, Arrays.asList("com.sec.android.app.samsungapps"));//三星
        MARKET_PACKAGES.put(BRAND_SMARTISAN, Arrays.asList("com.smartisanos.appstore"));//锤子
        // A one-entry list like this one is returned by firstInstalledPackage without checking
        // that the package is installed.
        MARKET_PACKAGES.put(BRAND_REALME, Arrays.asList("com.oppo.market"));// realme
        MARKET_PACKAGES.put(BRAND_HONOR, Arrays.asList("com.hihonor.appmarket", "com.huawei.appmarket"));//honor
    }

    /**
     * 获取应用市场的包名
     *
     * @param context 上下文
     * @return 应用市场包名不存在时返回{@code null}
     */
    public static String getMarketPackage(Context context) {
        String brand = getBrand();
        // Locale.ROOT keeps the lowercasing independent of the device locale, so "HUAWEI" or
        // "Honor" still match the keys even where the default locale lowercases letters
        // differently.
        List<String> pkgs = MARKET_PACKAGES.get(brand.toLowerCase(Locale.ROOT));
        // An unknown brand gives no list here, and every caller treats the resulting null as "no
        // brand store" and goes to toSystemMarket.
        if (TextUtils.isEmpty(brand) || pkgs == null) {
            return null;
        }
        // For a one-entry list the package comes back even when it is not installed, so the later
        // launch may throw and start the fallback chain; for a two-entry list null means neither
        // candidate is installed.
        String marketPackage = firstInstalledPackage(pkgs, context);
        if (TextUtils.isEmpty(marketPackage)) {
            return null;
        } else {
            return marketPackage;
        }
    }

    /**
     * 跳转华为应用市场
     *@param context    上下文
     * @param marketPackage  应用商店的packageName
     * @param huaweiSchemaUrl 华为应用商店schema协议链接
     * @param huaweiAppId 华为应用商店id
     * @param packageName 主apk的包名
     */
    public static void toHuaweiMarket(Context context, String marketPackage, String huaweiSchemaUrl,
                                       String huaweiAppId, String packageName) {
        QLog.logDebug(LOG_TAG,"toHuaweiMarket");
        try {
            // A schema URL takes priority over the app id; it is opened with a VIEW intent not
            // pinned to marketPackage, so whichever app handles that URI opens it.
            if (!TextUtils.isEmpty(huaweiSchemaUrl)) {
                Uri uri = Uri.parse(huaweiSchemaUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                reportMarketType(BRAND_HUAWEI);
            } else if (!TextUtils.isEmpty(huaweiAppId)) {
                Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
                intent.setPackage(marketPackage);
                // The store id is sent with a "C" prefix, e.g. huaweiAppId "100123" is sent as
                // "C100123".
                intent.putExtra("appId", "C" + huaweiAppId);
                context.startActivity(intent);
                reportMarketType(BRAND_HUAWEI);
            } else {
                toDefaultMarket(context, marketPackage, packageName);
            }
        } catch (Throwable e) {
            // Any Throwable, including no activity handling the custom action, is recorded and
            // then retried through the generic details intent.
            reportMarketException();
            toDefaultMarket(context, marketPackage, packageName);
        }
    }

    /**
     * 根据不同品牌关联应用下载市场
     */
    public static void goToMarket(Context context, String packageName) {
        // The store is resolved once here; an empty result skips brand routing entirely.
        String marketPackage = getMarketPackage(context);
        if (TextUtils.isEmpty(marketPackage)) {
            toSystemMarket(context, packageName);
        } else {
            String brand = getBrand();
            switch (brand.toLowerCase(Locale.ROOT)) {
                case BRAND_HUAWEI:
                    // Huawei devices take the schema URL and app id from string resources, so an
                    // empty resource string moves the choice to the next option inside
                    // toHuaweiMarket.
                    toHuaweiMarket(context, marketPackage, context.getString(R.string.huawei_market_schema_url),
                            context.getString(R.string.huawei_app_id), packageName);
                    break;
                case BRAND_OPPO:
                case BRAND_ONEPLUS:
                    // The running app's package is passed as the caller, separately from
                    // packageName, which names another app when reached from
                    // othersAppToMarketDownload.
                    String callerPackageName = context.getPackageName();
                    toOppoMarket(context, callerPackageName, packageName, marketPackage);
                    break;
                case BRAND_VIVO: {
                    toVivoMarket(context, packageName, marketPackage);
                    break;
                }
                case BRAND_HONOR: {
                    toHonorMarket(context, packageName, marketPackage);
                    break;
                }
                //其余暂时全部统一处理
                case BRAND_MEIZU:
                case BRAND_XIAOMI:
                case BRAND_SAMSUNG:
                case BRAND_SMARTISAN:
                case BRAND_REALME:
                // Listed and unknown brands share the generic details intent pinned to the
                // resolved store package.
                default:
                    toDefaultMarket(context, marketPackage, packageName);
                    break;
            }
        }
    }

    /**
     * 记录以何种方式跳转到市场
     */
    public static void reportMarketType(String brand) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", brand);
        // The event is recorded with the context from CommonSdk.getInstance() rather than a
        // caller's context, so launchers can report without passing one through.
        DataSdk.recordEvent(CommonSdk.getInstance().getContext(),
                "ct_goto_market_type", param);
    }

    /**
     * 统一跳转下载应用市场作品
     */
    public static void toMarketDownload(Context context) {
        QLog.logDebug(LOG_TAG,"toMarketDownload");
        // Targets the running app's own package, so this is the self-download jump.
        goToMarket(context, context.getPackageName());
    }

    /**
     * 跳转oppo应用市场
     *@param context    上下文
     * @param callerPackageName 调起方包名
     * @param packageName 主apk的包名
     * @param marketPackage  应用商店的packageName
     */
    public static void toOppoMarket(Context context, String callerPackageName,
                                       String packageName, String marketPackage) {
        QLog.logDebug(LOG_TAG,"toOppoMarket");
        try {
            // startActivityForResult needs an Activity, so any other context goes straight to
            // toDefaultMarket.
            if (context instanceof Activity) {
                Uri uri = Uri.parse(MARKET_DETAILS_PREFIX
                    + packageName + "&caller=" + callerPackageName + "&atd=true");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(marketPackage);
                //请求码RELEASE_FROM_OPPO
                Activity activity = (Activity) context;
                int RELEASE_FROM_OPPO = 100;
                // The result returns to this activity's onActivityResult with request code 100,
                // the same code the OPPO comment and vivo comment launches use, so the code alone
                // does not tell them apart.
                activity.startActivityForResult(intent, RELEASE_FROM_OPPO);
                // OnePlus launches are reported as "oppo" as well.
                reportMarketType(BRAND_OPPO);
            } else {
                toDefaultMarket(context, marketPackage, packageName);
            }
        } catch (Throwable e) {
            reportMarketException();
            toDefaultMarket(context, marketPackage, packageName);
        }
    }

    /**
     * 跳转到系统应用市场
     *
     * @param packageName 应用的包名
     */
    public static void toSystemMarket(Context context, String packageName) {
        QLog.logDebug(LOG_TAG,"toSystemMarket");
        try {
            Uri uri = Uri.parse(MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start from a non-Activity context such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            reportMarketType("default");
        } catch (Throwable e) {
            reportMarketException();
            // End of the fallback chain: no further store is tried.
            ToastUtils.show(context, "应用市场跳转失败");
        }
    }
    /**
     * 拉起OPPO评论页面
     */
    public static void toOppoComment(Context context, String marketPackage, String packageName) {
        QLog.logDebug(LOG_TAG,"toOppoComment");
        // The flag stays true unless the comment page launched, so a non-Activity context, an
        // older or missing store, or an exception all fall through to toOppoMarket.
        boolean jumpComment = true;
        try {
            if (context instanceof Activity) {
                long versionCode = getPackageVersionCode(context, marketPackage);
                // Only store versions at or above 84000 get the comment URI; a missing store
                // reports -1 and falls through.
                if (versionCode >= 84000L) {
                    String commentUri = "oaps://mk/developer/comment?pkg=" + packageName;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setPackage(marketPackage);
                    final int RELEASE_FROM_OPPO_COMMENT = 100;
                    intent.setData(Uri.parse(commentUri));
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, RELEASE_FROM_OPPO_COMMENT);
                    reportMarketType(BRAND_OPPO);
                    jumpComment = false;
                }
            }
        } catch (Throwable e) {
            reportMarketException();
        }
        if (jumpComment) {
            // The target package is passed as both caller and target here, unlike goToMarket,
            // which passes the running app's package as caller.
            toOppoMarket(context, packageName, packageName, marketPackage);
        }
    }

    /**
     * 跳转荣耀应用市场
     *@param context    上下文
     * @param packageName 主apk的包名
     * @param marketPackage  应用商店的packageName
     */
    public static void toHonorMarket(Context context, String packageName, String marketPackage) {
        QLog.logDebug(LOG_TAG,"toHonorMarket");
        try {
            // Honor-specific URIs are used only when the hihonor store was resolved; on an honor
            // device with only the huawei store installed, the generic details intent is used
            // instead.
            if ("com.hihonor.appmarket".equals(marketPackage)) {
                Uri uri;
                // When the target is the running app itself, the plain market scheme is used; any
                // other target uses the honormarket scheme.
                if (context.getPackageName().equals(packageName)) {
                    // getHonorMarketVersionCode gives 0 when the store lookup fails, so that case
                    // takes the details URI.
                    if (getHonorMarketVersionCode(context) >= 160036301L) {
                        uri = Uri.parse("market://comment?id=" + context.getPackageName());
                    } else {
                        uri = Uri.parse(MARKET_DETAILS_PREFIX + context.getPackageName());
                    }
                } else {
                    if (packageName.startsWith("com.")) {
                        uri = Uri.parse(HONOR_MARKET_SEARCH_PREFIX + packageName);
                    } else {
                        uri = Uri.parse(HONOR_MARKET_DETAILS_PREFIX + packageName);
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage(marketPackage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                reportMarketType(BRAND_HONOR);
            } else {
                toDefaultMarket(context, marketPackage, packageName);
            }
        } catch (Throwable e) {
            reportMarketException();
            toDefaultMarket(context, marketPackage, packageName);
        }
    }

    /**
     * 跳转vivo评论页面
     */
    public static void toVivoComment(Context context, String marketPackage, String packageName) {
        QLog.logDebug(LOG_TAG,"toVivoComment");
        // Works like jumpComment in toOppoComment: it is cleared only after the comment page
        // launched.
        boolean jumpStore = true;
        try {
            if (context instanceof Activity) {
                long versionCode = getPackageVersionCode(context, marketPackage);
                final long VIVO_MIN_VERSION_CODE = 5020L;
                // The comment page needs version 5020 or above, higher than the 3100 that
                // toVivoMarket needs, so a store at 4000 skips the comment page but still gets the
                // vivomarket page, while one below 3100 ends at toDefaultMarket.
                if (versionCode >= VIVO_MIN_VERSION_CODE) {
                    Intent intent = new Intent();
                    String uri = MARKET_DETAILS_PREFIX + packageName + "&th_name=need_comment";
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setPackage(marketPackage);
                    final int JUMP_VIVO_REQUEST_CODE = 100;
                    intent.setData(Uri.parse(uri));
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, JUMP_VIVO_REQUEST_CODE);
                    reportMarketType(BRAND_VIVO);
                    jumpStore = false;
                }
            }
        } catch (Throwable e) {
            reportMarketException();
        }
        if (jumpStore) {
            toVivoMarket(context, packageName, marketPackage);
        }
    }

    // region 跳转各品牌应用商店评论页面

    /**
     * 跳转各品牌应用商店评论页面
     *
     * oppo - 拉起评论页面
     * vivo - 拉起评论页面
     * 其他 - 跟随{@link #goToMarket(Context, String)}
     */
    public static void jumpToComment(Context context) {
        QLog.logDebug(LOG_TAG,"jumpToComment");
        String marketPackage = getMarketPackage(context);
        String packageName = context.getPackageName();
        // Comment jumps always target the running app's own package.
        if (TextUtils.isEmpty(marketPackage)) {
            toSystemMarket(context, packageName);
        } else {
            String brand = getBrand();
            switch (brand.toLowerCase(Locale.ROOT)) {
                case BRAND_VIVO: {
                    toVivoComment(context, marketPackage, packageName);
                    break;
                }
                case BRAND_OPPO:
                case BRAND_ONEPLUS: {
                    toOppoComment(context, marketPackage, packageName);
                    break;
                }
                case BRAND_HONOR:
                case BRAND_HUAWEI:
                case BRAND_MEIZU:
                case BRAND_XIAOMI:
                case BRAND_SAMSUNG:
                case BRAND_SMARTISAN:
                case BRAND_REALME:
                default: {
                    // toMarketDownload resolves the store again through goToMarket, so these
                    // brands get the same routing as a download jump, including the Huawei schema
                    // URL and the Honor comment URI.
                    toMarketDownload(context);
                    break;
                }
            }
        }
    }
    // endregion

    public static long getHonorMarketVersionCode(Context context) {
        // Starts at 0, not the -1 that getPackageVersionCode uses, so a missing store compares as
        // version 0; any Exception, including not-found, is caught.
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.appmarket", 0);
            // From API 28 getLongVersionCode also carries versionCodeMajor in the upper 32 bits;
            // older levels only have the int versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 跳转vivo应用市场
     *@param context    上下文
     * @param packageName 主apk的包名
     * @param marketPackage  应用商店的packageName
     */
    public static void toVivoMarket(Context context, String packageName, String marketPackage) {
        QLog.logDebug(LOG_TAG,"toVivoMarket");
        try {
            Intent intent = new Intent();
            long versionCode = getPackageVersionCode(context, marketPackage);
            final long VIVO_MIN_VERSION_CODE = 3100L;
            // A missing store reports -1, which is below the threshold, so it also goes to
            // toDefaultMarket.
            if (versionCode >= VIVO_MIN_VERSION_CODE) {
                intent.setData(Uri.parse("vivomarket://details?id=" + packageName + "&th_name=self_update"));
                intent.setPackage(marketPackage);
                // setFlags replaces any flags on the intent, leaving exactly NEW_TASK and
                // CLEAR_TOP, so this also starts from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                reportMarketType(BRAND_VIVO);
            } else {
                toDefaultMarket(context, marketPackage, packageName);
            }
        } catch (Throwable e) {
            reportMarketException();
            toDefaultMarket(context, marketPackage, packageName);
        }
    }

    /**
     * 获取列表中已安装的包名
     *@param packageList 包名列表
     * @param context     上下文
     * @return 已安装的包名
     */
    public static String firstInstalledPackage(List<String> packageList, Context context) {
        // A single candidate is returned without an install check; an empty list skips the loop
        // and returns null.
        if (packageList.size() == 1) return packageList.get(0);
        String installMarketPackage = null;
        for (String pkg : packageList) {
            long versionCode = getPackageVersionCode(context, pkg);
            // -1 is getPackageVersionCode's marker for a package that is not installed; the first
            // installed entry in list order wins.
            if (versionCode != -1L) {
                installMarketPackage = pkg;
                break;
            }
        }
        return installMarketPackage;
    }

    /**
     * 获取已安装 应用商店包 的versionCode
     *@param context 上下文
     * @param marketPackage 应用商店包名
     * @return 未安装时返回-1
     */
    public static long getPackageVersionCode(Context context, String marketPackage) {
        // -1 is returned only for NameNotFoundException; any other exception propagates to the
        // caller, inside the launchers into their catch blocks.
        long versionCode = -1L;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(marketPackage, PackageManager.GET_META_DATA);
            if (packageInfo != null) {
                // Same version-code split as in getHonorMarketVersionCode; only the version is
                // read from the returned info.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 统一去其他应用商店下载应用作品的入口
     */
    public static void othersAppToMarketDownload(Context context, String packageName, String huaweiAppId) {
        QLog.logDebug(LOG_TAG,"othersAppToMarketDownload");
        String marketPackage = getMarketPackage(context);
        // Like goToMarket, no resolved store means the unpinned system intent.
        if (TextUtils.isEmpty(marketPackage)) {
            toSystemMarket(context, packageName);
        } else {
            String brand = getBrand();
            switch (brand.toLowerCase(Locale.ROOT)) {
                case BRAND_HUAWEI:
                    // The schema URL is passed as null, so Huawei devices use the given app id, or
                    // the generic details intent when that id is empty.
                    toHuaweiMarket(context, marketPackage, null,
                        huaweiAppId, packageName);
                    break;
                case BRAND_HONOR:
                case BRAND_OPPO:
                case BRAND_ONEPLUS:
                case BRAND_VIVO:
                case BRAND_MEIZU:
                case BRAND_XIAOMI:
                case BRAND_SAMSUNG:
                case BRAND_SMARTISAN:
                case BRAND_REALME:
                default:
                    // goToMarket resolves the store again and uses the given package, so Honor
                    // devices get the honormarket search or details URI whenever the package is
                    // not the running app.
                    goToMarket(context, packageName);
                    break;
            }
        }
    }

    /**
     * 默认跳转到应用市场
     *@param context    上下文
     * @param packageName 主apk的包名
     * @param marketPackage  应用商店的packageName
     */
    public static void toDefaultMarket(Context context, String marketPackage, String packageName) {
        QLog.logDebug(LOG_TAG,"toDefaultMarket");
        try {
            // Same URI as toSystemMarket, but pinned to the resolved store package.
            Uri uri = Uri.parse(MARKET_DETAILS_PREFIX + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            reportMarketType("default");
        } catch (Throwable e) {
            reportMarketException();
            // On failure the unpinned system intent is tried, which may open a different store
            // app.
            toSystemMarket(context, packageName);
        }
    }

    public static void reportMarketException() {
        // Recorded with a fixed name and no parameters, so the event does not say which launcher
        // failed.
        DataSdk.recordViewAsync(CommonSdk.getInstance().getContext(),
                "ct_goto_market_exception");
    }

    /**
     * 获取手机品牌 Build.BRAND
     */
    public static String getBrand() {
        // The value's case varies by device, which is why every lookup and switch lowercases it
        // first.
        return Build.BRAND;
    }
}
