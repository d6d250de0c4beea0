package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import androidx.annotation.NonNull;

import com.pridelor.libbase.R;
import com.pridelor.libbase.error.SkipMarketError;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

public class AppMarketHelper {

  public static final String TAG = "o\u30070\u30078o\u3007";

  public static AppMarketHelper instance;

  /**
   * Creates the shared instance on the first call and returns that same object on every later
   * call.
   */
  public static AppMarketHelper getInstance(){
    if (instance == null){
      instance = new AppMarketHelper();
    }
    return instance;
  }

  /**
   * 根据手机品牌跳转到对应的应用市场
   * @param context
   * @param appPackageName 跳转的应用包名
   * @param appId 华为应用市场上需要应用 appId
   * @return 是否跳转成功
   */
  public boolean openMarketByPackage(Context context, String appPackageName, String appId){
    // Any exception raised inside the try is reported as a SkipMarketError and the method returns
    // false, so callers only ever get a boolean and never an exception.
    try{
      // Only the app id is stored here; whatever schema URL an earlier setHuaweiSchemaUrl call
      // left in the static field stays in effect, and a non-empty one takes priority over this id
      // in startMarketIntent.
      setHuaweiAppId(appId);
      // 获取手机品牌对应的应用市场包名
      String brand = getPhoneBrand().toUpperCase(Locale.ROOT);
      // The brand was upper-cased with Locale.ROOT, so "Xiaomi" becomes "XIAOMI" and matches the
      // BrandNames constants whatever the device locale. An empty brand is reported, and nothing
      // is launched.
      if (TextUtils.isEmpty(brand)){
        QLog.logDebug(TAG, "没有读取到手机厂商");
        CrashReportHelper.reportCaughtException(new SkipMarketError("没有读取到手机厂商"));
        return false;
      }
      // Returns "" and never null for an unknown brand, so the emptiness test below is what
      // selects the fallback stores.
      String marketPackageName = getMarketPackageName(brand);
      QLog.logDebug(TAG, "marketPackageName : " + marketPackageName);

      // 如果找不到手机品牌对应的应用市场，则尝试使用百度,腾讯应用宝市场
      if (marketPackageName == null || "".equals(marketPackageName)) {
        // Baidu is checked before Tencent. Either branch returns true once the launch is handed
        // off, because openMarketSafely handles its own failures; true therefore means a launch
        // was attempted, not that a page is showing.
        if (isMarketInstalled(context,MarketPackages.BAIDU_MARKET)) {
          openMarketSafely(context,appPackageName,MarketPackages.BAIDU_MARKET);
          return true;
        } else if (isMarketInstalled(context,MarketPackages.TENCENT_MARKET)){
          openMarketSafely(context,appPackageName,MarketPackages.TENCENT_MARKET);
          return true;
        }
      }
      // 指定跳转某个应用市场进入详情页要求应用市场名称和指定的包一致
      openMarketSafely(context,appPackageName,marketPackageName);
      // Also reached when the brand is unmapped and neither fallback store is installed;
      // marketPackageName is then "", so startMarketIntent takes its last branch.
      return true;
    } catch (ActivityNotFoundException e){
      QLog.logDebug(TAG, "要跳转的应用市场不存在");
      CrashReportHelper.reportCaughtException(new SkipMarketError(e));
    } catch (Exception er){
      CrashReportHelper.reportCaughtException(new SkipMarketError(er));
    }
    return false;
  }

  /**
   * 设置华为appId
   *
   * @param huaweiAppId
   */
  public final void setHuaweiAppId(String huaweiAppId) {
    AppMarketHelper.huaweiAppId = huaweiAppId;
  }
  /**
   * Static, so the value is shared by every caller and outlives the instance; startMarketIntent
   * reads it when the target is the Huawei store.
   */
  public static String huaweiAppId = "";

  /**
   * 设置华为应用市场的SchemaUrl
   *
   * @param url
   */
  public final void setHuaweiSchemaUrl(String url) {
    AppMarketHelper.huaweiSchemaUrl = url;
  }

  public static String huaweiSchemaUrl = "";

  /**
   * 获取手机品牌
   *
   * @return
   */
  public final String getPhoneBrand() {
    // Returned as given; callers upper-case it before matching.
    return Build.BRAND;
  }
  /**
   * oppo 应用评论页
   */
  public static final String OPPO_COMMENT_PREFIX = "oaps://mk/developer/comment?pkg=";
  /**
   * openCommentPage compares this against the installed version code of the HeyTap or OPPO store;
   * a store that is not installed reports -1 and so never passes.
   */
  public static final int MIN_OPPO_VERSION = 84000;
  /**
   *  荣耀应用市场搜索页
   */
  public static final String HONOR_SEARCH_PREFIX = "honormarket://search?id=";

  /**
   * 荣耀应用市场详情页
   */
  public static final String HONOR_DETAIL_PREFIX = "honormarket://details?id=";
  /**
   * Used for the generic, Huawei, Xiaomi and default-store intents, and for the plain fallback in
   * openMarketViaUri; Honor uses its own scheme instead.
   */
  public static final String MARKET_DETAIL_PREFIX = "market://details?id=";
  /**
   * vivo 应用市场支持跳转评论页的最低版本
   */
  public static final int MIN_BBK_VERSION = 5020;

  /**
   * Maps an already upper-cased brand to a store package. OnePlus always gets the OPPO store, Sony
   * and Google both get the Play store, and any brand with no branch (HTC and ZUK included) gets
   * "".
   */
  public final String getMarketPackageName(String brand) {
    String marketPackage;
    if (BrandNames.BRAND_HUAWEI.equals(brand)) { // 华为
      marketPackage = MarketPackages.HUAWEI_MARKET;
    } else if (BrandNames.BRAND_OPPO.equals(brand)) {
      // From Android Q (API 29) on, OPPO devices target the HeyTap store package; earlier releases
      // target the older OPPO store package.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
        marketPackage = MarketPackages.HEYTAP_MARKET;
      } else {
        marketPackage = MarketPackages.OPPO_MARKET;
      }
    } else if (BrandNames.BRAND_VIVO.equals(brand)) { // vivo
      marketPackage = MarketPackages.BBK_MARKET;
    } else if (BrandNames.BRAND_XIAOMI.equals(brand)) { //XIAOMI
      marketPackage = MarketPackages.XIAOMI_MARKET;
    } else if (BrandNames.BRAND_LENOVO.equals(brand)) { //联想
      marketPackage = MarketPackages.LENOVO_MARKET;
    } else if (BrandNames.BRAND_360.equals(brand)) { //360
      marketPackage = MarketPackages.QIHOO_MARKET;
    } else if (BrandNames.BRAND_MEIZU.equals(brand)) {//魅族
      marketPackage = MarketPackages.MEIZU_MARKET;
    } else if (BrandNames.BRAND_HONOR.equals(brand)) {//荣耀
      marketPackage = MarketPackages.HONOR_MARKET;
    } else if (BrandNames.BRAND_XIAOLAJIAO.equals(brand)) {//小辣椒
      marketPackage = MarketPackages.ZHUOYI_MARKET;
    } else if (BrandNames.BRAND_ZTE.equals(brand)) {//中兴
      marketPackage = MarketPackages.ZTE_MARKET;
    } else if (BrandNames.BRAND_NUBIA.equals(brand)) {//nubia
      marketPackage = MarketPackages.NUBIA_MARKET;
    } else if (BrandNames.BRAND_ONEPLUS.equals(brand)){//一加
      marketPackage = MarketPackages.OPPO_MARKET;
    } else if (BrandNames.BRAND_MEITU.equals(brand)){//美图
      marketPackage = MarketPackages.MEITU_MARKET;
    } else if (BrandNames.BRAND_SONY.equals(brand)){//索尼
      marketPackage = MarketPackages.VENDING_MARKET;
    } else if (BrandNames.BRAND_GOOGLE.equals(brand)){//谷歌
      marketPackage = MarketPackages.VENDING_MARKET;
    } else {
      marketPackage = "";
    }
    return marketPackage;
  }

  public final void openMarketViaUri(Context context,String appPackageName){
    try {
      Uri uri = Uri.parse(MARKET_DETAIL_PREFIX + appPackageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (ActivityNotFoundException e){
      QLog.logDebug(TAG, "要跳转的应用市场不存在");
      CrashReportHelper.reportCaughtException(new SkipMarketError(e));
    }catch (Exception er){
      CrashReportHelper.reportCaughtException(new SkipMarketError(er));
    }
  }

  /**
   * 跳转到应用市场app详情界面
   *
   * @param context
   */
  public void openMarketForApp(@NonNull Context context) {
    // Opens the store page of the calling app itself, using the context's own package name.
    goToMarket(context, context.getPackageName());
  }

  /**
   *  跳转到应用市场app详情界面
   * @param context
   * @param appPackageName 跳转地应用包名
   * @return 是否跳转成功
   */
  public boolean goToMarket(@NonNull Context context, @NonNull String appPackageName) {
    try {
      // Unlike openMarketByPackage, both Huawei values are refreshed from string resources before
      // each jump. After that the flow through brand lookup and fallback stores is the same.
      setHuaweiAppId(context.getString(R.string.huawei_app_id));
      setHuaweiSchemaUrl(context.getString(R.string.huawei_market_schema_url));
      // 获取手机品牌对应的应用市场包名
      String brand = getPhoneBrand().toUpperCase(Locale.ROOT);
      if (TextUtils.isEmpty(brand)){
        QLog.logDebug(TAG, "没有读取到手机厂商");
        CrashReportHelper.reportCaughtException(new SkipMarketError("没有读取到手机厂商"));
        return false;
      }
      String marketPackageName = getMarketPackageName(brand);
      QLog.logDebug(TAG, "marketPackageName : " + marketPackageName);

      // 如果找不到手机品牌对应的应用市场，则尝试使用百度,腾讯应用宝市场
      if (marketPackageName == null || "".equals(marketPackageName)) {
        if (isMarketInstalled(context,MarketPackages.BAIDU_MARKET)) {
          openMarketSafely(context,appPackageName,MarketPackages.BAIDU_MARKET);
          return true;
        } else if (isMarketInstalled(context,MarketPackages.TENCENT_MARKET)){
          openMarketSafely(context,appPackageName,MarketPackages.TENCENT_MARKET);
          return true;
        }
      }
      // 指定跳转某个应用市场进入详情页要求应用市场名称和指定的包一致
      openMarketSafely(context,appPackageName,marketPackageName);
      return true;
    } catch (ActivityNotFoundException e) {
      QLog.logDebug(TAG, "要跳转的应用市场不存在");
      CrashReportHelper.reportCaughtException(new SkipMarketError(e));
    } catch (Exception er){
      CrashReportHelper.reportCaughtException(new SkipMarketError(er));
    }
    return false;
  }

  /**
   * 跳转到指定应用市场，应用市场不存在时改用通用的 market 链接跳转
   *
   * @param context
   * @param appPackageName 跳转地应用包名
   * @param marketPackageName 跳转地应用市场包名
   */
  public final void openMarketWithFallback(Context context, String appPackageName, String marketPackageName) {
    // Only ActivityNotFoundException, meaning the chosen store cannot handle the intent, triggers
    // the retry through openMarketViaUri; any other exception is reported with no retry.
    try {
      startMarketIntent(context, appPackageName, marketPackageName);
    } catch (ActivityNotFoundException e) {
      QLog.logDebug(TAG, "要跳转的应用市场不存在");
      openMarketViaUri(context, appPackageName);
    } catch (Exception er) {
      CrashReportHelper.reportCaughtException(new SkipMarketError(er));
    }
  }

  /**
   * 跳转到一些第三方应用市场
   *
   * @param context
   * @param appPackageName 跳转地应用包名
   * @param marketPackageName 跳转地应用市场包名
   */
  public void openMarketSafely(Context context, String appPackageName,String marketPackageName) {
    // The single launch entry used by both jump methods; errors from the whole fallback chain end
    // in a report here rather than reaching the caller.
    try {
      openMarketWithFallback(context, appPackageName, marketPackageName);
    } catch (ActivityNotFoundException e) {
      QLog.logDebug(TAG, "要跳转的应用市场不存在");
      CrashReportHelper.reportCaughtException(new SkipMarketError(e));
    }catch (Exception er){
      CrashReportHelper.reportCaughtException(new SkipMarketError(er));
    }
  }

  /**
   * 判断该应用市场是否已安装
   * @param context
   * @param marketPackageName 应用市场包名
   * @return true 已安装
   */
  public final boolean isMarketInstalled(Context context,String marketPackageName) {
    return isPackageInstalled(marketPackageName, context);
  }

  public final boolean isPackageInstalled(@NonNull String marketPackageName, Context context) {
    // An empty name returns false without asking PackageManager. Otherwise NameNotFoundException
    // means not installed, and any returned PackageInfo means installed.
    if ("".equals(marketPackageName) || marketPackageName.length() <= 0) return false;
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(marketPackageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return packageInfo != null;
  }

  public final void startMarketIntent(Context context, String appPackageName, String marketPackageName) {

    if (MarketPackages.HUAWEI_MARKET.equals(marketPackageName) && !TextUtils.isEmpty(huaweiSchemaUrl)) {
      // 华为机型优先从动态链接方式跳转应用市场
      Uri uri = Uri.parse(huaweiSchemaUrl);
      context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } else if (MarketPackages.HUAWEI_MARKET.equals(marketPackageName) && !TextUtils.isEmpty(huaweiAppId)) {

      Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
      intent.setPackage(MarketPackages.HUAWEI_MARKET);
      // The store expects the id with a leading "C", so a configured id of "12345" is sent as
      // "C12345".
      intent.putExtra("appId", "C" + huaweiAppId);
      context.startActivity(intent);
    } else if (MarketPackages.HUAWEI_MARKET.equals(marketPackageName) ) {
      if (TextUtils.isEmpty(huaweiAppId)) {
        QLog.logError(TAG, "请在string.xml配置huawei_app_id");
      }
      Uri uri = Uri.parse(MARKET_DETAIL_PREFIX + appPackageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setPackage(marketPackageName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else if (MarketPackages.HONOR_MARKET.equals(marketPackageName)){
      Uri uri = Uri.parse(HONOR_DETAIL_PREFIX + appPackageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setPackage(marketPackageName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else if (MarketPackages.XIAOMI_MARKET.equals(marketPackageName)){
      Uri uri = Uri.parse(MARKET_DETAIL_PREFIX + appPackageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setPackage(marketPackageName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else {
      // This log fires whenever huaweiAppId is empty, whichever store this branch is targeting.
      if (TextUtils.isEmpty(huaweiAppId)) {
        QLog.logError(TAG, "请在string.xml配置huawei_app_id");
      }
      Uri uri = Uri.parse(MARKET_DETAIL_PREFIX + appPackageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setPackage(marketPackageName);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }
  /**
   * 应用商店信息
   */
  public static class MarketPackages {
    public static final String OPPO_MARKET = "com.oppo.market";
    // 卓易
    public static final String ZHUOYI_MARKET = "com.zhuoyi.market";
    // 美图
    public static final String MEITU_MARKET = "com.android.mobile.appstore";
    // 360
    public static final String QIHOO_MARKET = "com.qihoo.appstore";
    // 努比亚
    public static final String NUBIA_MARKET = "com.nubia.neostore";
    // 腾讯应用宝
    public static final String TENCENT_MARKET = "com.tencent.android.qqdownloader";
    public static final String PP_MARKET = "com.pp.assistant";
    // 百度应用市场
    public static final String BAIDU_MARKET = "com.baidu.appsearch";
    // Google Play
    public static final String VENDING_MARKET = "com.android.vending";
    // 中兴
    public static final String ZTE_MARKET = "zte.com.market";
    public static final String GOAPK_MARKET = "com.goapk.market";
    // 小米应用商店
    public static final String XIAOMI_MARKET = "com.xiaomi.market";
    // vivo
    public static final String BBK_MARKET = "com.bbk.appstore";
    // 豌豆荚
    public static final String WANDOUJIA_MARKET = "com.wandoujia.phonenix2";
    // OPPO软件商店
    public static final String HEYTAP_MARKET = "com.heytap.market";
    // 华为应用市场
    public static final String HUAWEI_MARKET = "com.huawei.appmarket";
    // 荣耀
    public static final String HONOR_MARKET = "com.hihonor.appmarket";
    // 魅族应用市场
    public static final String MEIZU_MARKET = "com.meizu.mstore";
    // lenovo
    public static final String LENOVO_MARKET = "com.lenovo.leos.appstore";
  }

  /**
   * 品牌名
   */
  public static class BrandNames {
    // 华为
    public static final String BRAND_HUAWEI = "HUAWEI";
    // nubia
    public static final String BRAND_NUBIA = "NUBIA";
    // 索尼
    public static final String BRAND_SONY = "SONY";
    // 小米
    public static final String BRAND_XIAOMI = "XIAOMI";
    // 美图
    public static final String BRAND_MEITU = "MEITU";
    // HTC
    public static final String BRAND_HTC = "HTC";
    // ZUK
    public static final String BRAND_ZUK = "ZUK";
    // 谷歌
    public static final String BRAND_GOOGLE = "GOOGLE";
    // oneplus
    public static final String BRAND_ONEPLUS = "ONEPLUS";
    // 360
    public static final String BRAND_360 = "360";
    // lenovo
    public static final String BRAND_LENOVO = "LENOVO";
    // oppo
    public static final String BRAND_OPPO = "OPPO";
    // 荣耀
    public static final String BRAND_HONOR = "HONOR";
    // 魅族
    public static final String BRAND_MEIZU = "MEIZU";
    // vivo
    public static final String BRAND_VIVO = "VIVO";
    // 中兴
    public static final String BRAND_ZTE = "ZTE";
    // 小辣椒
    public static final String BRAND_XIAOLAJIAO = "XIAOLAJIAO";
  }

  /**
   * 某些应用市场只支持跳转应用公司自己的应用市场进行应用评分
   * 其余情况跳转到应用市场详情页
   * @return false 表示无法进入应用评分界面
   */
  public boolean openCommentPage(@NonNull Activity context){
    // 获取手机品牌对应的应用市场包名
    String brand = getPhoneBrand().toUpperCase(Locale.ROOT);
    // Same brand check as the jump methods; an empty brand opens nothing at all and returns false.
    if (TextUtils.isEmpty(brand)){
      QLog.logDebug(TAG, "没有读取到手机厂商");
      CrashReportHelper.reportCaughtException(new SkipMarketError("没有读取到手机厂商"));
      return false;
    }
    String marketPackageName = getMarketPackageName(brand);
    String appPackageName = context.getPackageName();
    // Starts as the generic detail URL. Only the vivo branch extends it, and the OPPO branch
    // replaces it.
    String url = MARKET_DETAIL_PREFIX + appPackageName ;

    // For vivo the detail URL gets "&th_name=need_comment" and is launched only if the store's
    // version code is at least MIN_BBK_VERSION (5020). For example, version 5019 or a missing
    // store (-1) skips the launch and falls through to the detail page below.
    if (MarketPackages.BBK_MARKET.equals(marketPackageName)){
      url += ("&th_name=" + "need_comment");
      if (getVersionCode(context, MarketPackages.BBK_MARKET) >= MIN_BBK_VERSION){
        return startMarketActivity(context, Uri.parse(url), MarketPackages.BBK_MARKET);
      }
    } else if (MarketPackages.HEYTAP_MARKET.equals(marketPackageName) || MarketPackages.OPPO_MARKET.equals(marketPackageName)){
      // HEYTAP_MARKET & OPPO_MARKET
      url = OPPO_COMMENT_PREFIX + appPackageName;
      // HeyTap is tried before the older OPPO store, and both need version 84000 or higher. Each
      // receives the same oaps comment URL, whichever brand branch chose them.
      if (getVersionCode(context, MarketPackages.HEYTAP_MARKET) >= MIN_OPPO_VERSION){
        return startMarketActivity(context, Uri.parse(url), MarketPackages.HEYTAP_MARKET);
      } else if (getVersionCode(context, MarketPackages.OPPO_MARKET) >= MIN_OPPO_VERSION){
        return startMarketActivity(context, Uri.parse(url), MarketPackages.OPPO_MARKET);
      }
    }
    // The detail page is still opened, but false tells the caller that no review page was shown.
    openMarketForApp(context);
    return false;
  }

  /**
   * 以默认 category 启动应用市场
   * @param context
   * @param uri
   * @param marketPackageName
   * @return false 表示启动应用市场失败
   */
  public final boolean startMarketActivity(@NonNull Activity context, Uri uri,
                                      @NonNull String marketPackageName){
    // Uses CATEGORY_DEFAULT; on failure the callee opens the detail page and returns false, which
    // openCommentPage passes straight back.
    return startMarketActivityForCategory(context, uri, marketPackageName, Intent.CATEGORY_DEFAULT);

  }

  /**
   * 启动应用市场，失败时回退到应用市场详情页
   * @param context
   * @param uri
   * @param marketPackageName
   * @param category
   * @return false 表示启动应用市场失败
   */
  public final boolean startMarketActivityForCategory(@NonNull Activity context, Uri uri,
                                                 @NonNull String marketPackageName, String category){
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.addCategory(category);
      intent.setPackage(marketPackageName);
      intent.setData(uri);
      // Launched with startActivityForResult and request code 100, so the Activity's
      // onActivityResult sees code 100 when the user returns; this is why the context must be an
      // Activity.
      context.startActivityForResult(intent, 100);
      return true;
    } catch (Exception e){
      e.printStackTrace();
    }
    // Any launch failure, not just a missing activity, falls back to the plain store detail page
    // for the caller's own app.
    openMarketForApp(context);
    return false;
  }

  /**
   * Returns -1 when the package is not installed. On API 28 and above it uses getLongVersionCode,
   * which includes the major version bits; older releases read the int versionCode field.
   */
  public static long getVersionCode(@NonNull Activity context, @NonNull String pkg){
    long versionCode = -1;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_META_DATA);
      if (packageInfo != null){
        versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
            packageInfo.getLongVersionCode() : packageInfo.versionCode;
      }
    }catch (PackageManager.NameNotFoundException ignored){
    }
    return versionCode;
  }
}
