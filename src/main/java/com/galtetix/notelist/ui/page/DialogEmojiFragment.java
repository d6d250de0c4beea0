/*
 * Shows an emoji picker as a bottom-anchored CustomDialog, with a ViewPager of emoji pages and a
 * horizontal tab strip kept in step with it. newInstance stores the dark flag in the arguments,
 * and initView2 restores it, forces fixed dialog settings, builds the picker in setupViews and
 * only then passes the finished customView to the parent setup. Page changes update the
 * highlighted tab, and tab taps move the pager. The picker height is 46 percent of the display
 * height and is recomputed on configuration changes, and the emoji listener is told to reset when
 * the view is destroyed.
 */
package com.galtetix.notelist.ui.page;

import app.note.util.TextViewUtil;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.adapter.EmojiSelectTagAdapter;
import com.galtetix.notelist.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiBean;
import notes.easy.android.mynotes.models.EmojiManager;
import notes.easy.android.mynotes.models.EmojiPack;
import notes.easy.android.mynotes.models.adapter.ViewPagerTabAdapter;

import app.notes.style.EmojiListener;

public class DialogEmojiFragment extends CustomDialog {

    public ViewPager viewPager;
    public RecyclerView recyclerTabs;
    public int selectedIndex = 0;
    public View selectLayout;

    public static DialogEmojiFragment newInstance(boolean isDark) {
        DialogEmojiFragment fragment = new DialogEmojiFragment();
        Bundle args = new Bundle();
        args.putBoolean("isDark", isDark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView2(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isDark = arguments.getBoolean("isDark", isDark);
        }
        // These fixed settings override anything set on the fields before display, including any
        // show or dismiss listener.
        style = Style.STYLE_NO_PADDING;
        gravity = Gravity.BOTTOM;
        cancelable = true;
        canceledOnTouchOutside = true;
        onDismissListener = null;
        onShowListener = null;

        // Must run before the parent setup, because that setup gives up when customView is null.
        setupViews();

        super.initView2(view);
    }

    @Override
    public boolean isImmersiveBar() {
        return true;
    }

    /**
     * With 1.0 here, onStart sets the window dim to 1.0 minus 1.0, so the area behind the picker
     * is not dimmed.
     */
    @Override
    public float getDimAmount() {
        return 1.0f;
    }

    @Override
    public boolean isDark() {
        return isDark;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public CustomDialog show2() {
        showDialog(context, context.getClass().getName());
        return this;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateHeight();
    }

    /**
     * Passed to every emoji page in setupViewPager, so it needs to be set before the dialog's view
     * is built. Each page keeps the value it received at that time.
     */
    public EmojiListener addCateListener;

    public void setAddCateListener(EmojiListener addCateListener) {
        this.addCateListener = addCateListener;
    }

    @Override
    public void onDestroyView() {
        if (addCateListener != null) {
            addCateListener.onReset();
        }
        super.onDestroyView();
    }

    public void setupViews() {
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_action_select_emoji, null, false);
        selectLayout = customView.findViewById(R.id.color_select_layout);
        recyclerTabs = customView.findViewById(R.id.color_tabs);
        viewPager = customView.findViewById(R.id.color_viewpager);

        updateHeight();

        setupViewPager(viewPager);

        // The pager and the tab adapter both start at the page given by this integer resource, and
        // selectedIndex is reset to 0 at the end of this method.
        selectedIndex = getContext().getResources().getInteger(R.integer.edit_note_def_emoji_item);
        viewPager.setCurrentItem(selectedIndex);

        customView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TypedArray icArray = getResources().obtainTypedArray(R.array.emoji_pack_icons);
        ArrayList<Integer> colorIds = new ArrayList<>();

        for (int i = 0; i < icArray.length(); i++) {
            int resID = icArray.getResourceId(i, 0);
            colorIds.add(resID);
        }

        icArray.recycle();

        // Tabs and pager drive each other: tapping a tab moves the pager, and selecting a page
        // updates the highlighted tab.
        EmojiSelectTagAdapter tagAdapter = new EmojiSelectTagAdapter(this.context, colorIds, selectedIndex, new EmojiSelectTagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(int index) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tagAdapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        recyclerTabs.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerTabs.setAdapter(tagAdapter);

        selectedIndex = 0;
    }

    public final void setupViewPager(ViewPager viewPager) {
        List<EmojiBean> emojis = TextViewUtil.getEmojis();
        List<EmojiPack> emojiPacks = EmojiManager.getEmojiPackList(this.context);
        int[] emojiPackIcons = getResources().getIntArray(R.array.emoji_pack_icons);

        ViewPagerTabAdapter adapter = new ViewPagerTabAdapter(getChildFragmentManager());
        adapter.addFragment(new EmojiRecommendFragment(context, false, addCateListener, emojis, null, -1), "");

        // Builds one general page plus one page per pack icon except the last. With 5 icons that
        // makes 5 pages, matching the 5 tabs built from the same array in setupViews, so tab i
        // maps to page i.
        for (int i = 0; i < emojiPackIcons.length - 1; i++) {
            adapter.addFragment(new EmojiRecommendFragment(context, true, addCateListener, emojis, emojiPacks, i), "");
        }
        viewPager.setAdapter(adapter);
    }

    public final void updateHeight() {
        // selectLayout is null until setupViews inflates it, so an early configuration change does
        // nothing here.
        if (selectLayout != null) {
            ViewGroup.LayoutParams params = selectLayout.getLayoutParams();

            // For example, a display 2000 px tall gives a height of 920 px.
            int offset = (int) (ScreenUtils.getDisplayMetrics(context).heightPixels * 0.46);
            params.height = offset;
            selectLayout.setLayoutParams(params);
        }
    }
}
