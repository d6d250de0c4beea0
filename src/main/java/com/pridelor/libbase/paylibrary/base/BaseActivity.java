/*
 * Base class for activities that choose their layout by resource name, show an up button and a
 * title in the support action bar, and wrap intent extra reads and activity launches. onCreate
 * inflates the layout named by getLayoutName through getContentLayoutResId, sets up the action bar
 * when one exists, and then calls initViews, so subclasses can find inflated views there. Each
 * extra getter first checks getIntent for null and then falls back to null, zero, false or the
 * caller's default. The launch helpers build either an explicit intent to a given class or an
 * implicit one from an action and a URI.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Called at the end of onCreate, after setContentView and action bar setup, so overrides can
     * look up views; the default does nothing.
     */
    public void initViews() {
    }

    /**
     * Must name a layout resource in this app's package; a name that matches nothing resolves to 0
     * in getContentLayoutResId.
     */
    public abstract String getLayoutName();

    /**
     * Read only once, in onCreate; the empty default leaves the action bar title blank until
     * setActionBarTitle is called.
     */
    public String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppCompat prepares its window delegate in super.onCreate, which setContentView and
        // getSupportActionBar below rely on.
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResId());
        // The support action bar is null when the theme provides none, and then all title and
        // up-button setup is skipped.
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getTitleText());
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press; the super call still runs for every item, and its value is what is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The name is resolved on every call, not cached.
     */
    public final int getContentLayoutResId() {
        return getLayoutResIdByName(getLayoutName());
    }

    public final String getStringExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    /**
     * Falls back only when getStringExtra yields null, which covers both a missing intent and a
     * missing extra.
     */
    public final String getStringExtraOrDefault(@NonNull String key, @Nullable String defaultValue) {
        String value = getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public final double getDoubleExtraWithDefault(@NonNull String key, double defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getDoubleExtra(key, defaultValue);
    }

    public final int getIntExtraOrZero(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    public final boolean getBooleanExtraWithDefault(@NonNull String key, boolean defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    @Nullable
    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }

    @Nullable
    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    @Nullable
    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    @Nullable
    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = getIntent();
        // Generic erasure means the type is not checked here; a value of another Serializable type
        // surfaces as a ClassCastException where the caller assigns it.
        return intent == null ? null : (T) intent.getSerializableExtra(key);
    }

    public final float getFloatExtra(@NonNull String key) {
        // getFloatExtraWithDefault checks the intent again, so a missing intent and a missing
        // extra both give 0.
        return getIntent() != null ? getFloatExtraWithDefault(key, 0) : 0;
    }

    public final float getFloatExtraWithDefault(@NonNull String key, float defaultValue) {
        Intent intent = getIntent();
        return intent != null ? intent.getFloatExtra(key, defaultValue) : defaultValue;
    }

    public final long getLongExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getLongExtra(key, 0);
    }

    public final boolean getBooleanExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(key, false);
    }

    public final double getDoubleExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getDoubleExtra(key, 0);
    }

    public final long getLongExtraWithDefault(@NonNull String key, long defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getLongExtra(key, defaultValue);
    }

    @Nullable
    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    public final short getShortExtra(@NonNull String key) {
        Intent intent = getIntent();
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    /**
     * The stored short is widened to int on return, while the default is still passed in as a
     * short.
     */
    public final int getShortExtraWithDefault(@NonNull String key, short defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getShortExtra(key, defaultValue);
    }

    public final int getIntExtraWithDefault(@NonNull String key, int defaultValue) {
        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    /**
     * Explicit intent in this activity's context with no extra flags.
     */
    public void startActivityByClass(@NonNull Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    public void startActivityWithSerializable(@NonNull Class<?> activityClass, @NonNull String key, Serializable value) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult carrying this requestCode.
     */
    public void startActivityWithRequestCode(@NonNull Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        startActivityForResult(intent, requestCode);
    }

    public void startActivityWithParcelable(@NonNull Class<?> activityClass, @NonNull String key, Parcelable value) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Implicit intent: the system picks a handler for the action and URI, and startActivity throws
     * ActivityNotFoundException if nothing matches.
     */
    public void startActivityWithUri(@NonNull String action, @NonNull Uri uri) {
        Intent intent = new Intent(action, uri);
        startActivity(intent);
    }

    public void startActivityWithBundle(@NonNull Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * All four lookups search this app's package by name and type and return 0 when no such
     * resource exists.
     */
    public int getStringResId(String identify) {
        return getResources().getIdentifier(identify, "string", getPackageName());
    }

    public int getIdResId(String identify) {
        return getResources().getIdentifier(identify, "id", getPackageName());
    }

    public int getDrawableResId(String identify) {
        return getResources().getIdentifier(identify, "drawable", getPackageName());
    }

    public int getLayoutResIdByName(String identify){
        return getResources().getIdentifier(identify, "layout", getPackageName());
    }

    /**
     * Unlike getTitleText, which is read once in onCreate, this can change the title at any time;
     * it does nothing when there is no action bar.
     */
    public void setActionBarTitle(String actionBarTitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(actionBarTitle);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
