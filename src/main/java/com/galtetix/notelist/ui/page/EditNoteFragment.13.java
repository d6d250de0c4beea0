package com.galtetix.notelist.ui.page;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.hjq.permissions.permission.base.IPermission;
import com.kunminx.architecture.ui.page.BaseFragment;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.databinding.ViewEditCategoryBinding;
import com.galtetix.notelist.domain.message.CategoryDataRefreshMessages;
import com.galtetix.notelist.ui.page.adapter.EditNoteAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.view.EditTimeView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import notes.easy.android.mynotes.models.ResNoteBgManager;

import editor.EditorHelper;
import event.EventHelper;
import format.EditorFlags;
import html.EditHistory;
import html.HtmlUtils;
import listener.AddCategoryInterface;
import logging.AppLog;
import app.notes.style.FontSelectBean;
import permission.PermissionCallback;
import permission.PermissionRequester;
import permissions.PermissionList;
import app.reminder.RecurrenceUtils;
import util.KeyboardUtils;
import util.VipHelper;

public class EditNoteFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public RTManager rtManager;
    public EditText contentEdit;
    public ViewEditCategoryBinding categoryBinding;
    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    public static final int IMAGE_MODE_BIG_FLAG = 1;
    public static final int PERMISSION_REQUEST_CODE = 102;

    public static final int REQUEST_CODE_TAKE_PHOTO = 7;


    public static final String TAG = "EditNoteFragment";
    public String currentTag;
    public EditNoteStates states;
    public Note note=new Note();
    public NoteBgBean noteBg;
    public int bgId = 0;
    public int bgIndex;
    public FontSelectBean counter=new FontSelectBean();

    public Handler handler=new Handler();

    public EditNoteAdapter editAdapter;
    public EditHistory htmlConverter=new EditHistory();
    public Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            getSavingBinding(EditNoteFragment.this).savingLayout.setVisibility(View.GONE);
        }
    };
    public final int fixedTag;

    public CategoryDataRefreshMessages categoryRefreshMessages;
    public NoteBgDialogFragment noteBgDialog;
    public Uri photoUri;
    public int savedPosition;
    public int pendingPosition;
    public EditorHelper editorHelper;

    public int lastIndex = -1;

    public int insertPosition = 0;


    public int currentPosition = 1;
    public int lastSelectedIndex = -1;
    public int draggedPosition = -1;


    public boolean autoSaveEnabled = true;

    public Runnable pendingRunnable;
    public final void updateTextCount(boolean first) {
        // This works on a copy of the adapter data. Index 0 is the title and is left out of the
        // count.
        List<RootOperation> operationList = new ArrayList<>(editAdapter.getData());
        StringBuilder stringBuilder = new StringBuilder();
        int position = 0;
        Iterator<RootOperation> iterator = operationList.iterator();

        while(iterator.hasNext()) {
            RootOperation operation = (RootOperation)iterator.next();
            // 跳过第一项（标题）
            if (position != 0) {
                String text = operation.getText();
                if (!TextUtils.isEmpty(text)) {
                    String htmlText = HtmlUtils.stripHtml(text);
                    if (!TextUtils.isEmpty(htmlText)) {
                        stringBuilder.append(htmlText);
                    }
                }
            }

            ++position;
        }

        String contentText = stringBuilder.toString();
        // Counts code points, not chars, so a surrogate pair such as an emoji counts once, and
        // only code points passing isPrintableChar are counted. For example, "a😀" is 3 chars but 2
        // code points.
        int initCount = (int)contentText.codePoints().filter((codePoint) -> {
            return isPrintableChar(codePoint);
        }).count();
        // The view updates are posted through the handler, so they run on the handler's looper
        // thread after the counting above has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On the first call the stored value is set to the current count, so the 500 check
                // below compares against the initial content and does not fire.
                if (first){
                    setFontIndex(EditNoteFragment.this, initCount);
                }
                getBinding(EditNoteFragment.this).tvTextCount.setText(getResources().getString(R.string.editor_text_count,initCount));
                // 字数变化超过 500 时重新计算高度
                if (Math.abs(getFontIndex(EditNoteFragment.this) - initCount) > 500) {
                    calculateTotalHeight();
                    setFontIndex(EditNoteFragment.this, initCount);
                }
            }
        });

    }

    public final void showImageModeDialog() {
        View view = LayoutInflater.from(OO).inflate(R.layout.dialog_image_mode, null);
        CustomDialog dialog = new CustomDialog.Builder(OO)
                .setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .build();
        dialog.show(getChildFragmentManager(), "ImageModeDialog");
        int imageMode = note.imageMode;

        RadioButton radio_big = (RadioButton) view.findViewById(R.id.radio_big);
        RadioButton radio_center = (RadioButton) view.findViewById(R.id.radio_center);
        RadioButton radio_little = (RadioButton) view.findViewById(R.id.radio_little);
        // Mode 1 checks big and 2 checks center. Any other value, including 0, checks little.
        if (imageMode == 1) {
            radio_big.setChecked(true);
        } else if (imageMode == 2) {
            radio_center.setChecked(true);
        } else {
            radio_little.setChecked(true);
        }

        // Each row checks its own radio and clears the other two, so exactly one stays checked.
        // Clicking the row that is already checked does nothing.
        view.findViewById(R.id.ll_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_big.isChecked()) {
                    return;
                }
                radio_big.setChecked(true);
                radio_center.setChecked(false);
                radio_little.setChecked(false);
            }
        });
        view.findViewById(R.id.ll_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_center.isChecked()) {
                    return;
                }
                radio_center.setChecked(true);
                radio_big.setChecked(false);
                radio_little.setChecked(false);
            }
        });
        view.findViewById(R.id.ll_little).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_little.isChecked()) {
                    return;
                }
                radio_little.setChecked(true);
                radio_center.setChecked(false);
                radio_big.setChecked(false);
            }
        });


        TextView tvConfirm = view.findViewById(R.id.dialog_ok);
        TextView tvCanel = view.findViewById(R.id.dialog_cancel);
        tvConfirm.setText(R.string.ok);
        tvCanel.setText(R.string.cancel);
        tvConfirm.setOnClickListener(v -> {
            applyImageModeChoice(radio_big,radio_center,dialog,v);
        });
        tvCanel.setOnClickListener(v -> {
            dismissDialogAction(dialog, v);
        });
    }



    public final void applyBackground(boolean isVipBg) {
        if (isVipBg) {
            // 非会员不能使用会员背景
            if (VipHelper.isVipCheckEnabled() && !VipHelper.isVipUser()) return;
        }
        // noteBg must be set before this runs. Sticky type, sticky color and bgId all come from
        // its id.
        note.stickyType = ResNoteBgManager.getInstance().getStickyType(noteBg.getId());
        note.stickyColor = ResNoteBgManager.getInstance().getStickyColor(noteBg.getId());
        note.bgId = noteBg.getId();
        // bgPath is replaced only when the new background has a path. Otherwise the note keeps its
        // previous path.
        if (!TextUtils.isEmpty(noteBg.getBgPath())) {
            note.bgPath = noteBg.getBgPath();
        }
    }

    public final void showBgDialog() {

        noteBgDialog = NoteBgDialogFragment.newInstance(true, note.id, isDarkBackground());

        // Preselects the last chosen background. bgId and bgIndex are updated in onColorSelected.
        noteBgDialog.setSelectedBg(bgId, bgIndex);
        noteBgDialog.setAddCategoryInterface(new AddCategoryInterface() {

            @Override
            public void onColorSelected(final NoteBgBean colorItem, int selectIndex) {
                AppLog.d("EditNoteFragment.colorSelected:" + colorItem + " selectIndex=" + selectIndex);
                setBgIndex(EditNoteFragment.this,selectIndex);
                bgId = colorItem.getId();
                setNoteBg(EditNoteFragment.this, colorItem);
                applyNoteBg(EditNoteFragment.this, colorItem,true);
                EventHelper.postBackgroundEvent("" + getNoteBg(EditNoteFragment.this).getId(), getNoteBg(EditNoteFragment.this).getBg().getBgName());
                EventHelper.postKeyEvent("ct_e_bg");

            }

            @Override
            public void onChoosePicSource(int type) {
                AppLog.d("choosePicSource");
                // Type 1 hides the keyboard and opens the image picker, and type 0 takes a photo.
                // Any other value is ignored.
                if (type == 1) {
                    KeyboardUtils.hideKeyboard(getInputHelper(EditNoteFragment.this));
                    openImagePicker();
                } else if (type == 0) {

                    takePhoto(EditNoteFragment.this);
                }
            }

            @Override
            public void onChooseCustomPic() {
                AppLog.d("chooseCustomPic");
                final List<IPermission> permissions = new ArrayList<>();
                permissions.add(PermissionList.readStorage());
                permissions.add(PermissionList.writeStorage());

                // The picker opens at once if both storage permissions are granted. Otherwise the
                // permissions are requested, and the explanation dialog is shown only when they
                // are not permanently denied.
                if (PermissionRequester.isGranted(getCheckActivity(EditNoteFragment.this), permissions)) {
                    openImagePicker();
                } else {
                    String title = getTitleActivity(EditNoteFragment.this).getResources().getString(R.string.permission_storage_title);
                    String desc = getDescActivity(EditNoteFragment.this).getResources().getString(R.string.permission_storage_desc);
                    if (!PermissionRequester.isPermanentlyDenied(getDeniedCheckActivity(EditNoteFragment.this), permissions)) {
                        showProgressDialog(getWindowActivity(EditNoteFragment.this), title, desc);
                    }
                    PermissionRequester.with(getRequestActivity(EditNoteFragment.this))
                            .permissions(permissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                                    // Any denial keeps the picker closed. A permanent denial goes
                                    // to handleContentUpdate with the title, description and
                                    // granted list, while an ordinary denial only releases the
                                    // pending helper. A full grant opens the picker and then
                                    // releases the helper.
                                    if (!deniedList.isEmpty()) {
                                        // 检查权限是否永久拒绝
                                        if (PermissionRequester.isPermanentlyDenied(getResultActivity(EditNoteFragment.this), deniedList)) {
                                            // 用户勾选了"不再询问"
                                            handleContentUpdate(EditNoteFragment.this,title,desc,grantedList);
                                        } else {
                                            // 权限被普通拒绝
                                            releasePendingHelper(getSessionActivity(EditNoteFragment.this));
                                        }
                                    } else {
                                        openImagePicker();
                                        releasePendingHelper(getAttachedActivity(EditNoteFragment.this));
                                    }
                                }
                            });
                }
            }

            @Override
            public void onCategoryAdded(Category category) {
                AppLog.i("newCateAdded:" + category);
            }

            @Override
            public void onSortSelected(int action) {
                AppLog.i("sortSelect:" + action);
            }

            @Override
            public void onVipCheck() {

                // Acts only when the chosen background is VIP, checks are enabled and the user is
                // not a member. It then hides loading, shows the VIP dialog and resets the
                // background.
                if (getNoteBg(EditNoteFragment.this).isVip() && VipHelper.isVipCheckEnabled() && !VipHelper.isVipUser()) {
                    setLoading(EditNoteFragment.this,false);

                    VipHelper.showVipDialog(getParentFragmentManager());
                    resetNoteBg(EditNoteFragment.this);
                }

            }

            @Override
            public void onAbortColor() {
                AppLog.d("abortColor");
            }

            @Override
            public void onDismiss() {
                AppLog.i("selectBgDialogDismiss");
            }

            @Override
            public void onOkClick() {
                AppLog.d("clickOkBtn");
            }
        });
        noteBgDialog.show(getChildFragmentManager(), "312");


    }

    public final String getContentText() {
        Editable editable = contentEdit.getText();

        return htmlConverter.convert(editable, EditorFlags.HTML).getResult();
    }

    public final void onCategoriesChanged(List<Category> categories) {
        AppLog.d("分类数据变更 size = :" + (categories != null ? categories.size() : 0));

        List<Category> categorieList = new ArrayList<>();
        // The uncategorized entry always comes first, so the submitted list has at least one item
        // even when categories is null or empty.
        categorieList.add(new Category(getString(R.string.uncategorized)));
        if (categories != null) {
            categorieList.addAll(categories);
        }

        submitCategories(categorieList);

    }

    public final void showTimeDialog(EditTimeView.VIEW_TYPE type, String oldAlarm) {
        EditTimeView timeView = new EditTimeView(getContext(), note, type, oldAlarm);

        // An outside tap does not close this dialog; it is dismissed from onClose.
        CustomDialog dialog = new CustomDialog.Builder(OO)
                .setCustomView(timeView)
                .setCanceledOnTouchOutside2(false)
                .setImmersiveBar(true)
                .setDark(isDarkBackground())
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .build();
        timeView.setTimerChangedListener(new EditTimeView.TimerChangedListener() {
            @Override
            public void onPickRingtone() {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);

            }

            @Override
            public void onTimeChanged(long timeLong, SublimeRecurrencePicker.RecurrenceOption recurrenceOption) {
                // EDIT_TIME sets the display date and keyword text but not the alarm. NORMAL sets
                // the alarm and shows a toast. Any other type returns before anything changes.
                if (type == EditTimeView.VIEW_TYPE.EDIT_TIME) {
                    getCurrentNote(EditNoteFragment.this).showDate = timeLong;
                    getStates(EditNoteFragment.this).keywordState.set(formatModifiedTime(getContext(), timeLong));
                } else if (type != EditTimeView.VIEW_TYPE.NORMAL) {
                    return;
                }
                // The stored ringtone uri is replaced only when getPhotoUri is non-null. A null
                // value leaves the setting unchanged.
                if (getPhotoUri(EditNoteFragment.this) != null) {
                    SettingsHelper.INSTANCE.getConfig().setRingtoneUri(getPhotoUri(EditNoteFragment.this).toString());
                }
                // Both EDIT_TIME and NORMAL rebuild the recurrence rule from the chosen option and
                // the note's previous rule.
                getCurrentNote(EditNoteFragment.this).recurrenceRule = RecurrenceUtils.buildRecurrenceRule(recurrenceOption, getCurrentNote(EditNoteFragment.this).recurrenceRule);

                if (type != EditTimeView.VIEW_TYPE.EDIT_TIME) {
                    getCurrentNote(EditNoteFragment.this).alarm = String.valueOf(timeLong);
                    Toast.makeText(App.instance, R.string.set_alarm_success, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClose(boolean isSave) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show2();
    }

    public final String getEditorText() {
        // Row 0 is always read as the title, so the adapter must hold at least one row or get(0)
        // throws.
        String title = ((RootOperation) editAdapter.getData().get(0)).getText();
        StringBuffer content = new StringBuffer();
        // Only editor and to-do rows add text; other row types are skipped. A row whose view is
        // not an RTEditText at that position adds nothing.
        for (int i = 1; i < editAdapter.getData().size(); i++) {
            RootOperation operation = (RootOperation) editAdapter.getData().get(i);
            if (operation instanceof EditorOperation) {
                View view = editAdapter.getViewByPosition(i, R.id.rt_edit);
                if (view instanceof RTEditText) {
                    content.append(((RTEditText) view).Oo(EditorFlags.PLAIN_TEXT));
                    content.append(System.getProperty("line.separator"));
                }
            } else if (operation instanceof ToDoOperation) {
                View view = editAdapter.getViewByPosition(i, R.id.rt_edit);
                if (view instanceof RTEditText) {
                    content.append(((RTEditText) view).Oo(EditorFlags.PLAIN_TEXT));
                    content.append(System.getProperty("line.separator"));
                }
            }
        }
        // The result is the title, then the platform line separator, then each block followed by
        // its own separator. The text therefore ends with a separator whenever any block
        // contributed.
        return title + System.getProperty("line.separator") + content;
    }
}
