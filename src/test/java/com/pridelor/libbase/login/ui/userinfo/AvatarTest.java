/*
 * Checks the avatar change flow on the account page end to end against the local server, which has
 * an avatar change limit of 1. A 300x400 PNG is written to the cache, and the Pictures provider is
 * registered under the MediaStore authority. As a result, the picker's list and the gallery saves
 * go through that provider, and the provider's static fields are shared with the test. After a
 * phone-code login, the test clicks through the preview, change, pick, crop, save twice and close.
 * It then compares the bytes served at the stored icon URL with the cropped file, and checks that
 * the image view was loaded from that URL. A second change attempt must then be refused because
 * the limit is used up.
 */
package com.pridelor.libbase.login.ui.userinfo;

import static com.galtetix.notelist.StartApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.galtetix.notelist.ui.page.activity.UserInfoActivity;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.login.LoginViewModel;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.bindphone.BindPhoneViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.AppConfig;
import server.StandInAdmin;

/**
 * Logged in by phone: account page -> avatar -> change -> a picture made here, picked
 * from the list -> crop "OK" -> close. The stand-in keeps the picture and serves it at the
 * address it answers with, and the account page shows that address. The preview shows the
 * stand-in's avatar change count, and with its limit (document "avatar", here 1) used up a change is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void avatarPickedAndCroppedOnTheAccountPageIsServedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.deviceId(app);
        // A limit of 1 means the single change below uses it up, which the final part relies on.
        StandInAdmin.doc("avatar", "{\"limit\":1}");
        AppConfig.getInstance().setShowPrivacy(false);
        PrivacyUpdateCallBackManager.getInstance().notifyComplete();
        // Static because Robolectric creates the provider instance; the test hands it the picture
        // through this field.
        Pictures.file = new File(app.getCacheDir(), "made.png");
        try (FileOutputStream out = new FileOutputStream(Pictures.file)) {
            // PNG is lossless, so the quality argument has no effect on the bytes.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // "media" is the authority of MediaStore URIs, so the resolver's MediaStore queries, opens
        // and inserts reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // Granted up front so the picker can read media without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        String phone = "13812340043";
        new BindPhoneViewModel(app).sendVerificationCode(phone, "login");
        // Waits until the server records a code for this number, which the login call then sends
        // back.
        settle(() -> StandInAdmin.smsCode(phone) != null, 100);
        // The login only needs some activity, so a bare one is built.
        new LoginViewModel().loginWithPhoneCode(Robolectric.buildActivity(Activity.class).setup().get(), null, phone, StandInAdmin.smsCode(phone), "");
        settle(() -> UserInfoManager.getInstance().isLogin(), 100);

        UserInfoActivity account = Robolectric.buildActivity(UserInfoActivity.class).setup().visible().get();
        settle(() -> false, 5);
        account.findViewById(R.id.layout_head).performClick();
        settle(() -> false, 5);
        assertEquals("used 0 of 1 avatar changes", ((TextView) account.findViewById(R.id.tv_preview_head_tips)).getText().toString());
        account.findViewById(R.id.tv_update_head).performClick();
        settle(() -> false, 5);
        RecyclerView list = account.findViewById(R.id.gallery);
        // The list loads from the provider asynchronously, so the test waits until the picture's
        // row is bound before clicking it.
        settle(() -> list.findViewHolderForAdapterPosition(1) != null, 50); // 0 is the camera tile
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(() -> false, 5);
        account.findViewById(R.id.tv_crop).performClick();
        // While the preview is open, the stored icon URL is the relative path the server answered
        // with, so a leading "/" shows the upload finished.
        settle(() -> UserInfoManager.getInstance().getUserInfoBean().getIconUrl().startsWith("/"), 100); // uploaded
        account.findViewById(R.id.tv_save_head).performClick(); // the new avatar saved to the gallery, twice
        account.findViewById(R.id.tv_save_head).performClick();
        // Each save calls Pictures.insert, which bumps saved once, so two clicks give exactly 2.
        assertEquals(2, Pictures.saved);
        account.findViewById(R.id.iv_preview_close).performClick();
        String base = System.getProperty("app.api.base_url") + "avatar/";
        // After closing the preview the stored URL becomes absolute, under the base URL plus
        // "avatar/".
        settle(() -> UserInfoManager.getInstance().getUserInfoBean().getIconUrl().startsWith(base), 100);

        String url = UserInfoManager.getInstance().getUserInfoBean().getIconUrl();
        // Only one crop ran in this test, so the first file in the crop directory is the uploaded
        // one.
        File[] cropped = new File(app.getExternalCacheDir(), "cropped_images").listFiles();
        try (InputStream served = new URL(url).openStream()) {
            // Byte equality shows the server stored and serves exactly what was uploaded.
            assertArrayEquals(Files.readAllBytes(cropped[0].toPath()), served.readAllBytes());
        }
        // Glide keeps its request on the view under this tag, and that request's string form names
        // its model, so the check ties the shown image to the served URL.
        Object shown = account.findViewById(R.id.iv_user_icon).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(shown), String.valueOf(shown).contains("[model=" + url + ","));

        account.findViewById(R.id.layout_head).performClick(); // the limit is used up: a change is refused
        settle(() -> false, 5);
        // The count now shows the one change made above.
        assertEquals("used 1 of 1 avatar changes", ((TextView) account.findViewById(R.id.tv_preview_head_tips)).getText().toString());
        account.findViewById(R.id.tv_update_head).performClick();
        settle(() -> false, 5);
        // Once the limit is used up, tapping change shows this toast instead of opening the
        // picker.
        assertEquals(account.getString(R.string.update_head_times_tips), ShadowToast.getTextOfLatestToast());
    }

    /** The device's pictures where the picker's loader reads them (MediaStore): one, the file the test made; and those saved. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered; both query and openFile read it.
         */
        static File file;
        /**
         * Counts inserts and is never reset; the test expects it to start at 0.
         */
        static int saved;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor values are positional, so the row below only fits a projection with its
            // columns in that order.
            MatrixCursor rows = new MatrixCursor(columns);
            // Any other URI, such as the video collection, gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // date_modified is in seconds, so, for example, 5000 ms from lastModified becomes
                // 5.
                rows.addRow(new Object[] {1L, file.getPath(), "Camera", file.lastModified() / 1000}); // _id, _data, bucket_display_name, date_modified
            }
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Write mode goes to a new file named after the inserted id, for example "saved2";
            // read mode always returns the test's picture.
            File open = mode.contains("w") ? new File(file.getParentFile(), "saved" + uri.getLastPathSegment()) : file;
            return ParcelFileDescriptor.open(open, ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * The pre-increment runs first, so the first insert returns id 2 and the second returns id
         * 3.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1 + ++saved); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
