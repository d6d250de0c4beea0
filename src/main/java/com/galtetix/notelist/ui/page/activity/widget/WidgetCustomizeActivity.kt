/*
 * Lets the user pick a look for a home-screen note widget, preview it on the chosen note, and then
 * either refresh an existing widget or ask the launcher to pin a new one. Intent extras fill the
 * shared fields widgetPosition, widgetId, fontSize, note and widgetStyle. init then fills the
 * preview and the theme lists. Theme, font-size and transparency choices rewrite widgetStyle and
 * repaint the preview. The select button saves it. The adapters must exist before super.onCreate,
 * and readIntentExtras must run before init, because init and setupThemeLists branch on the values
 * it sets.
 */
package com.galtetix.notelist.ui.page.activity.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import binding.BindingIds
import com.kunminx.architecture.ui.page.StateHolder
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.constants.WidgetStyleDefaults
import com.galtetix.notelist.data.bean.NewWidgetStyleBean
import com.galtetix.notelist.data.bean.Note
import com.galtetix.notelist.data.bean.WidgetCheckListBean
import com.galtetix.notelist.databinding.ActivityWidgetCustomizeBinding
import com.galtetix.notelist.domain.request.NoteDataRequest
import com.galtetix.notelist.domain.request.NoteRequest
import com.galtetix.notelist.ui.page.activity.BaseNoteActivity
import com.galtetix.notelist.ui.page.adapter.WidgetThemesAdapter1
import com.galtetix.notelist.ui.page.adapter.WidgetThemesAdapter2
import com.galtetix.notelist.ui.page.adapter.WidgetThemesFontSizeAdapter
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.util.ScreenUtils
import com.pridelor.libbase.qlog.QLog
import app.note.util.ActivityStack
import app.note.util.CategoryManager
import app.note.util.NoteWidgetHelper
import com.galtetix.notelist.data.database.AppDatabase
import obnovex.WidgetCheckListAdapter
import app.crypto2.AssetDrawables
import app.crypto2.BitmapUtil
import app.crypto2.DeviceInfo
import app.crypto2.FileUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.Locale
import notes.easy.android.mynotes.models.Attachment
import app.common.DataBindingConfig
import reactive.RxUtils

/**
 * 小组件自定义
 */
class WidgetCustomizeActivity : BaseNoteActivity() {
    /**
     * Data-binding object for the layout; assigned right after super.onCreate, so every method
     * that touches views needs onCreate to have passed that point.
     */
    lateinit var binding: ActivityWidgetCustomizeBinding
    lateinit var states: States
    lateinit var themesAdapter1: WidgetThemesAdapter1
    lateinit var themesAdapter2: WidgetThemesAdapter2
    lateinit var fontSizeAdapter: WidgetThemesFontSizeAdapter
    /**
     * Style that is stored and sent to the widget on save. It is null until a theme is chosen or
     * one arrives in the intent, and while it is null saveWidgetConfig does nothing.
     */
    var widgetStyle: NewWidgetStyleBean? = null
    /**
     * Built only in init when the note has checklist items; otherwise stays null and every use
     * goes through a safe call.
     */
    var checkListAdapter: WidgetCheckListAdapter? = null
    /**
     * Widget slot chosen by the caller, used as 1 to 8 to pick style groups and provider names; -1
     * until the intent is read.
     */
    var widgetPosition = -1
    /**
     * Id of an already placed widget; a value above 0 makes the save button update that widget,
     * while 0 makes it request a new pin.
     */
    var widgetId = 0
    /**
     * Preview text size in sp, written into the style as an Int on save.
     */
    var fontSize = 12f
    var fontFileName = "moarope.ttf"
    var note: Note? = null // 当前正在编辑的笔记


    //region lifecycle

    override fun initViewModel() {
        // Both States and the adapters are handed to data binding in getDataBindingConfig, so this
        // must be ready before that config is built.
        states = getActivityScopeViewModel(States::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The adapters exist before super.onCreate, which reads them in getDataBindingConfig.
        themesAdapter1 =
            WidgetThemesAdapter1(this)
        themesAdapter2 =
            WidgetThemesAdapter2(
                this
            )
        fontSizeAdapter = WidgetThemesFontSizeAdapter(this)
        super.onCreate(savedInstanceState)
        // getBinding is only valid after super.onCreate has inflated the layout with the config
        // below.
        binding = getBinding() as ActivityWidgetCustomizeBinding

        // Reading the extras first matters: it sets widgetPosition, widgetId and widgetStyle,
        // which init and setupThemeLists read to choose labels, lists and the default selection.
        readIntentExtras()
        init()
        // Listeners are attached after init, so the seek bar progress set inside init does not
        // fire onProgressChanged.
        bindListeners()
        // Theme id 5 is the one case where the back button is left untinted, matching
        // isFitsSystemWindows.
        if (SettingsHelper.ThemeSettings.getSavedThemeId() != 5) {
            tintBackButton()
        }
    }

    /**
     * Called from super.onCreate. It binds the layout with States as the vm variable and passes
     * the three theme adapters as extra binding variables.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.activity_widget_customize,
            BindingIds.vm,
            states
        )
            .addBindingParam(BindingIds.themesAdapter1, themesAdapter1)
            .addBindingParam(BindingIds.themesAdapter2, themesAdapter2)
            .addBindingParam(BindingIds.fontSizeAdapter, fontSizeAdapter)
            .addBindingParam(BindingIds.checkListAdapter, checkListAdapter ?: Any()) // null here: init() builds it later
    }


    /**
     * Returns true for every saved theme except id 5.
     */
    override fun isFitsSystemWindows(): Boolean {
        val savedThemeId: Int = SettingsHelper.ThemeSettings.getSavedThemeId()
        return savedThemeId != 5
    }
    //endregion

    //region ui

    override fun getToolbarTitle(): String {
        return getString(R.string.customize_widget)
    }

    /**
     * Tiles the bitmap across the center image view. The column count is the view width divided by
     * the bitmap width and the row count is the view width divided by the bitmap height, both in
     * integer division: for a 300 px view and a 100×50 bitmap that is 3 columns and 6 rows.
     * Callers post this, so the view has been measured and its width is not still 0.
     */
    fun setCenterBitmap(drawable: BitmapDrawable?, activity: WidgetCustomizeActivity) {
        drawable?.let { bitmapDrawable ->
            bitmapDrawable.bitmap?.let { bitmap ->
                activity.binding.widgetBottomBgImg?.let { imageView ->
                    val vWidth = imageView.width
                    // Any null link in the chain (drawable, bitmap, view, tiled result) simply
                    // leaves the image unchanged.
                    BitmapUtil.tileGrid(bitmap, vWidth / bitmap.width, vWidth / bitmap.height)
                        ?.let { bm ->
                            imageView.setImageBitmap(bm)
                        }
                }
            }
        }
    }

    /**
     * Shows only the first parsed image of the note; the caller checks the list is non-empty
     * first.
     */
    fun showNoteImage(note: Note) {
        val imagePath: String = note.noteParseBean.images[0]
        val imageFile = File(imagePath)
        val options = BitmapFactory.Options()
        // A sample size of 4 decodes at a quarter of the width and height, so 1/16 of the pixels,
        // which is enough for a small preview.
        options.inSampleSize = 4
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        binding.widgetNoteImg.visibility = View.VISIBLE
        binding.widgetNoteImg.setImageBitmap(bitmap)
    }

    /**
     * Same tiling as setCenterBitmap, but for the bottom background view; rows are also derived
     * from the view width.
     */
    fun setBottomBitmap(drawable: BitmapDrawable?, activity: WidgetCustomizeActivity) {
        drawable?.let { bitmapDrawable ->
            bitmapDrawable.bitmap?.let { bitmap ->
                binding.widgetBottomBgView?.let { imageView ->
                    val vWidth = imageView.width
                    BitmapUtil.tileGrid(bitmap, vWidth / bitmap.width, vWidth / bitmap.height)
                        ?.let { bm ->
                            imageView.setImageBitmap(bm)
                        }
                }
            }
        }
    }

    /**
     * The image view is made visible for every attachment, but a bitmap is decoded and set only
     * for JPEG or PNG MIME types.
     */
    fun showAttachmentImage(attachment: Attachment) {
        binding.widgetNoteImg.visibility = View.VISIBLE
        if ("image/jpeg" == attachment.mime_type || "image/png" == attachment.mime_type) {
            val path = FileUtils.getPath(this, attachment.uri)
            val options = BitmapFactory.Options()
            options.inSampleSize = 4
            val bitmap = BitmapFactory.decodeFile(path, options)
            // 按图片的旋转角度摆正
            val shownBitmap = if (BitmapUtil.readExifRotation(path) != 0)
                // The Exif angle is read once for the test and again for the rotation; a 0 angle
                // keeps the decoded bitmap as is.
                BitmapUtil.rotateBitmap(BitmapUtil.readExifRotation(path), bitmap) else bitmap
            binding.widgetNoteImg.setImageBitmap(shownBitmap)
        }
    }

    //endregion

    fun init() {
        // The bottom panel slides in 600 ms after init, which gives the first layout pass time to
        // finish.
        binding.bottomLayout.postDelayed({ startEntranceAnimation() }, 600L)
        binding.widgetNoteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        // Both preview background drawables start fully transparent; only the drawables set in
        // setBackgroundAlpha are then driven by the seek bar.
        binding.widgetPreviewShadowLayout.background.alpha = 0
        binding.widgetPreviewLayout.background.alpha = 0
        // The label matches the branch in pinOrUpdateWidget: a known widget id means save and
        // update, otherwise add a new widget.
        binding.widgetSelectTv.setText(if (widgetId > 0) R.string.edit_save else R.string.add_automatically)
        // May replace widgetStyle with the slot default, so it runs before the alpha from that
        // style is restored below.
        setupThemeLists()
        if (intent.action == "action_widget_style_change") {
            val bean = widgetStyle
            if (bean != null) {
                // When editing an existing style its saved alpha is restored. setBackgroundAlpha
                // is called directly because no change listener is attached yet.
                binding.seekBar.progress = bean.alpha
                binding.seekBarTv.text = "${bean.alpha} % "
                setBackgroundAlpha(bean.alpha)
            }
        } else {
            // New widgets start fully opaque at 100; the preview drawables keep whatever alpha
            // they already have until the bar moves.
            binding.seekBar.progress = 100
            binding.seekBarTv.text = "" + binding.seekBar?.progress + " % "
        }
        val lockedNote = note
        // A note is shown as locked only when it is locked and note locking is enabled in
        // settings; then the title and date go to the locked layout and the content is hidden.
        if (lockedNote != null && lockedNote.locked && SettingsHelper.isNoteLockEnable()) {
            binding.widgetAllTv.visibility = View.GONE
            binding.widgetNoteContentLayout.visibility = View.GONE
            binding.widgetNoteDate.visibility = View.GONE
            binding.widgetNoteLockedLayout.visibility = View.VISIBLE
            binding.widgetNoteLockedTitle.visibility = View.INVISIBLE
            // The locked title stays INVISIBLE rather than GONE when empty, so it still takes its
            // space.
            if (!TextUtils.isEmpty(lockedNote.noteParseBean.titleSpannable)) {
                binding.widgetNoteLockedTitle.visibility = View.VISIBLE
                binding.widgetNoteLockedTitle.text = lockedNote.noteParseBean.titleSpannable
            }
            // The same date formatter with argument 0 is used for the locked and the normal
            // layout.
            val dateText = NoteWidgetHelper.formatNoteDate(App.getInstance(), lockedNote, 0)
            binding.widgetNoteLockedDate.text = dateText
        } else {
            binding.widgetAllTv.visibility = View.VISIBLE
            binding.widgetNoteContentLayout.visibility = View.VISIBLE
            binding.widgetNoteDate.visibility = View.VISIBLE
            binding.widgetNoteLockedLayout.visibility = View.GONE
            binding.widgetAllTv.text = resources.getString(R.string.title_item_list)
            val categoryNote = note
            // A categoryId of 0 keeps the generic list title. Otherwise the first cached category
            // with that id and a non-null name replaces it.
            if (categoryNote != null && categoryNote.categoryId != 0L) {
                val category = CategoryManager.getInstance().categories?.firstOrNull { it.id == categoryNote.categoryId }
                if (category != null && category.name != null) {
                    binding.widgetAllTv.text = category.name
                }
            }
            val titleNote = note
            if (titleNote != null && !TextUtils.isEmpty(titleNote.noteParseBean.titleSpannable)) {
                binding.widgetNoteTitle.visibility = View.VISIBLE
                binding.widgetNoteTitle.text = titleNote.noteParseBean.titleSpannable
            }
        }
        // Everything below needs a note; with none, the preview keeps its placeholder content.
        val currentNote = note ?: return
        if (!TextUtils.isEmpty(currentNote.noteParseBean.spannableStringBuilder)) {
            binding.widgetNoteContent.text = currentNote.noteParseBean.spannableStringBuilder
        }
        // Checklist items become plain strings for the preview list, each tagged 1 when completed
        // and 0 otherwise.
        if (currentNote.noteParseBean.todoItemList.isNotEmpty()) {
            val list = ArrayList<WidgetCheckListBean>()
            for (item in currentNote.noteParseBean.todoItemList) {
                // Any <br>, <BR/> or <br /> becomes a newline first, then all remaining tags are
                // stripped, and only then is the text parsed. For example "a<br/>b<i>c</i>"
                // becomes "a\nbc".
                var builder: SpannableStringBuilder = NoteRequest.toSpannableBuilder(
                    NoteRequest.parseText(
                        item.description.replace(Regex("(?i)<br\\s*/?>"), "\n")
                            .replace(Regex("<[^>]*?>"), "")
                    )
                )
                // Each item is cut to its first 500 characters to keep the preview rows bounded.
                if (builder.length > 500) {
                    builder = SpannableStringBuilder(builder.subSequence(0, 500))
                }
                list.add(WidgetCheckListBean(builder.toString(), if (item.isCompleted) 1 else 0))
            }
            binding.listView.visibility = View.VISIBLE
            // Created after data binding was set up, so it is attached to the list directly
            // instead of through the binding variable.
            checkListAdapter = WidgetCheckListAdapter(this, list = list)
            checkListAdapter?.fontSize = fontSize
            binding.listView.adapter = checkListAdapter
        }
        val imageNote = note
        if (imageNote != null) {
            if (imageNote.noteParseBean.images.isNotEmpty()) {
                showNoteImage(imageNote)
            }
            // The date view keeps its layout text when the formatter returns an empty string.
            val dateText = NoteWidgetHelper.formatNoteDate(App.getInstance(), imageNote, 0)
            if (dateText.isNotEmpty()) {
                binding.widgetNoteDate.text = dateText
            }
        }
    }

    /**
     * Reads the launch intent into the shared fields. For the two style actions the style carried
     * in the intent overrides the id and slot extras and is drawn straight away. The note from
     * EXTRA_NOTE_ID is fetched synchronously, while a note named by the style is fetched
     * asynchronously and only replaces the field later.
     */
    fun readIntentExtras() {
        intent?.let {
            // Missing extras fall back to -1 for the slot, 0 for the widget id and 0 for the note
            // id.
            widgetPosition = it.getIntExtra("select_widget_position", -1)
            note = NoteDataRequest.getInstance().getNoteById(it.getLongExtra("EXTRA_NOTE_ID", 0L))
            widgetId = it.getIntExtra("widget_id", 0)
            it.getBooleanExtra("is_point_report", true)
            // Editing an existing widget: the style bean from the intent is used only if it really
            // is a NewWidgetStyleBean.
            if (it.action == "action_widget_style_change") {
                val extra = it.getSerializableExtra("widget_style_bean")
                widgetStyle = if (extra is NewWidgetStyleBean) extra else null
                widgetStyle?.let { style ->
                    widgetId = style.widget_id
                    widgetPosition = style.select_widget_position
                    // fontSize takes the stored value as is; only a positive size is applied to
                    // the preview and looked up in the size list.
                    fontSize = style.font_size.toFloat()
                    if (style.font_size > 0) {
                        applyFontSize(fontSize)
                        // Every entry equal to the stored size selects its index, so if the list
                        // held the same size twice the later index would end up selected.
                        var i = 0
                        for (size in fontSizeAdapter.fontSizes) {
                            if (style.font_size == size) {
                                fontSizeAdapter.setSelectedPosition(i)
                            }
                            i++
                        }
                    }
                    // Draws the intent style in the preview before init; binding is already
                    // available because onCreate assigns it first.
                    applyWidgetStyle(style)
                    // Subscribed without handlers. The loaded note reaches the note field through
                    // loadNote, which init may already have read by then.
                    loadNoteObservable(style.note_id).subscribe()
                }
            }
            // Same handling as a style change, without restoring the font size; setupThemeLists
            // later replaces this style with the slot default because the action is not a style
            // change.
            if (it.action == "action_widget_no_notes_create_new_notes") {
                // 无创建笔记
                val extra = it.getSerializableExtra("widget_style_bean")
                widgetStyle = if (extra is NewWidgetStyleBean) extra else null
                widgetStyle?.let { style ->
                    widgetId = style.widget_id
                    widgetPosition = style.select_widget_position
                    applyWidgetStyle(style)
                    loadNoteObservable(style.note_id).subscribe()
                }
            }
        }
    }

    /**
     * Wires every input to its handler and then widens the select button; called once from
     * onCreate after init.
     */
    fun bindListeners() {
        // One Rect is shared by all touch events and refilled on each one by getHitRect.
        val rect = Rect()
        // Touches anywhere in the seek bar's container are forwarded to the bar itself via
        // dispatchCornerTouch.
        binding.seekBarLayout.setOnTouchListener { view, event ->
            onSeekBarLayoutTouch(rect, view, event)
        }

        binding.widgetSelectBtn.setOnClickListener { view ->
            onSelectButtonClick(view)
        }
        // Every progress change, from the user or from code, recomputes the preview transparency.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setBackgroundAlpha(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Picking in the first theme list clears the second list's selection, and picking in the
        // second clears the first, so only one theme is ever marked.
        themesAdapter1.setClickListener(object : WidgetThemesAdapter1.OnThemeClickListener {
            override fun onClick(position: Int) = onThemeClicked(this@WidgetCustomizeActivity, position)
        })
        themesAdapter2.setClickListener(object : WidgetThemesAdapter2.OnThemeClickListener {
            override fun onClick(position: Int) = onAdapterItemSelected(position)
        })
        // A size pick updates the adapter, the preview text and the checklist rows together.
        fontSizeAdapter.setOnItemClickListener { position, fontSize ->
            onFontSizeSelected(
                position,
                fontSize
            )
        }

        // 手动调整顶部视图宽度
        adjustTopViewWidth()
    }

    /**
     * 保存小组件配置
     */
    fun saveWidgetConfig(thisActivity: WidgetCustomizeActivity, view: View) {
        // Does nothing while no style is selected. Otherwise it copies the current choices into
        // the bean before asking for a widget.
        widgetStyle?.let {
            // The seek bar value, 0 to 100, is stored as the style alpha; readIntentExtras later
            // restores it from the same field.
            it.alpha = thisActivity.binding.seekBar?.progress ?: 0
            it.select_widget_position = widgetPosition
            // The float size is truncated to an Int, so 14.0 is stored as 14.
            it.font_size = fontSize.toInt()

            // A note id of 0 leaves any note_id already in the style unchanged.
            note?.id?.let {
                if (it != 0L) {
                    widgetStyle?.note_id = it
                }
            }
            widgetStyle?.widget_id = widgetId
            Log.i("---", "========widgetId=====11===" + widgetId)


            // The update or pin step reads widgetStyle and widgetId, so the copies above must
            // happen first.
            requestPinForProviders()
        }
    }

    /**
     * Finds the installed provider for the current slot and pins or updates it. The slot is
     * 1-based against the name array: slot 3 maps to index 2, the WidgetNoteProvider3x3_01 entry.
     */
    fun requestPinForProviders() {
        val installedProviders: List<AppWidgetProviderInfo> =
            AppWidgetManager.getInstance(this).installedProviders
        val providerNames = arrayOf(
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new01",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_new02",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_01",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_02",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_03",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_04",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_05",
            "com.galtetix.notelist.ui.widget.WidgetNoteProvider3x3_06"
        )
        val position = widgetPosition
        for (info in installedProviders) {
            val providerName = info.provider.toString()
            // Matching is a substring test on the component's string form, so every installed
            // provider whose name contains the slot's name is handled.
            if (!TextUtils.isEmpty(providerName) && providerName.contains(providerNames[position - 1])) {
                // A clone of the component name is passed on, so the provider info keeps its own
                // instance.
                pinOrUpdateWidget(info.provider.clone())
            }
        }
    }

    /**
     * 已有小组件时保存样式并刷新，否则请求添加新的小组件
     */
    fun pinOrUpdateWidget(componentName: ComponentName) {
        // A positive widget id means the widget already exists: the style is saved in the
        // background and the widget is redrawn. Otherwise a new widget is requested from the
        // launcher.
        if (widgetId > 0) {
            QLog.d(LOG_TAG, "upWidget widgetId : " + widgetId)
            if (intent.action == "action_widget_style_change") {
                QLog.d(LOG_TAG, "upWidget \u5c0f\u7ec4\u4ef6\u4fee\u6539")
            } else {
                QLog.d(LOG_TAG, "upWidget \u5c0f\u7ec4\u4ef6\u521b\u5efa")
            }
            // The database insert runs inside the emitter; onWidgetStyleSaved runs only after it
            // has emitted true.
            RxUtils.fromEmitterIo { emitter: ObservableEmitter<Boolean> -> saveWidgetStyle(emitter) }
                .subscribe { saved -> onWidgetStyleSaved(saved) }
        } else {
            QLog.d(LOG_TAG, "upWidget create")
            // Pin requests exist only from Android O on; on older versions this branch does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val bundle = Bundle()
                // The chosen style is kept in the shared settings config before the pin request,
                // because the request carries only an empty bundle and no callback.
                SettingsHelper.INSTANCE.config.widgetStyle = widgetStyle
                AppWidgetManager.getInstance(this).requestPinAppWidget(componentName, bundle, null)
            }
        }
    }

    /**
     * Writes the current style through the widget style DAO, then signals success with a single
     * true.
     */
    private fun saveWidgetStyle(emitter: ObservableEmitter<Boolean>) {
        AppDatabase.getInstance().widgetStyleDao().insert(widgetStyle)
        emitter.onNext(true)
    }

    private fun onWidgetStyleSaved(saved: Boolean) {
        // The saved flag is not checked; the widget is redrawn with the current style and every
        // activity on the stack is closed.
        NoteWidgetHelper.updateWidget(this, widgetStyle)
        ActivityStack.getInstance().finishAll()
    }

    /**
     * Wraps loadNote so the blocking database read happens inside the emitter that
     * RxUtils.fromEmitterIo sets up.
     */
    fun loadNoteObservable(id: Long): Observable<Note> {
        return RxUtils.fromEmitterIo { e: ObservableEmitter<Note> ->
            loadNote(
                id,
                e
            )
        }
    }

    /**
     * Reads the note blocking, hands it to the note field on the UI thread, then emits it if found
     * or only completes if not.
     */
    private fun loadNote(noteId: Long, emitter: ObservableEmitter<Note>) {
        val tempNote = NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId)
        // The field is also assigned when the read returns null, which clears a note set from
        // EXTRA_NOTE_ID.
        runOnUiThread { note = tempNote }
        tempNote?.let {
            emitter.onNext(it)
            return
        }
        emitter.onComplete()
    }

    /**
     * Maps the 0 to 100 seek value to both alpha scales. Drawables take an Int from 0 to 255 and
     * views take a float from 0 to 1. For 40, the drawable alpha is 40 × 255 / 100 = 102 in
     * integer math, and the view alpha is 0.4.
     */
    fun setBackgroundAlpha(alpha: Int) {
        // Multiplying before dividing keeps precision: 40 / 100 first would give 0.
        val actualAlpha = alpha * MAX_ALPHA / 100
        val backgroundAlpha = alpha / 100.0f

        // 设置seek bar描述
        val stringBuilder = StringBuilder()
        stringBuilder.append(alpha)
        stringBuilder.append("%")
        val progressTxt = stringBuilder.toString()

        // 更新内容
        if (binding.widgetPreviewShadowImg != null && binding.widgetPreviewShadowImg.background != null) {
            binding.widgetPreviewShadowImg.background.alpha = actualAlpha
        }

        if (binding.widgetTitleLayout != null && binding.widgetTitleLayout.background != null) {
            binding.widgetTitleLayout.background.alpha = actualAlpha
        }
        if (binding.widgetBottomBgView != null) {
            binding.widgetBottomBgView.alpha = backgroundAlpha
        }
        if (binding.widgetBottomBgImg != null) {
            binding.widgetBottomBgImg.alpha = backgroundAlpha
        }
        if (binding.widgetRightDownImg != null) {
            binding.widgetRightDownImg.alpha = backgroundAlpha
        }

        if (binding.seekBarTv != null) {
            binding.seekBarTv.text = progressTxt
        }
    }

    /**
     * 设置各项Margin
     */
    fun applyLayoutMargins(
        topMargin: Int, leftMargin: Int, rightMargin: Int,
        paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int,
        contentPaddingLeft: Int, contentPaddingTop: Int, contentPaddingRight: Int, contentPaddingBottom: Int
    ) {
        // Every value is in dp and converted with ScreenUtils.dpToPx. The first three set the
        // title's RelativeLayout margins in place, the next four pad the date view and the last
        // four pad the content area, in left, top, right, bottom order.
        val titleLayoutParams =
            binding.widgetTitleLayout.layoutParams as RelativeLayout.LayoutParams
        // The title params are mutated in place rather than replaced, so their existing layout
        // rules are kept.
        titleLayoutParams.topMargin = ScreenUtils.dpToPx(topMargin)
        titleLayoutParams.leftMargin = ScreenUtils.dpToPx(leftMargin)
        titleLayoutParams.rightMargin = ScreenUtils.dpToPx(rightMargin)
        binding.widgetNoteDate.setPadding(
            ScreenUtils.dpToPx(paddingLeft),
            ScreenUtils.dpToPx(paddingTop),
            ScreenUtils.dpToPx(paddingRight),
            ScreenUtils.dpToPx(paddingBottom)
        )
        binding.widgetNoteContentLayout.setPadding(
            ScreenUtils.dpToPx(contentPaddingLeft),
            ScreenUtils.dpToPx(contentPaddingTop),
            ScreenUtils.dpToPx(contentPaddingRight),
            ScreenUtils.dpToPx(contentPaddingBottom)
        )
    }

    /**
     * 手动调整顶部视图宽度
     */
    fun adjustTopViewWidth() {
        // The select button is forced to fill its parent's width.
        binding.widgetSelectBtn.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Changes only the content text size; the checklist rows get their size separately through the
     * adapter.
     */
    fun applyFontSize(size: Float) {
        QLog.d(LOG_TAG, "setFontSize : " + size)
        binding.widgetNoteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Repaints the whole preview from one style bean. It resets colors and icons to the black
     * defaults, overrides them where the bean has a non-empty value, picks margins by bottom
     * background name, sets the background layers and then positions the content and date views.
     * An empty string in any field means use the default.
     */
    fun applyWidgetStyle(newWidgetStyleBean: NewWidgetStyleBean) {
        // Resetting first keeps colors from a previously previewed style from leaking into this
        // one.
        val black = R.color.black
        binding.widgetAllTv.setTextColor(ResourcesCompat.getColor(resources, black, null))
        binding.widgetNoteTitle.setTextColor(ResourcesCompat.getColor(resources, black, null))
        binding.widgetNoteContent.setTextColor(ResourcesCompat.getColor(resources, black, null))
        binding.widgetNoteDate.setTextColor(ResourcesCompat.getColor(resources, black, null))
        binding.widgetNoteLockedTitle.setTextColor(ResourcesCompat.getColor(resources, black, null))
        binding.widgetNoteLockedDate.setTextColor(ResourcesCompat.getColor(resources, black, null))
        binding.widgetNoteLockedImg.setImageResource(R.drawable.ic_lock_blue2)
        binding.widgetAddImg.setImageResource(R.drawable.ic_widget_add_black)
        binding.themeImg.setImageResource(R.drawable.ic_widget_theme_black)
        // A top color switches the add and theme icons to their white versions. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        if (newWidgetStyleBean.font_top_color.length > 0) {
            binding.widgetAllTv.setTextColor(Color.parseColor(newWidgetStyleBean.font_top_color))
            binding.widgetAddImg.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_widget_add_white, null)
            )
            binding.themeImg.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_widget_theme_white, null)
            )
        }
        // A content color turns the title white, uses the bean color for text and date, and makes
        // the checklist checkable. Without one, the checklist is not checkable.
        if (newWidgetStyleBean.font_content_color.length > 0) {
            // Posted, so it runs after the current message; by then a checklist adapter built
            // later in init exists.
            binding.widgetNoteContent.post { enableCheckListDeferred() }
            binding.widgetNoteTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            binding.widgetNoteContent.setTextColor(Color.parseColor(newWidgetStyleBean.font_content_color))
            binding.widgetNoteDate.setTextColor(Color.parseColor(newWidgetStyleBean.font_content_color))
            binding.widgetNoteLockedTitle.setTextColor(Color.parseColor(newWidgetStyleBean.font_content_color))
            binding.widgetNoteLockedDate.setTextColor(Color.parseColor(newWidgetStyleBean.font_content_color))
            binding.widgetNoteLockedImg.setImageResource(R.drawable.ic_lock_white2)
        } else {
            checkListAdapter?.isCheckable = false
        }
        if (newWidgetStyleBean.title_bg.length > 0) {
            NoteWidgetHelper.setBackground(binding.widgetTitleLayout, this, newWidgetStyleBean.title_bg)
        } else {
            binding.widgetTitleLayout.setBackgroundResource(0)
        }
        // Per background margins and paddings. For "ic_widget_bg_theme_13" the title gets top 20,
        // left 22 and right 5 dp. The date gets padding 22, 0, 0, 15 and the content gets 22, 0,
        // 10, 8. Any name not listed sets all eleven values to 0.
        when (newWidgetStyleBean.bottom_bg) {
            "ic_widget_special_new01" -> applyLayoutMargins(42, 25, 20, 25, 0, 20, 8, 25, 0, 0, 8)
            "ic_widget_special_new02" -> applyLayoutMargins(35, 22, 22, 25, 0, 0, 8, 22, 0, 22, 8)
            "ic_widget_bg_theme_13" -> applyLayoutMargins(20, 22, 5, 22, 0, 0, 15, 22, 0, 10, 8)
            "ic_widget_bg_theme_16" -> applyLayoutMargins(8, 5, 25, 5, 0, 0, 24, 5, 0, 22, 8)
            "ic_widget_bg_theme_17" -> applyLayoutMargins(48, 10, 10, 8, 0, 0, 15, 10, 0, 10, 8)
            "ic_widget_bg_theme_18" -> applyLayoutMargins(30, 30, 15, 20, 0, 0, 30, 20, 0, 12, 8)
            "ic_widget_bg_theme_19" -> applyLayoutMargins(10, 25, 15, 25, 0, 0, 20, 25, 0, 12, 8)
            "ic_widget_bg_theme_20" -> applyLayoutMargins(30, 15, 15, 20, 0, 0, 20, 20, 0, 12, 8)
            "ic_widget_bg_theme_25" -> applyLayoutMargins(15, 15, 15, 15, 0, 0, 40, 15, 0, 12, 8)
            "ic_widget_bg_theme_26" -> applyLayoutMargins(30, 10, 10, 10, 0, 0, 20, 10, 0, 12, 8)
            "ic_widget_bg_theme_27" -> applyLayoutMargins(30, 10, 10, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_29" -> applyLayoutMargins(20, 10, 0, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_30" -> applyLayoutMargins(30, 10, 10, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_31",
            "ic_widget_bg_theme_32",
            "ic_widget_bg_theme_33",
            "ic_widget_bg_theme_34",
            "ic_widget_bg_theme_35" -> applyLayoutMargins(30, 10, 10, 14, 0, 0, 20, 14, 0, 14, 8)
            "ic_widget_bg_theme_36" -> applyLayoutMargins(40, 10, 10, 20, -10, 0, 10, 20, 0, 14, 8)
            "ic_widget_bg_theme_39" -> applyLayoutMargins(45, 0, 10, 0, -10, 0, 10, 0, 0, 0, 8)
            else -> applyLayoutMargins(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        }
        // The old tiled bitmap is cleared in both branches; without a bottom background the view
        // falls back to plain white.
        if (newWidgetStyleBean.bottom_bg.length > 0) {
            binding.widgetBottomBgView.setImageBitmap(null)
            NoteWidgetHelper.setBackground(binding.widgetBottomBgView, this, newWidgetStyleBean.bottom_bg)
        } else {
            binding.widgetBottomBgView.setImageBitmap(null)
            binding.widgetBottomBgView.setBackgroundResource(R.color.white)
        }
        // The tile image is decoded now, but tiling is posted until the view has a width. A
        // drawable that is not a BitmapDrawable becomes null and is skipped.
        if (newWidgetStyleBean.bottom_bg_splicing_image.length > 0) {
            val drawable = AssetDrawables.getDrawableByName(this, newWidgetStyleBean.bottom_bg_splicing_image)
            val bottomDrawable = drawable as? BitmapDrawable
            binding.widgetBottomBgView.post { setBottomBitmap(bottomDrawable, this) }
        } else {
            binding.widgetBottomBgView.setImageBitmap(null)
        }
        if (newWidgetStyleBean.center_bg.length > 0) {
            NoteWidgetHelper.setBackground(binding.widgetBottomBgImg, this, newWidgetStyleBean.center_bg)
        } else {
            binding.widgetBottomBgImg.setBackgroundResource(0)
        }
        if (newWidgetStyleBean.center_bg_splicing_image.length > 0) {
            val drawable = AssetDrawables.getDrawableByName(this, newWidgetStyleBean.center_bg_splicing_image)
            val centerDrawable = drawable as? BitmapDrawable
            binding.widgetBottomBgImg.post { postCenterBitmapOrNothing(centerDrawable) }
        } else {
            binding.widgetBottomBgImg.setImageBitmap(null)
        }
        if (newWidgetStyleBean.center_bg.length > 0) {
            NoteWidgetHelper.setBackground(binding.widgetBottomBgImg, this, newWidgetStyleBean.center_bg)
        } else {
            binding.widgetBottomBgImg.setBackgroundResource(0)
        }
        if (newWidgetStyleBean.center_bg_splicing_image.length > 0) {
            val drawable = AssetDrawables.getDrawableByName(this, newWidgetStyleBean.center_bg_splicing_image)
            val centerDrawable = drawable as? BitmapDrawable
            binding.widgetBottomBgImg.post { setCenterBitmap(centerDrawable, this) }
        } else {
            binding.widgetBottomBgImg.setImageBitmap(null)
        }
        val language = Locale.getDefault().language
        // With no center background at all, the content gets 12 dp side margins and the date a 12
        // dp left and 10 dp bottom margin. With a center background these become 18 and 13 dp.
        if (newWidgetStyleBean.center_bg.length <= 0
            && newWidgetStyleBean.center_bg_splicing_image.length <= 0
        ) {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            params.setMargins(ScreenUtils.dpToPx(12), 0, ScreenUtils.dpToPx(12), 0)
            params.addRule(RelativeLayout.ABOVE, R.id.widget_note_date)
            binding.widgetNoteContentLayout.layoutParams = params
            // For fa, ar and ur locales the date view keeps its existing layout params instead of
            // being pinned bottom-left.
            if ("fa" != Locale.getDefault().language
                && "ar" != Locale.getDefault().language
                && "ur" != Locale.getDefault().language
            ) {
                val dateParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                dateParams.setMargins(ScreenUtils.dpToPx(12), 0, 0, ScreenUtils.dpToPx(10))
                dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                binding.widgetNoteDate.layoutParams = dateParams
            }
            // The bottom-corner image and the top center image are set only in this no-center
            // branch; the other branch leaves both as they were.
            if (newWidgetStyleBean.bottom_corner_bg.length > 0) {
                NoteWidgetHelper.setBackground(
                    binding.widgetRightDownImg,
                    this,
                    newWidgetStyleBean.bottom_corner_bg
                )
            } else {
                binding.widgetRightDownImg.setBackgroundResource(0)
            }
            // Every location value other than 1 shows the fixed top decoration image; 1 removes
            // it.
            if (newWidgetStyleBean.bottom_corner_bg_location != 1) {
                binding.widgetCenterTopImg.setBackgroundResource(R.drawable.ic_widget_nest_rv_theme_02_top)
            } else {
                binding.widgetCenterTopImg.setBackgroundResource(0)
            }
        } else {
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            params.setMargins(ScreenUtils.dpToPx(18), 0, ScreenUtils.dpToPx(18), 0)
            params.addRule(RelativeLayout.ABOVE, R.id.widget_note_date)
            binding.widgetNoteContentLayout.layoutParams = params
            if ("fa" != Locale.getDefault().language
                && "ar" != Locale.getDefault().language
                && "ur" != Locale.getDefault().language
            ) {
                val dateParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                dateParams.setMargins(ScreenUtils.dpToPx(18), 0, 0, ScreenUtils.dpToPx(13))
                dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                binding.widgetNoteDate.layoutParams = dateParams
            }
        }
    }

    /**
     * Handles a pick in the first theme list. For slots 1, 2, 5 and 6 position 2 selects
     * extraWidgetStyles()[2] for saving and draws extraActivityStyles()[2]. Slots 3 and 4 use the
     * alt lists and slots 7 and 8 the alt2 lists, each pair by the same index.
     */
    fun onThemeItemSelected(position: Int) {
        // 设置items内部UI
        themesAdapter1.setSelectedPosition(position)
        // -1 clears any selection in the second list.
        themesAdapter2.setSelectedPosition(-1)

        // A slot outside 1 to 8 leaves the style null, which makes the save button do nothing.
        widgetStyle = null
        when (widgetPosition) {
            1, 2, 5, 6 -> {
                widgetStyle = WidgetStyleDefaults.extraWidgetStyles()[position]
                applyWidgetStyle(WidgetStyleDefaults.extraActivityStyles()[position])
            }
            3, 4 -> {
                widgetStyle = WidgetStyleDefaults.altWidgetStyles()[position]
                applyWidgetStyle(WidgetStyleDefaults.altActivityStyles()[position])
            }
            7, 8 -> {
                widgetStyle = WidgetStyleDefaults.alt2WidgetStyles()[position]
                applyWidgetStyle(WidgetStyleDefaults.alt2ActivityStyles()[position])
            }
        }
    }

    /**
     * Keeps the field, the preview text and the checklist rows at the same size; the field is what
     * saveWidgetConfig stores.
     */
    private fun onFontSizeSelected(position: Int, size: Float) {
        fontSizeAdapter.setSelectedPosition(position)
        fontSize = size
        applyFontSize(size)
        checkListAdapter?.fontSize = size
    }


    /**
     * Handles a pick in the second theme list. It chooses the stored and the preview bean at the
     * same index from the group lists of the current slot, using the same slot groups as
     * onThemeItemSelected.
     */
    fun onStyleItemSelected(position: Int) {
        themesAdapter1.setSelectedPosition(-1)
        themesAdapter2.setSelectedPosition(position)

        // As in onThemeItemSelected, an unknown slot leaves no style to save.
        widgetStyle = null
        when (widgetPosition) {
            1, 2, 5, 6 -> {
                widgetStyle = WidgetStyleDefaults.group1WidgetStyles()[position]
                applyWidgetStyle(WidgetStyleDefaults.defaultStyles()[position])
            }
            3, 4 -> {
                widgetStyle = WidgetStyleDefaults.group2WidgetStyles()[position]
                applyWidgetStyle(WidgetStyleDefaults.group2ActivityStyles()[position])
            }
            7, 8 -> {
                widgetStyle = WidgetStyleDefaults.group3WidgetStyles()[position]
                applyWidgetStyle(WidgetStyleDefaults.group3ActivityStyles()[position])
            }
        }
    }

    /**
     * Returns a country-specific default for the exact codes "br", "id" and "us"; a null, empty or
     * other code falls back to defaultStyles.
     */
    fun getDefaultStyle(position: Int): NewWidgetStyleBean {
        val countryCode: String? = DeviceInfo.getCountryCode(this)

        if (!TextUtils.isEmpty(countryCode)) {
            if (countryCode == "br") {
                return WidgetStyleDefaults.brStyles()[position]
            }

            if (countryCode == "id") {
                return WidgetStyleDefaults.idStyles()[position]
            }

            if (countryCode == "us") {
                return WidgetStyleDefaults.usStyles()[position]
            }
        }
        return WidgetStyleDefaults.defaultStyles()[position]
    }

    /**
     * style is the bean stored on save, and previewStyle is the one drawn in the preview.
     */
    fun scrollToStyle(
        recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>,
        position: Int, style: NewWidgetStyleBean?, previewStyle: NewWidgetStyleBean
    ) {
        // Only the two theme adapter types track a selection; any other adapter is just scrolled.
        if (adapter is WidgetThemesAdapter1) {
            adapter.setSelectedPosition(position)
        } else if (adapter is WidgetThemesAdapter2) {
            adapter.setSelectedPosition(position)

        }
        // Scrolls so the preselected theme is in view; position must be a valid index in that
        // list.
        recyclerView.scrollToPosition(position)
        // The stored style and the drawn style can differ, since they come from separate lists.
        widgetStyle = style
        applyWidgetStyle(previewStyle)
    }

    /**
     * 按小组件类型选中默认样式
     */
    fun restoreSelectedTheme() {
        // Preselects a default theme for the slot. Slot 3 and slot 5 use the first list (slot 5 at
        // index 5 in the extra lists); the other slots use the second list at the index shown. Any
        // other slot selects nothing.
        when (widgetPosition) {
            1 -> scrollToStyle(
                binding.recyclerView2, themesAdapter2, 0,
                WidgetStyleDefaults.group1WidgetStyles()[0], WidgetStyleDefaults.defaultStyles()[0]
            )
            2 -> scrollToStyle(
                binding.recyclerView2, themesAdapter2, 1,
                WidgetStyleDefaults.group1WidgetStyles()[1], WidgetStyleDefaults.defaultStyles()[1]
            )
            3 -> scrollToStyle(
                binding.recyclerView1, themesAdapter1, 0,
                WidgetStyleDefaults.altWidgetStyles()[0], WidgetStyleDefaults.altActivityStyles()[0]
            )
            4 -> scrollToStyle(
                binding.recyclerView2, themesAdapter2, 2,
                WidgetStyleDefaults.group2WidgetStyles()[2], WidgetStyleDefaults.group2ActivityStyles()[2]
            )
            5 -> scrollToStyle(
                binding.recyclerView1, themesAdapter1, 5,
                WidgetStyleDefaults.extraWidgetStyles()[5], WidgetStyleDefaults.extraActivityStyles()[5]
            )
            6 -> scrollToStyle(
                binding.recyclerView2, themesAdapter2, 10,
                WidgetStyleDefaults.group1WidgetStyles()[10], WidgetStyleDefaults.defaultStyles()[10]
            )
            7 -> scrollToStyle(
                binding.recyclerView2, themesAdapter2, 0,
                WidgetStyleDefaults.group3WidgetStyles()[0], WidgetStyleDefaults.group3ActivityStyles()[0]
            )
            8 -> scrollToStyle(
                binding.recyclerView2, themesAdapter2, 2,
                WidgetStyleDefaults.group3WidgetStyles()[2], WidgetStyleDefaults.group3ActivityStyles()[2]
            )
        }
    }

    /**
     * Kept separate from the listener so the second list's click path has a private entry point.
     */
    private fun onAdapterItemSelected(position: Int) {
        onStyleItemSelected(position)
    }

    private fun onSelectButtonClick(view: View) {
        saveWidgetConfig(this, view)
    }

    /**
     * The shared rect is passed along so no Rect is allocated per touch event.
     */
    private fun onSeekBarLayoutTouch(rect: Rect, view: View, event: MotionEvent): Boolean {
        return dispatchCornerTouch(this, rect, view, event)
    }

    /**
     * Runs inside a posted block, when the center view has been measured.
     */
    private fun postCenterBitmapOrNothing(drawable: BitmapDrawable?) {
        setCenterBitmap(drawable, this)
    }

    /**
     * Loads both theme lists for the slot's group and binds all three adapters. Unless this is a
     * style change, it clears widgetStyle and applies the slot default; a style passed for editing
     * therefore survives, while any other style from the intent is replaced.
     */
    fun setupThemeLists() {
        binding.customizeTv1.setText(R.string.theme1)
        when (widgetPosition) {
            1, 2, 5, 6 -> {
                themesAdapter1.setThemes(WidgetStyleDefaults.adapterThemes1())
                themesAdapter2.setThemes(WidgetStyleDefaults.defaultStyles())
            }
            3, 4 -> {
                themesAdapter1.setThemes(WidgetStyleDefaults.group2AdapterThemes1())
                themesAdapter2.setThemes(WidgetStyleDefaults.group2AdapterThemes2())
            }
            7, 8 -> {
                themesAdapter1.setThemes(WidgetStyleDefaults.group3AdapterThemes1())
                themesAdapter2.setThemes(WidgetStyleDefaults.group3AdapterThemes2())
            }
        }
        bindAdapters()

        // A null intent counts as a new widget and gets the default theme.
        if (intent == null || intent.action != "action_widget_style_change") {
            widgetStyle = null
            restoreSelectedTheme()
        }
    }

    /**
     * Posted from applyWidgetStyle so the checklist is made checkable after the current layout
     * work.
     */
    private fun enableCheckListDeferred() {
        enableCheckList(this)
    }

    /**
     * 把触摸事件转发到seek bar，纵坐标固定在其中线
     */
    fun dispatchCornerTouch(
        activity: WidgetCustomizeActivity,
        seekRect: Rect,
        v: View,
        event: MotionEvent
    ): Boolean {
        // Fills the shared rect with the container's bounds in its parent's coordinates.
        binding.seekBarLayout?.getHitRect(seekRect)
        if (binding.seekBar != null) {
            // The y coordinate of every forwarded event is fixed to the vertical middle of that
            // rect; only x follows the finger, so a touch above or below the bar still drags it.
            val centerY = seekRect.top + seekRect.height() / 2
            // Copies time, action, x and meta state from the original event and swaps in only the
            // fixed y.
            val forwarded = MotionEvent.obtain(
                event.downTime,
                event.eventTime,
                event.action,
                event.x,
                centerY.toFloat(),
                event.metaState
            )
            // The seek bar's own return value tells the container whether the event was consumed.
            return binding.seekBar.onTouchEvent(forwarded)
        }
        return false
    }

    /**
     * Does nothing when no checklist adapter was built.
     */
    fun enableCheckList(activity: WidgetCustomizeActivity) {
        activity.checkListAdapter?.run {
            isCheckable = true
        }
    }


    /**
     * Attaches the theme and font-size adapters to their recycler views after the theme lists are
     * filled.
     */
    fun bindAdapters() {
        binding.recyclerView1.adapter = themesAdapter1
        binding.recyclerView2.adapter = themesAdapter2
        binding.recyclerView4.adapter = fontSizeAdapter
    }

    private fun startEntranceAnimation() {
        playEntranceAnimation(this)
    }

    fun playEntranceAnimation(
        activity: WidgetCustomizeActivity
    ) {
        // Loaded with the base context; the listener below only makes the bottom panel visible.
        val slideInAnimation =
            AnimationUtils.loadAnimation(
                baseContext,
                R.anim.anim_gallery_in
            )
        slideInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The panel's alpha becomes full exactly when the slide starts, so it is not seen
                // at rest before the motion begins.
                bindingOf(this@WidgetCustomizeActivity).bottomLayout.alpha = 1.0f
            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.bottomLayout.startAnimation(slideInAnimation)
    }

    /**
     * Empty state holder, used only as the vm variable of the layout.
     */
    class States : StateHolder()

    companion object {
        const val LOG_TAG = "WidgetCustomizeActivityTAG"
        /**
         * Upper bound of a drawable alpha, used to scale the 0 to 100 seek value.
         */
        const val MAX_ALPHA: Int = 255

        /**
         * Static entry used by the first list's click listener; it just forwards to
         * onThemeItemSelected.
         */
        fun onThemeClicked(
            activity: WidgetCustomizeActivity,
            i: Int
        ) {
            activity.onThemeItemSelected(i)
        }

        /**
         * Gives code inside anonymous listeners direct access to the activity's binding.
         */
        fun bindingOf(activity: WidgetCustomizeActivity): ActivityWidgetCustomizeBinding {
            return activity.binding
        }
    }
}
