/*
 * Lets the user pick an app theme through two linked controls: a ViewPager2 of preview images and
 * a grid of color swatches. Both write the shared selectedThemeId and move each other through
 * SettingsHelper.ThemeSettings.THEME_IDS, which maps a pager position to a theme id. Confirming a
 * theme other than id 1 saves it, finishes every activity and restarts the app. The dialog also
 * clears an MMKV flag on creation and sizes its window in onResume.
 */
package com.galtetix.notelist.ui.dialog;

import app.crypto2.NoteEventHelper;
import app.log.AppContext;
import app.note.util.ActivityStack;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseDialogFragment;
import app.log.DensityUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import notes.easy.android.mynotes.models.adapter.ThemeColorAdapter;

public class ThemeSelectDialog extends BaseDialogFragment {
    public static final String SHOW_THEME_DIALOG_KEY = "show_theme_dialog";
    private ViewPager2 themePager;
    /**
     * Starts at 1, which the confirm button treats as needing no save or restart.
     */
    private int selectedThemeId = 1;
    /**
     * Built in setupColorList, which onViewCreated calls right after setupThemePager. The pager
     * callback relies on this being set by the time a page is selected.
     */
    private ThemeColorAdapter colorAdapter;

    public static ThemeSelectDialog newInstance() {
        return new ThemeSelectDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_theme_select;
    }

    /**
     * Binds each entry of a list of drawable resource ids to one item image. A null list yields
     * zero items.
     */
    public static class ThemePreviewAdapter extends RecyclerView.Adapter<ThemePreviewAdapter.PreviewViewHolder> {
        private List<Integer> themeIds;
        private LayoutInflater inflater;

        public ThemePreviewAdapter(Context context, List<Integer> themeIds) {
            this.themeIds = themeIds;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_theme_preview, parent, false);
            return new PreviewViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
            holder.previewImage.setImageResource(themeIds.get(position));
        }

        @Override
        public int getItemCount() {
            return themeIds == null ? 0 : themeIds.size();
        }

        public static class PreviewViewHolder extends RecyclerView.ViewHolder {
            public ImageView previewImage;

            public PreviewViewHolder(@NonNull View itemView) {
                super(itemView);
                previewImage = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Pages show THEME_STYLE_RES images, and a page change maps its position through THEME_IDS, so
     * the two lists must share the same order and length. Example: swiping to position 2 selects
     * THEME_IDS.get(2) and highlights that swatch.
     */
    private void setupThemePager(View view) {
        themePager = view.findViewById(R.id.vp_theme_cover);
        ThemePreviewAdapter adapter = new ThemePreviewAdapter(activity, SettingsHelper.ThemeSettings.THEME_STYLE_RES);
        themePager.setAdapter(adapter);
        themePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedThemeId = SettingsHelper.ThemeSettings.THEME_IDS.get(position);
                colorAdapter.setSelectThemeId(selectedThemeId);
                colorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Using one grid column per theme bean puts every swatch in a single row. A swatch tap stores
     * its id and then moves the pager to that id's index. An id missing from THEME_IDS gives -1
     * and leaves the pager where it is.
     */
    private void setupColorList(View view) {
        RecyclerView colorRv = view.findViewById(R.id.rv_color);
        colorAdapter = new ThemeColorAdapter(SettingsHelper.ThemeSettings.THEME_BEANS, new ThemeColorAdapter.OnClickListener() {
            @Override
            public void onClick(ThemeColorAdapter adapter, int id) {
                selectedThemeId = id;
                adapter.setSelectThemeId(selectedThemeId);
                int index = SettingsHelper.ThemeSettings.THEME_IDS.indexOf(selectedThemeId);
                if (index != -1) {
                    themePager.setCurrentItem(index);
                }
                adapter.notifyDataSetChanged();
            }
        });
        colorAdapter.setSelectThemeId(selectedThemeId);
        colorRv.setLayoutManager(new GridLayoutManager(activity, SettingsHelper.ThemeSettings.THEME_BEANS.size()));
        colorRv.setAdapter(colorAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is cleared as soon as the view exists, so shouldShow returns false from then
        // on, even if the user closes without choosing.
        saveShowDialog(false);
        setupThemePager(view);
        setupColorList(view);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming id 1 only closes the dialog without saving. Any other id is saved,
                // after which the activity stack is finished and the app restarted. The theme
                // event is posted in both cases.
                if (selectedThemeId != 1) {
                    NoteEventHelper.postKeyEvent("ct_th_sw");
                    dismissAllowingStateLoss();
                    SettingsHelper.ThemeSettings.saveThemeId(selectedThemeId);
                    ActivityStack.getInstance().finishAll();
                    ActivityStack.getInstance().restartApp();
                } else {
                    dismissAllowingStateLoss();
                }
                NoteEventHelper.postThemeEvent();
            }

        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Large screens get a wider window, 400 dp against 310 dp.
                boolean isLargeScreen = ScreenUtils.isLargeScreen(AppContext.getContext());
                double multiplier = isLargeScreen ? 0.74 : 0.78;
                // Height is the screen height scaled by 0.74 or 0.78, e.g. 1000 gives 740 or 780.
                int height = (int) (ScreenUtils.getScreenHeight() * multiplier);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = height;
                if (isLargeScreen) {
                    layoutParams.width = DensityUtils.dp2px(AppContext.getContext(), 400.0F);
                } else {
                    layoutParams.width = DensityUtils.dp2px(AppContext.getContext(), 310.0F);
                }
                dialog.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Persists whether the theme dialog should be offered. onViewCreated writes false here.
     */
    public static void saveShowDialog(boolean show) {
        MMKV.defaultMMKV().encode(SHOW_THEME_DIALOG_KEY, show);
    }

    /**
     * Defaults to true when nothing is stored, so the dialog is offered until it has been created
     * once.
     */
    public static boolean shouldShow() {
        return MMKV.defaultMMKV().decodeBool(SHOW_THEME_DIALOG_KEY, true);
    }
}
