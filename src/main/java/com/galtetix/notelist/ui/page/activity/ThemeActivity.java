/*
 * Lets the user pick an app theme through two linked pickers, a swipeable preview Banner and a
 * single-row grid of colour swatches, both built from SettingsHelper.ThemeSettings.THEME_BEANS.
 * Either picker updates selectedThemeId and moves the other one, and ignorePageSelect stops the
 * Banner callback from undoing a swatch click. The choice stays pending until tv_sure is clicked.
 * That click saves the theme and the follow-system switch, refreshes category colours and restarts
 * the app through ActivityStack. onCreate must fill previewImage before setupThemePickers runs,
 * because the pickers draw into it.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import app.crypto2.NoteEventHelper;
import app.note.util.ActivityStack;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import notes.easy.android.mynotes.models.ThemeColorBean;
import notes.easy.android.mynotes.models.adapter.ThemeColorAdapter;

import app.common.DataBindingConfig;
import viewstyle.ViewStyleHelper;

public class ThemeActivity extends BaseNoteActivity implements View.OnClickListener {


    public ImageView previewImage;
    public SwitchCompat followSystemSwitch;

    /**
     * Theme chosen on this screen but not yet saved; it starts as the saved id and is written back
     * only from the tv_sure branch of onClick.
     */
    public int selectedThemeId;
    /**
     * Created after the Banner listener is attached, so the listener checks it for null.
     */
    public ThemeColorAdapter colorAdapter;
    // 跳过由色块点击触发的那一次 Banner 翻页回调
    public boolean ignorePageSelect = false;

    /**
     * Builds the Banner first and the swatch grid second; both adapters take THEME_BEANS, so a
     * bean's list index is shared by its banner page and its swatch.
     */
    public final void setupThemePickers() {
        selectedThemeId = SettingsHelper.ThemeSettings.getSavedThemeId();

        previewBanner =  findViewById(R.id.banner_preview);

        // The start page comes from nextBannerPosition, one past the saved theme's index and
        // wrapping to 0; auto-loop is off, so pages change only by swipe or setCurrentItem.
        previewBanner
                .setStartPosition(nextBannerPosition(selectedThemeId))
                .setAdapter(new BannerImageAdapter(SettingsHelper.ThemeSettings.THEME_BEANS))
                .isAutoLoop(false)
                .removeIndicator()
                .addOnPageChangeListener(new OnPageChangeListener(){

                    @Override
                    public void onPageSelected(int position) {
                        // Consumes the flag once, so the page change caused by a swatch click is
                        // skipped and cannot overwrite the id that click just set.
                        if(ignorePageSelect){
                            ignorePageSelect =false;
                            return;
                        }
                        // A swipe selects the bean at the reported position and re-marks the
                        // matching swatch.
                        ThemeColorBean themeBean =  SettingsHelper.ThemeSettings.THEME_BEANS.get(position);
                        selectedThemeId = themeBean.getThemeId();
                        // The listener is attached before colorAdapter is created below, so a
                        // callback that arrives first finds it null.
                        if(colorAdapter!=null) {
                            colorAdapter.setSelectThemeId(selectedThemeId);
                            colorAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                }).start();

        // The static preview follows the same saved id as the Banner's start page.
        previewImage.setImageResource(SettingsHelper.ThemeSettings.getThemeDrawableRes(selectedThemeId));
        RecyclerView rvColor = findViewById(R.id.rv_color);

        colorAdapter = new ThemeColorAdapter(SettingsHelper.ThemeSettings.THEME_BEANS, new ThemeColorAdapter.OnClickListener() {
            @Override
            public void onClick(ThemeColorAdapter adapter, int themeId) {
                // Tapping the swatch that is already selected does nothing and leaves
                // ignorePageSelect untouched.
                if(selectedThemeId ==themeId){
                    return;
                }
                selectedThemeId =themeId;
                adapter.setSelectThemeId(selectedThemeId);
                adapter.notifyDataSetChanged();
                previewImage.setImageResource(SettingsHelper.ThemeSettings.getThemeDrawableRes(selectedThemeId));
                // Set before scrolling so that the onPageSelected call triggered by
                // scrollBannerToNext returns early.
                ignorePageSelect =true;
                scrollBannerToNext(selectedThemeId);
            }
        });
        colorAdapter.setSelectThemeId(selectedThemeId);
        // One span per bean puts every swatch on a single row; GridLayoutManager rejects a span
        // count below 1, so an empty THEME_BEANS fails here.
        rvColor.setLayoutManager(new GridLayoutManager(this, SettingsHelper.ThemeSettings.THEME_BEANS.size()));
        rvColor.setAdapter(colorAdapter);
    }

    public Banner previewBanner;

    /**
     * Banner adapter that gives each bean one full-size page showing its preview drawable.
     */
    public static class BannerImageAdapter  extends BannerAdapter<ThemeColorBean, BannerImageAdapter.BannerViewHolder>{

        public BannerImageAdapter(List<ThemeColorBean> mDatas) {
            super(mDatas);
        }



        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER keeps the preview's aspect ratio inside the page.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, ThemeColorBean data, int position, int size) {
           holder.imageView.setImageResource(data.getPreviewId());
        }

        public static class  BannerViewHolder extends RecyclerView.ViewHolder{
            public ImageView imageView;

            public BannerViewHolder(ImageView itemView)  {
                super(itemView);
                imageView=itemView;
            }
        }
    }


    /**
     * Finds the bean with the given id and moves the Banner to the index after it, wrapping at the
     * end. With five beans, a match at index 2 moves the Banner to 3, and a match at index 4 moves
     * it to 0. The loop does not stop at a match, so if ids repeat the last match wins, and an
     * unknown id leaves the Banner where it is.
     */
    public final void scrollBannerToNext(int selectThemeId) {
        int currentItem=0;
        for(ThemeColorBean bean: SettingsHelper.ThemeSettings.THEME_BEANS){
            if(bean.getThemeId() ==selectThemeId){
                int nextItem =( currentItem + 1)%SettingsHelper.ThemeSettings.THEME_BEANS.size() ;
                previewBanner.setCurrentItem(nextItem);
            }
            currentItem++;
        }
    }

    /**
     * Uses the same index arithmetic as scrollBannerToNext but returns at the first match: with
     * five beans, index 1 gives 2 and index 4 gives 5 % 5 = 0. An unknown id or an empty list
     * gives 0 without any division.
     */
    public final int nextBannerPosition(int selectThemeId) {
        int currentItem=0;
        for(ThemeColorBean bean: SettingsHelper.ThemeSettings.THEME_BEANS){
            if(bean.getThemeId() ==selectThemeId){
                currentItem++;
                return  currentItem%SettingsHelper.ThemeSettings.THEME_BEANS.size();
            }
            currentItem++;
        }
        return 0;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_theme, BindingIds.states, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a reference in setting_bg is followed and typedValue.data holds
        // the final value, which becomes the top background.
        getTheme().resolveAttribute(R.attr.setting_bg, typedValue, true);

        ViewStyleHelper.applyTopBackground(findViewById(R.id.view_top),typedValue.data);
        previewImage = findViewById(R.id.iv_preview);

        followSystemSwitch = findViewById(R.id.sw_follow_sys);
        // The switch starts from the saved flag, and its listener does nothing, so the value is
        // read only when tv_sure is clicked.
        followSystemSwitch.setChecked(SettingsHelper.ThemeSettings.isFollowSystem());
        followSystemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });
        // Runs last because setupThemePickers draws into the previewImage assigned above.
        setupThemePickers();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                // The key event is posted only when the pending theme differs from the saved one;
                // the save below runs either way.
                if(SettingsHelper.ThemeSettings.getSavedThemeId() !=selectedThemeId){
                    NoteEventHelper.postKeyEvent("ct_th_sw");
                }
                // Both settings are stored and the colours refreshed before finishAll and
                // restartApp, so the relaunched app starts from the new values.
                SettingsHelper.ThemeSettings.saveThemeId(selectedThemeId);
                SettingsHelper.ThemeSettings.saveFollowSystem(followSystemSwitch.isChecked());
                SettingsHelper.CategoryColor.refreshColors();
                ActivityStack.getInstance().finishAll();
                ActivityStack.getInstance().restartApp();
                NoteEventHelper.postThemeEvent();
                break;
            case R.id.iv_theme:
            case R.id.tv_theme:

                break;
            case R.id.iv_lock:
            case R.id.tv_lock:
                startActivity(new Intent(ThemeActivity.this,LockActivity.class));
                break;

        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Only light themes ask for light status-bar appearance (dark icons); dark themes keep
        // whatever the window already has.
        if(!SettingsHelper.ThemeSettings.isDarkTheme()) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
    }
}
