package app.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subclasses name their layout as a string; the id is looked up at runtime rather than taken from
 * generated constants.
 */
public abstract class BaseActivity2 extends Activity {
    
    /**
     * 在子类中实现此方法以返回布局资源名称
     * @return 布局资源名称
     */
    public abstract String getLayoutName();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 通过子类返回的布局资源名称获取布局ID
        int contentLayoutId = getContentLayoutId();
        // A name with no matching layout yields id 0, and inflating id 0 throws
        // Resources.NotFoundException. initViews runs only after this, so the views it looks up
        // already exist.
        setContentView(contentLayoutId);
        
        // 调用子类的初始化方法
        initViews();
    }

    /**
     * 点击默认返回按钮时关闭当前页面
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                // Home finishes the page but still falls through to super, whose result is
                // returned.
                this.finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * 初始化视图方法，可被子类覆写
     */
    public void initViews() {
        // 空实现 子类可以覆写
    }
    
     /**
     * 获取字符串extra数据，如果为null则返回默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 字符串数据
     */
    public final String getStringExtraOrDefault(@NonNull String key, String defaultValue) {
        String stringExtra = getStringExtra(key);
        // Only null falls back; any stored string, even an empty one, is returned as is.
        return stringExtra != null ? stringExtra : defaultValue;
    }

    /**
     * 获取字符串extra数据
     * @param key 键值
     * @return 字符串数据
     */
    public final String getStringExtra(@NonNull String key) {
        Intent intent = getIntent();
        // Yields null both when there is no intent and when the key is absent.
        return intent != null ? intent.getStringExtra(key) : null;
    }

    /**
     * 获取整型extra数据
     * @param key 键值
     * @return 整型数据
     */
    public final int getIntExtra(@NonNull String key) {
        Intent intent = getIntent();
        // A missing key and a stored 0 look the same; a key holding another type also yields the
        // default.
        return intent != null ? intent.getIntExtra(key, 0) : 0;
    }

    /**
     * 获取整型extra数据，带默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 整型数据
     */
    public final int getIntExtra(@NonNull String key, int defaultValue) {
        Intent intent = getIntent();
        return intent != null ? intent.getIntExtra(key, defaultValue) : defaultValue;
    }

    /**
     * 获取布尔类型extra数据
     * @param key 键值
     * @return 布尔数据
     */
    public final boolean getBooleanExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(key, false);
    }

    /**
     * 获取布尔类型extra数据，带默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 布尔数据
     */
    public final boolean getBooleanExtra(@NonNull String key, boolean defaultValue) {
        Intent intent = getIntent();
        return intent != null ? intent.getBooleanExtra(key, defaultValue) : defaultValue;
    }

    /**
     * 获取长整型extra数据
     * @param key 键值
     * @return 长整型数据
     */
    public final long getLongExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null ? intent.getLongExtra(key, 0) : 0;
    }

    /**
     * 获取长整型extra数据，带默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 长整型数据
     */
    public final long getLongExtra(@NonNull String key, long defaultValue) {
        Intent intent = getIntent();
        return intent != null ? intent.getLongExtra(key, defaultValue) : defaultValue;
    }

    /**
     * 获取浮点型extra数据
     * @param key 键值
     * @return 浮点数据
     */
    public final float getFloatExtra(@NonNull String key) {
        if (getIntent() != null) {
            // Delegates to the two-argument form, which reads getIntent() again.
            return getFloatExtra(key, 0);
        }
        return 0;
    }

    /**
     * 获取浮点型extra数据，带默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 浮点数据
     */
    public final float getFloatExtra(@NonNull String key, float defaultValue) {
        if (getIntent() != null) {
            return getIntent().getFloatExtra(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取双精度浮点型extra数据
     * @param key 键值
     * @return 双精度浮点数据
     */
    public final double getDoubleExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null ? intent.getDoubleExtra(key, 0) : 0;
    }

    /**
     * 获取双精度浮点型extra数据，带默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 双精度浮点数据
     */
    public final double getDoubleExtra(@NonNull String key, double defaultValue) {
        Intent intent = getIntent();
        return intent != null ? intent.getDoubleExtra(key, defaultValue) : defaultValue;
    }

    /**
     * 获取短整型extra数据
     * @param key 键值
     * @return 短整型数据
     */
    public final short getShortExtra(@NonNull String key) {
        Intent intent = getIntent();
        // The cast is needed because getShortExtra takes a short default.
        return intent != null ? intent.getShortExtra(key, (short) 0) : 0;
    }

    /**
     * 获取短整型extra数据，带默认值
     * @param key 键值
     * @param defaultValue 默认值
     * @return 短整型数据
     */
    public final int getShortExtra(@NonNull String key, short defaultValue) {
        Intent intent = getIntent();
        return intent != null ? intent.getShortExtra(key, defaultValue) : defaultValue;
    }

    /**
     * 获取序列化对象extra数据
     * @param key 键值
     * @return 序列化对象
     */
    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // The cast is unchecked; after erasure a wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        @SuppressWarnings("unchecked")
        T data = intent != null ? (T) intent.getSerializableExtra(key) : null;

        return data;
    }

    /**
     * 获取Parcelable对象extra数据
     * @param key 键值
     * @return Parcelable对象
     */
    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // T is inferred from the caller; a mismatched type fails at the caller, as in the
        // Serializable case.
        return intent != null ? intent.getParcelableExtra(key) : null;
    }

    /**
     * 获取Parcelable数组extra数据
     * @param key 键值
     * @return Parcelable数组
     */
    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null ? intent.getParcelableArrayExtra(key) : null;
    }

    /**
     * 获取Parcelable数组列表extra数据
     * @param key 键值
     * @return Parcelable数组列表
     */
    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null ? intent.getParcelableArrayListExtra(key) : null;
    }

    /**
     * 获取字符串数组列表extra数据
     * @param key 键值
     * @return 字符串数组列表
     */
    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null ? intent.getStringArrayListExtra(key) : null;
    }
    
    /**
     * 启动新Activity
     * @param targetActivityClass 目标Activity的Class
     */
    public void startActivityTo(@NonNull Class<?> targetActivityClass) {
        // Explicit intent, so the target must be declared in the manifest.
        Intent intent = new Intent(this, targetActivityClass);
        startActivity(intent);
    }
    
    /**
     * 启动新Activity并传递Parcelable对象
     * @param targetActivityClass 目标Activity的Class
     * @param key 参数键
     * @param value Parcelable对象
     */
    public void startActivityWithParcelable(@NonNull Class<?> targetActivityClass, @NonNull String key, Parcelable value) {
        Intent intent = new Intent(this, targetActivityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }
    
    /**
     * 启动新Activity并传递可序列化对象
     * @param targetActivityClass 目标Activity的Class
     * @param key 参数键
     * @param value 实现Serializable接口的对象
     */
    public void startActivityWithSerializable(@NonNull Class<?> targetActivityClass, @NonNull String key, Serializable value) {
        Intent intent = new Intent(this, targetActivityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }
    
    /**
     * 启动新Activity并传递Bundle参数
     * @param targetActivityClass 目标Activity的Class
     * @param extras Bundle参数
     */
    public void startActivityWithExtras(@NonNull Class<?> targetActivityClass, Bundle extras) {
        Intent intent = new Intent(this, targetActivityClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 启动外部Intent
     * @param action Intent动作
     * @param data 数据URI
     */
    public void startActivityWithAction(@NonNull String action, @NonNull Uri data) {
        // Implicit intent; if no installed app handles the action and URI, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(action, data);
        startActivity(intent);
    }

    public void startActivityForResult2(@NonNull Class<?> targetActivityClass, int requestCode) {
        Intent intent = new Intent(this, targetActivityClass);
        // Only a requestCode of 0 or more brings a result back to onActivityResult.
        startActivityForResult(intent, requestCode);
    }


    /**
   * 获取当前类的布局ID
   */
  public final int getContentLayoutId() {
    int layoutId = getLayoutId(getLayoutName());
    return layoutId;
  }

  /**
   * 获取指定名称的布局ID
   */
  public int getLayoutId(String layoutName) {
    // Returns 0 when the name is unknown; lookup is by entry name within this app's own package.
    return getResources().getIdentifier(layoutName, "layout", getPackageName());
  }

  /**
   * 获取指定名称的视图ID
   */
  public int getViewId(String viewName) {
    return getResources().getIdentifier(viewName, "id", getPackageName());
  }

  /**
   * 获取指定名称的字符串资源ID
   */
  public int getStringResId(String stringName) {
    return getResources().getIdentifier(stringName, "string", getPackageName());
  }

  /**
   * 获取指定名称的图片资源ID
   */
  public int getDrawableResId(String drawableName) {
    return getResources().getIdentifier(drawableName, "drawable", getPackageName());
  }

  /**
   * 显示Toast提示
   * @param message 提示信息
   */
  public void showToast(String message) {
    // Must run on a thread with a Looper, normally the main thread.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }
}
