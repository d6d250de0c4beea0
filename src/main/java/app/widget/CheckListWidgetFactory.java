/*
 * Supplies the rows of a home-screen checklist widget, one row per to-do item of a single note,
 * each with a checkbox image and text. The constructor reads widget id, note id, font size and
 * color from the launching Intent. onDataSetChanged rebuilds the items list from the cached note,
 * and getCount and getViewAt then read that list to build each row's RemoteViews. Font size picks
 * the checkbox image size, and whether fontColor is zero picks dark or light styling.
 */
package app.widget;

import app.log.LogUtils;

import com.pridelor.libbase.qlog.QLog;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.data.bean.WidgetCheckListBean;
import com.galtetix.notelist.domain.request.NoteRequest;
import com.galtetix.notelist.domain.request.NoteDataRequest;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import reactive.RxUtils;

public class CheckListWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    public static final String TAG = CheckListWidgetFactory.class.getSimpleName();
    /**
     * Intent extra keys: FONT_COLOR_KEY holds a string for Color.parseColor, and FONT_SIZE_KEY
     * holds an int used as sp.
     */
    public static String FONT_COLOR_KEY = "font_content_color";
    public static String FONT_SIZE_KEY = "font_content_size";
    public static String NOTE_ID_KEY = "INTENT_NOTE_ID";

    public final int appWidgetId;
    public final App app;
    /**
     * Zero selects the dark checkbox outlines and black text. Any other parsed color selects the
     * light outlines and white text; the color value itself is never applied.
     */
    public int fontColor = 0x00000000;
    public int fontSize ;
    public long noteId;

    /**
     * Cleared and refilled in onDataSetChanged, then read by index in getViewAt.
     */
    public List<WidgetCheckListBean> items = new ArrayList<>();

    public CheckListWidgetFactory(Application application, Intent intent) {
        QLog.logDebug(TAG, "=======CheckListRemoteViewsFactory======");
        app = (App) application;

        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        String colorStr = intent.getStringExtra(FONT_COLOR_KEY);
        // The size defaults to 12 and the note id to 0 when those extras are absent.
        fontSize = intent.getIntExtra(FONT_SIZE_KEY, 12);
        noteId = intent.getLongExtra(NOTE_ID_KEY, 0);

        // A string that Color.parseColor rejects is caught and leaves fontColor at 0, which means
        // dark styling.
        if(StringUtils.isNotEmpty(colorStr)){
            try{
                fontColor = Color.parseColor(colorStr);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Emits the given note if there is one; otherwise it emits the result of a blocking lookup by
     * noteId.
     */
    private void emitNote(Note note, ObservableEmitter emitter) {
        if (note != null) {
            emitter.onNext(note);
        } else {
            emitter.onNext(NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId));
        }
    }

    public static void onNoteLoaded(Note note) {
    }

    @Override
    public void onCreate() {
        LogUtils.warn("=======onCreate======");
    }


    @Override
    public void onDataSetChanged() {

        QLog.logDebug(TAG, "=======onDataSetChanged======");
        items.clear();

        Note note = NoteDataRequest.getInstance().getNoteFromCache(noteId);

        // Runs emitNote through RxUtils.fromEmitterIo, but the loaded note only reaches the empty
        // onNoteLoaded. The rows below come solely from the cached note, so a cache miss leaves
        // the list empty.
        RxUtils.<Note>fromEmitterIo(emitter -> emitNote(note, emitter))
                .subscribe((RxUtils.NoOpObserver<Note>) note1 -> onNoteLoaded(note1));

        if(note ==null || note.noteParseBean ==null || note.noteParseBean.todoItemList ==null){
            return;
        }

        for(TodoItem todoItem:note.noteParseBean.todoItemList){
            // br tags, in any case and with or without a slash, become newlines and every other
            // tag is removed before trimTrailingNewline and buildEmojiText run.
            SpannableStringBuilder spannableString = NoteRequest.buildEmojiText(NoteRequest.trimTrailingNewline(todoItem.getDescription().replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*?>", "")));

            // Text longer than 500 characters is cut to its first 500; the status is 1 for a
            // completed item and 0 otherwise.
            if(spannableString.length()>500){
                items.add(
                        new WidgetCheckListBean(spannableString.subSequence(0,500).toString(), todoItem.isCompleted() ?1:0));
            }else{
                items.add(
                        new WidgetCheckListBean(spannableString.toString(), todoItem.isCompleted() ?1:0));
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        QLog.logDebug(TAG, "=======getCount======");
        return items == null ? 0 : items.size();
    }

    @Override
    public RemoteViews getViewAt(final int position) {

        QLog.logDebug(TAG, "=======getViewAt======" + position);
        String text="";
        int status=0;
        // An index outside the list is caught and leaves the defaults, so that row renders blank
        // and unchecked.
        try{
            text =items.get(position).getText();
            status = items.get(position).getStatus();
        }catch (Exception ex){
        }

        RemoteViews remoteViews = new RemoteViews(app.getPackageName(), R.layout.item_widget_checklist);

        // Size buckets of up to 10, 11-18, 19-26 and 27-34 sp each pick their own image; for
        // example, 14 uses the 12_18sp one. Above 34 no image is set, so the layout decides what
        // shows.
        if(status==0){ // uncheck
            if(fontSize<=10){
                remoteViews.setImageViewResource(R.id.item_img, fontColor == 0 ? R.drawable.ic_checkbox_outline_dark10sp : R.drawable.ic_checkbox_outline_light10sp);
            }else if(fontSize<=18){
                remoteViews.setImageViewResource(R.id.item_img, fontColor == 0 ? R.drawable.ic_checkbox_outline_dark12_18sp : R.drawable.ic_checkbox_outline_light12_18sp);
            }else if(fontSize<=26){
                remoteViews.setImageViewResource(R.id.item_img, fontColor == 0 ? R.drawable.ic_checkbox_outline_dark20_26sp : R.drawable.ic_checkbox_outline_light20_26sp);
            }else if(fontSize<=34){
                remoteViews.setImageViewResource(R.id.item_img, fontColor == 0 ? R.drawable.ic_checkbox_outline_dark28_34sp : R.drawable.ic_checkbox_outline_light28_34sp);
            }
        }else {
            if(fontSize<=10){
                remoteViews.setImageViewResource(R.id.item_img, R.drawable.ic_checkbox10sp);
            }else if(fontSize<=18){
                remoteViews.setImageViewResource(R.id.item_img, R.drawable.ic_checkbox12_18sp);
            }else if(fontSize<=26){
                remoteViews.setImageViewResource(R.id.item_img, R.drawable.ic_checkbox20_26sp);
            }else if(fontSize<=34){
                remoteViews.setImageViewResource(R.id.item_img, R.drawable.ic_checkbox28_34sp);
            }
        }

        // The strikethrough covers the whole text and is shown only for completed rows.
        SpannableString spannableString = new SpannableString(text);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        if(status==0){ // uncheck
            remoteViews.setTextViewText(R.id.item_tv,text);
        }else{
            remoteViews.setTextViewText(R.id.item_tv,spannableString);
        }

        remoteViews.setTextColor(R.id.item_tv, fontColor == 0 ?  app.getResources().getColor(R.color.black): app.getResources().getColor(R.color.white));
        remoteViews.setTextViewTextSize(R.id.item_tv,TypedValue.COMPLEX_UNIT_SP,fontSize );
        // The empty fill-in intent makes the row clickable; it takes effect through the pending
        // intent template set on the collection view.
        remoteViews.setOnClickFillInIntent(R.id.item_tv, new Intent());
        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        QLog.logDebug(TAG, "=======getLoadingView======");
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions and are declared unstable, because the list is rebuilt on every
        // data change.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
