/*
 * Lets the user pick a note for a home-screen widget from a horizontal category tab strip above a
 * ViewPager2 of per-category note lists. The categories LiveData in States drives both adapters,
 * and each emission updates the tab list and the pager together. Tab clicks and page swipes both
 * update selectedCategoryId and the highlighted tab, so either control keeps the other in step.
 * startCustomizeWithNote closes this screen and opens WidgetCustomizeActivity with the widget
 * position, widget id and note id; showLockDialog puts an unlock step in front of that call.
 */
package com.galtetix.notelist.ui.page.activity;

import binding.BindingIds;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kunminx.architecture.ui.page.StateHolder;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.databinding.ActivityWidgetSidebarSelectNotesListBinding;
import com.galtetix.notelist.domain.request.NoteRequest;
import com.galtetix.notelist.ui.page.DialogLockFragment;
import com.galtetix.notelist.ui.page.activity.widget.WidgetCustomizeActivity;
import com.galtetix.notelist.ui.page.adapter.CategoryTabAdapter;
import com.galtetix.notelist.ui.page.adapter.NotesPagerAdapter;

import java.util.List;

import notes.easy.android.mynotes.models.views.ToolbarView;

import app.data.repository.CategoryRepository;

import app.common.DataBindingConfig;

public class SidebarSelectNotesListActivity extends BaseNoteActivity {
  public static final int REQUEST_CODE_SELECT = 0;

  public static final String EMPTY_NOTE_KEY = "sidebar_select_widget_empty_note";//空笔记key

  public States states;

  public ActivityWidgetSidebarSelectNotesListBinding binding;

  public NoteRequest noteRequest;

  /**
   * Read from the launching intent in initView, defaulting to 0, and forwarded to both the note
   * editor and the widget customize screen.
   */
  public int select_widget_position = 0;//桌面窗口位置
  /**
   * Sent unchanged as the "widget_id" extra when a note is chosen.
   */
  public int widget_id = 0;//桌面窗口id

  public ToolbarView toolbar;//窗口工具栏
  public TextView titleText;//空列表提示文字
  public RecyclerView tabRecyclerView;//类别列表
  public CategoryTabAdapter tabAdapter;//类别适配器
  public NotesPagerAdapter pagerAdapter;//笔记页面适配器
  public View emptyLayout;//空类别
  /**
   * Updated by tab clicks and by page changes, so it always follows the page the pager last
   * selected.
   */
  public long selectedCategoryId = 1L;

  @Override
  public DataBindingConfig getDataBindingConfig() {
    // The layout's vm variable is bound to the application-scope States instance.
    return new DataBindingConfig(R.layout.activity_widget_sidebar_select_notes_list, BindingIds.vm,
        getApplicationScopeViewModel(States.class));
  }

  @Override
  public void initViewModel() {
    states = getActivityScopeViewModel(States.class);
    noteRequest = getApplicationScopeViewModel(NoteRequest.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be assigned before initView, because initTabList and updateNotesPager read views from
    // binding.
    binding = (ActivityWidgetSidebarSelectNotesListBinding) getBinding();
    initView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the static isActive flag when this screen is destroyed.
    SidebarSelectNotesListActivity.isActive = false;
  }

  @Override
  public String getToolbarTitle() {
    return "";
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  public final void initView() {
    if (getIntent() != null) {
      // If the extra is absent, the position stays 0.
      select_widget_position = getIntent().getIntExtra("select_widget_position", 0);
    }
    initToolbar();
    initContent();
  }

  public final void initToolbar() {
    toolbar = findViewById(R.id.toolbar_layout);
    toolbar.setToolbarTitle(R.string.click_select_note);
    // No back arrow is shown; the right close button, which calls finish(), is the toolbar's only
    // way out.
    toolbar.setToolbarBackShow(false);
    toolbar.setToolbarRightBtn0Show(true);
    toolbar.setToolbarRightBtn0Res(R.drawable.ic_action_close_gray);
    toolbar.setOnToolbarRight0ClickListener(new ToolbarView.OnToolbarRight0Click() {
      @Override
      public void onRight0Clicked(View v) {
        SidebarSelectNotesListActivity.this.finish();
      }
    });
  }

  public final void initContent() {
    initTabList();
  }

  public final void initTabList() {
    tabRecyclerView = binding.categoryRecycler;
    tabAdapter = new CategoryTabAdapter(this);
    tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    tabRecyclerView.setAdapter(tabAdapter);
    // Clicks arrive with the tab's adapter position, its Category and the matching pager index.
    // onCategorySelected uses the pager index for both the highlight and the page.
    tabAdapter.setOnItemClickListener((position, category, pagerPosition) -> onCategorySelected(position, category, pagerPosition));
    //data observe
    states.categories.observe(SidebarSelectNotesListActivity.this, new Observer<List<Category>>() {
      @Override
      public void onChanged(List<Category> categories) {
        tabAdapter.submitList(categories);
        updateNotesPager(categories);
      }
    });
  }

  /**
   * 点击了类别
   */
  private void onCategorySelected(int position, Category category, int pagerPosition) {
    selectedCategoryId = category.getId();
    // Setting the field and doing a full refresh highlights the tab at once. setCurrentItem then
    // fires onPageSelected, which sets the same index again through setSelectedPosition.
    tabAdapter.selectedPosition = pagerPosition;
    tabAdapter.notifyDataSetChanged();
    // 同步ViewPager
    binding.categoryPager.setCurrentItem(pagerPosition);
  }

  public final void updateNotesPager(List<Category> categories) {
    // The adapter and the page callback are created only on the first emission. Later emissions
    // only swap the categories, so the callback is never registered twice.
    if (pagerAdapter == null) {
      pagerAdapter = new NotesPagerAdapter(this, categories, Constants.NoteListType.WIDGET);
      binding.categoryPager.setAdapter(pagerAdapter);
      // Keeps one page on each side of the current one built, so a neighbouring category's list is
      // ready before the swipe.
      binding.categoryPager.setOffscreenPageLimit(1);  // 预加载相邻页面
      // 监听ViewPager切换 更新类别列表
      binding.categoryPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
          super.onPageSelected(position);
          // For example, swiping to page 2 takes the category id that the pager adapter maps to
          // position 2 and highlights tab 2.
          selectedCategoryId = pagerAdapter.getCategoryId(position);
          if(tabAdapter != null) {
            tabAdapter.setSelectedPosition(position);
          }
        }
      });
    } else {
      pagerAdapter.setCategories(categories);
    }
  }

  public final void openEditNote() {
    Intent intent = new Intent(SidebarSelectNotesListActivity.this, EditNoteActivity.class);
    intent.putExtra("select_widget_position", select_widget_position);
    startActivity(intent);
  }

  public void startCustomizeWithNote(Note n) {
    // finish() runs first, so this screen closes with its slide-out animation while the customize
    // screen starts.
    finish();
    Intent intent = new Intent(SidebarSelectNotesListActivity.this, WidgetCustomizeActivity.class);
    Log.i("---","==========this.widgetId===="+this.widget_id);
    intent.putExtra("select_widget_position", select_widget_position);
    intent.putExtra("widget_id", this.widget_id);
    // The note id travels under the same "EXTRA_NOTE_ID" key that SnoozeActivity reads.
    intent.putExtra("EXTRA_NOTE_ID", n.getId());
    startActivity(intent);
  }

  @Override
  public void finish() {
    super.finish();
    // Because the animation is applied inside finish(), every close path gets it, including the
    // toolbar button and startCustomizeWithNote.
    overridePendingTransition(R.anim.anim_activity_static, R.anim.anim_activity_out);
  }

  public final void showLockDialog(Note n) {
    DialogLockFragment lockDialogFragment = DialogLockFragment.newInstance(this, 4);
    lockDialogFragment.setUnlockStateListener(new DialogLockFragment.UnlockStateListener() {
      @Override
      public void onSwitchMode() {
      }

      @Override
      public void onUnlockResult(boolean isUnlock) {
        // Only a successful unlock moves on; a failed unlock, or the no-op onSwitchMode, leaves
        // the user on this screen.
        if (isUnlock) {
          startCustomizeWithNote(n);
        }
      }
    });
    lockDialogFragment.show(getSupportFragmentManager(), "322");
  }

  public final void bindViews() {
    emptyLayout = binding.emptyLayout;
    titleText = binding.emptyTv;
    // Wires the empty-state button to the note editor. This only takes effect once bindViews has
    // been called.
    binding.createNowLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openEditNote();
      }
    });
  }

  public static boolean isActive;

  public static class States extends StateHolder {
    /**
     * Subscribes to the repository singleton's category stream when the holder is constructed.
     */
    public LiveData<List<Category>> categories = CategoryRepository.getInstance().observeCategories();
  }

}
