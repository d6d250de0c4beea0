/*
 * Base class for payment screens that draw under a transparent status bar, choose their layout by
 * resource name and decide from cached pay configuration whether a banner header is shown.
 * onCreate sets the window flags before super.onCreate, then updateBannerVisibility reads
 * PayCache, then the layout is inflated. Only when bannerShown is set is the view_top view handed
 * to ImmersionBar as the title bar, and initViews runs after that. bannerShown can become true
 * only for a PayExecuteActivity whose buy info has a non-empty banner list, or for a
 * PaySuccessActivity whose success info has one. The remaining methods wrap intent extra reads
 * with null-intent fallbacks, explicit and URI launches, name-based resource lookups and toasts.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.PayCache;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseNoTitleActivity extends AppCompatActivity {

    /**
     * Starts false, and within this class it is only ever set to true, by updateBannerVisibility;
     * being public, other code can also read or overwrite it.
     */
    public boolean bannerShown = false;

    // 初始化视图为一个空方法，留给子类实现
    public void initViews() {}

    // 视图布局资源的名字，子类实现，返回XML资源的名字
    public abstract String getLayoutName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content extend beneath the status bar
        // while keeping insets steady; with the transparent color set next, the top of the layout
        // shows through the status bar area.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Transparent, so whatever the layout draws at the top shows through instead of a solid
        // bar.
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));

        super.onCreate(savedInstanceState);

        // Must run before the isBannerShown check below, because the flag only reflects the cached
        // config after this call.
        updateBannerVisibility();

        // 设置内容视图为布局资源对应的资源ID
        setContentView(getContentLayoutResId());

        // Without a banner, ImmersionBar is not set up, so the layout's top sits directly under
        // the transparent status bar.
        if(isBannerShown()){
            // view_top is optional in subclass layouts; when it is absent, the title bar
            // adjustment is skipped silently.
            View top = findViewById(R.id.view_top);
            if(top != null){
                // ImmersionBar treats view_top as the title bar and offsets it by the status bar
                // height, so the banner header clears the status bar.
                ImmersionBar.with(this).titleBar(top)
                        .init();

            }
        }
        // 初始化视图
        initViews();

    }

    /**
     * With no cached config, this requests a back press and returns with bannerShown still false;
     * only this method is left, so onCreate still goes on to inflate the layout and call
     * initViews.
     */
    public final void updateBannerVisibility(){
        PayConfigData payConfig = PayCache.getInstance().getPayConfig();
        if(payConfig == null){
            onBackPressed();
            return;
        }
        // instanceof also matches subclasses. For example, a PayExecuteActivity whose buy info
        // holds 2 banners sets the flag, while null buy info, a null list or an empty list leaves
        // it false.
        if(this instanceof PayExecuteActivity){
            if((payConfig.getBuyInfo()!=null) && (payConfig.getBuyInfo().getBannerList()!=null&&payConfig.getBuyInfo().getBannerList().size()>0)){
                //继续支付展示banner
                bannerShown = true;
            }
        }
        // Same test against the success info instead of the buy info; any class that is neither of
        // these two types keeps the flag false.
        if(this instanceof PaySuccessActivity){
            if((payConfig.getSuccessInfo()!=null) && (payConfig.getSuccessInfo().getBannerList()!=null&& payConfig.getSuccessInfo().getBannerList().size()>0)){
                //支付成功展示banner
                bannerShown = true;
            }
        }
    }

    /**
     * Reads false until updateBannerVisibility has run in onCreate.
     */
    public boolean isBannerShown() {
        return bannerShown;
    }

    // 获取布局资源ID
    public int getLayoutResIdByName(String layoutName) {
        // getIdentifier returns 0 when no layout of that name exists in this app's package.
        return getResources().getIdentifier(layoutName, "layout", getPackageName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled as a back press, and the super result is still returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /** 获取布局文件ID*/
    public final int getContentLayoutResId() {
        // Resolved by name on every call, not cached.
        return getLayoutResIdByName(getLayoutName());
    }

    /** 获取字符串类型的Intent数据 */
    @Nullable
    public final String getStringExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    /** 获取短整型Intent数据，默认值 */
    public final int getShortExtraWithDefault(@NonNull String key, short defaultValue) {
        Intent intent = getIntent();
        // The stored short is widened to int on return, while the default is still passed in as a
        // short.
        return intent == null ? defaultValue : intent.getShortExtra(key, defaultValue);
    }


    /** 获取字符串类型的Intent数据 */
    @Nullable
    public final String getStringExtraOrDefault(@NonNull String key, @Nullable String defaultValue) {
        String value = getStringExtra(key);
        // The default applies only when getStringExtra yields null, which covers a missing intent
        // and a missing extra.
        return value == null ? defaultValue : value;
    }

    /** 获取布尔类型的Intent数据 */
    public final boolean getBooleanExtraWithDefault(@NonNull String key, boolean defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    /** 获取布尔类型的Intent数据，默认false */
    public final boolean getBooleanExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(key, false);
    }

    /** 获取长整型Intent数据，默认值 */
    public final long getLongExtraWithDefault(@NonNull String key, long defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getLongExtra(key, defaultValue);
    }

    /** 获取长整型Intent数据，默认0 */
    public final long getLongExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getLongExtra(key, 0);
    }

    /** 获取整型Intent数据，默认值 */
    public final int getIntExtraWithDefault(@NonNull String key, int defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    /** 获取整型Intent数据，默认0 */
    public final int getIntExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    /** 获取double型Intent数据，默认值 */
    public final double getDoubleExtraWithDefault(@NonNull String key, double defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getDoubleExtra(key, defaultValue);
    }

    /** 获取double型Intent数据，默认0.0 */
    public final double getDoubleExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0.0 : intent.getDoubleExtra(key, 0.0);
    }

    /** 获取float型Intent数据，默认值 */
    public final float getFloatExtraWithDefault(@NonNull String key, float defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getFloatExtra(key, defaultValue);
    }

    /** 获取float型Intent数据，默认0f */
    public final float getFloatExtra(@NonNull String key) {
        // getFloatExtraWithDefault checks the intent again, so a missing intent and a missing
        // extra both give 0f.
        return getIntent() == null ? 0f : getFloatExtraWithDefault(key, 0f);
    }

    /** 获取字符串数组类型的Intent数据 */
    @Nullable
    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }

    /** 获取Parcelable数组类型的Intent数据 */
    @Nullable
    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    /** 获取Parcelable类型的Intent数据 */
    @Nullable
    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    /** 获取Serializable类型的Intent数据 */
    @SuppressWarnings("unchecked")
    @Nullable
    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // Generic erasure means the type is not checked here; a mismatched Serializable fails with
        // a ClassCastException where the caller assigns the result.
        return intent == null ? null : (T) intent.getSerializableExtra(key);
    }

    /** 获取短整型Intent数据，默认0 */
    public final short getShortExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    /** 获取Parcelable列表类型的Intent数据 */
    @Nullable
    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    /** 启动Activity */
    public void startActivityByClass(@NonNull Class<?> activityClass) {
        // Explicit intent in this activity's context with no extra flags.
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /** 启动Activity，传递可序列化的对象 */
    public void startActivityWithSerializable(@NonNull Class<?> activityClass, @NonNull String key, Serializable value) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /** 启动Activity，传递请求码 */
    public void startActivityWithRequestCode(@NonNull Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        // The result comes back through onActivityResult carrying this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /** 启动Activity，传递可打包的对象 */
    public void startActivityWithParcelable(@NonNull Class<?> activityClass, @NonNull String key, Parcelable value) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /** 使用URI启动Activity */
    public void startActivityWithUri(@NonNull String action, @NonNull Uri uri) {
        // Implicit intent: startActivity throws ActivityNotFoundException when no activity handles
        // the action and URI.
        Intent intent = new Intent(action, uri);
        startActivity(intent);
    }

    /** 启动Activity，传递Bundle数据 */
    public void startActivityWithBundle(@NonNull Class<?> activityClass, Bundle data) {
        Intent intent = new Intent(this, activityClass);
        // The bundle's entries are merged into the new intent's extras.
        intent.putExtras(data);
        startActivity(intent);
    }

    /** 获取字符串资源ID */
    public int getStringResId(String identify) {
        // Each of these lookups searches this app's package by name and type and returns 0 when no
        // such resource exists.
        return getResources().getIdentifier(identify, "string", getPackageName());
    }

    /** 获取ID资源ID */
    public int getIdResId(String identify) {
        return getResources().getIdentifier(identify, "id", getPackageName());
    }

    /** 获取Drawable资源ID */
    public int getDrawableResId(String identify) {
        return getResources().getIdentifier(identify, "drawable", getPackageName());
    }

    /** 显示Toast消息 */
    public void showToast(String message) {
        // Short toast bound to this activity's context.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
