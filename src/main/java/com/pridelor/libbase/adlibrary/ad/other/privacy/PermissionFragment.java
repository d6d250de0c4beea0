/*
 * Tab page listing the permissions of the target app. loadPermissions picks an asset JSON file
 * from the host activity's package name and turns its entries into PrivacyItem objects.
 * onViewCreated then appends a title and a content TextView for each item to a LinearLayout. A
 * failed read yields a shorter or empty list rather than an error, so the page shows fewer or no
 * entries.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.privacy.entity.PrivacyItem;
import app.log.DensityUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qad_fragment_permission_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The rows are created in code, so the layout supplies only this empty container.
        LinearLayout llLayout = view.findViewById(R.id.ll_permissions_layout);
        List<PrivacyItem> privacyItems = loadPermissions(getActivity());
        for (PrivacyItem privacyItem : privacyItems) {
            String title = privacyItem.getTitle();
            String content = privacyItem.getContent();
            TextView tvTitle = new TextView(getActivity());
            // A middle dot is prefixed, so a title "Camera" shows as "·Camera".
            tvTitle.setText("·" + title);
            // Size 13 is in sp, the unit setTextSize uses by default.
            tvTitle.setTextSize(13);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setPadding(DensityUtils.dp2px(5), DensityUtils.dp2px(7), DensityUtils.dp2px(5), 0);
            TextView tvContent = new TextView(getActivity());
            tvContent.setText(content);
            tvContent.setTextSize(13);
            // The content's left padding of 24 against the title's 5 indents each description
            // under its title.
            tvContent.setPadding(DensityUtils.dp2px(24), DensityUtils.dp2px(4), DensityUtils.dp2px(10), 0);
            tvContent.setTextColor(Color.parseColor("#333333"));
            llLayout.addView(tvTitle);
            llLayout.addView(tvContent);
        }
    }

    /**
     * Expects a top-level object whose values are objects holding "title" and "desc"; for example
     * {"camera":{"title":"Camera","desc":"Take photos"}} yields one item. Entries missing either
     * field are skipped, and items follow the key iteration order.
     */
    public List<PrivacyItem> loadPermissions(Context context) {
        // The package name comes from the host activity, not from the context argument, so the
        // host must be OtherAdPrivacyActivity.
        OtherAdPrivacyActivity activity = (OtherAdPrivacyActivity) getActivity();
        String packageName = activity.getTargetPackageName();
        String fileName = null;
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(packageName)) {
            //pdd
            fileName = "qad_pdd_permissions.json";
        } else if (OtherAdPrivacyActivity.TENCENT_PACKAGE_NAME.equals(packageName)) {
            //yuanbao
            fileName = "qad_tencent_yuanbao_permissions.json";
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(packageName)) {
            fileName = "qad_kuaishou_permissions.json";
        }
        // Items are added as they are parsed, so if a later entry throws, the earlier ones are
        // still returned.
        List<PrivacyItem> permissions = new ArrayList<>();
        // try-with-resources closes the reader, and with it the asset stream, on both success and
        // failure.
        try (InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(fileName))) {
            Gson gson = new Gson();
            JsonObject rootObject = gson.fromJson(inputStreamReader, JsonObject.class);
            for (String key : rootObject.keySet()) {
                JsonObject permissionJsonObject = rootObject.getAsJsonObject(key);
                String title = null;
                if (permissionJsonObject.has("title")) {
                    // A value that is an object, array or JSON null makes getAsString throw, which
                    // the catch below handles.
                    title = permissionJsonObject.get("title").getAsString();
                }
                String desc = null;
                if (permissionJsonObject.has("desc")) {
                    desc = permissionJsonObject.get("desc").getAsString();
                }
                if (title != null && desc != null) {
                    PrivacyItem item = new PrivacyItem();
                    item.setTitle(title);
                    item.setContent(desc);
                    permissions.add(item);
                }
            }
        } catch (Exception e) {
            // A missing asset, malformed JSON or a non-object entry is only logged here.
            Log.e("JsonReader", "Error reading or parsing JSON", e);
        }
        return permissions;
    }

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }
}
