// Stand-in for the IMGEditor image edit screen (me.minetsh.imaging, not served). It shows the
// picture given as IMAGE_URI with a "done" button that writes it to IMAGE_SAVE_PATH and returns
// RESULT_OK with that path ("path") and its file name ("fileName"). Leaving without saving asks
// first through the exit dialog the app registers with setExitDialog(); no drawing tools.
package me.minetsh.imaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.dialog.DialogListener;
import app.dialog.DialogShower;

public class IMGEditActivity extends Activity {

    private static DialogShower exitDialog;
    private Bitmap bitmap;

    /** Sets the dialog shown when the user leaves without saving. */
    public static void setExitDialog(DialogShower shower) {
        exitDialog = shower;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image);
        TextView done = new TextView(this);
        done.setText(android.R.string.ok);
        done.setPadding(40, 40, 40, 40);
        done.setOnClickListener(v -> save());
        root.addView(done, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    private void save() {
        String path = getIntent().getStringExtra("IMAGE_SAVE_PATH");
        if (bitmap == null || path == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("fileName", file.getName()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            super.onBackPressed();
            return;
        }
        exitDialog.show(this, new DialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onDismiss() {
            }
        });
    }
}
