/*
 * Runs a pattern-password panel in one of three modes: showing the stored pattern in settings,
 * creating a new one by drawing it twice, or unlocking against the stored pattern. The constructor
 * reads the full-screen attribute, inflates one of three layouts, keeps it hidden, caches the
 * child views and wires their listeners. A caller then picks a mode with showSetting or
 * showUnlockView, which make it visible. If neither is called, the flags stay in create mode. Both
 * inner listeners share firstTimePatternDrawn, patternDrawn and the mode flags with the confirm
 * and switch handlers, and every outcome goes out through setPatternPwdListener.
 */
package com.galtetix.notelist.ui.view.setpw

import app.lock.helper.FingerprintVerifyListener
import app.lock.helper.PasswordLockHelper
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.view.lock.LockPatternView
import com.galtetix.notelist.ui.view.lock.PatternPoint
import com.galtetix.notelist.util.ScreenUtils
import java.util.Locale

/**
 * 设置/解锁 Pattern 图案密码面板
 */
class SetPatternPwdLayout : LinearLayoutCompat {

    private val TAG: String = SetPatternPwdLayout::class.java.simpleName


    private lateinit var rootView: View
    private lateinit var appContext: Context

    private lateinit var titleText: TextView
    private lateinit var titleText2: TextView
    private lateinit var hintText: TextView
    private lateinit var patternView: LockPatternView
    private lateinit var patternViewSecond: LockPatternView
    private lateinit var errorText: TextView
    private lateinit var confirmButton: TextView
    private lateinit var changeToPinText: TextView
    private lateinit var fingerprintImage: ImageView
    private lateinit var logoImage: ImageView

    //是否显示为解锁页面
    private var isUnlockMode: Boolean = false

    //是否显示为设置图案密码页面
    private var isSettingPattern: Boolean = false

    //是否成功绘制第一次图案密码
    private var patternDrawn: Boolean = false

    //最初设置图案密码视图时记录绘制好的图案密码
    var firstTimePatternDrawn: List<Int>? = null

    /**
     * Read once at construction, so a theme change after that does not reach the confirm-button
     * styling.
     */
    private val darkMode: Boolean = App.getInstance().isDarkTheme()

    //解锁成功后是否仍需上报回调
    private var awaitingConfirm = false

    /**
     * Comes from the patternFullScreen styleable attribute (default false); it picks the layout
     * and the unlock logo and title.
     */
    private var isFullScreen: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The attributes must be read before inflateLayout, because isFullScreen decides which layout
     * gets inflated.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        appContext = context
        awaitingConfirm = true

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SetPatternPwdLayout)
        isFullScreen = typedArray.getBoolean(
            R.styleable.SetPatternPwdLayout_patternFullScreen,
            false
        )
        typedArray.recycle()

        inflateLayout()
    }

    /**
     * 加载视图
     */
    fun inflateLayout() {
        if (isFullScreen) {
            rootView = inflate(context, R.layout.dialog_set_pattern_pwd_fullscreen, this)
        } else {
            // The brand is lowercased with the default locale, so "Sony" or "SONY" both match and
            // get their own layout.
            rootView = if (Build.BRAND.lowercase(Locale.getDefault()).contains("sony")) {
                inflate(context, R.layout.dialog_set_pattern_pwd_sony, this)
            } else {
                inflate(context, R.layout.dialog_set_pattern_pwd, this)
            }
        }

        // Stays hidden until showSetting or showUnlockView makes it visible.
        rootView.visibility = GONE

        // findViews must run before bindListeners, since the listeners touch lateinit fields that
        // findViews assigns.
        findViews(rootView)

        bindListeners(rootView)
    }

    /**
     * Only non-null views are stored, and entries remain until clearViewCache is called, even
     * across re-inflation.
     */
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    /**
     * 找到 view id 对应的 view
     * @return 返回 view
     */
    fun findCachedView(viewId: Int): View? {
        // A missing id is looked up again on every call, because a null result is never put in the
        // cache.
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view == null) {
                return null
            }
            viewCache[viewId] = view
        }
        return view
    }

    /**
     * 清除当前已缓存的 View 对象
     */
    fun clearViewCache() {
        viewCache.clear()
    }



    /**
     * 查找并保存子控件
     */
    fun findViews(view: View) {
        logoImage = view.findViewById(R.id.pattern_pwd_set_img)
        fingerprintImage = view.findViewById(R.id.pattern_pwd_fingerprint_img)
        titleText = view.findViewById(R.id.pattern_pwd_title_tv)
        titleText2 = view.findViewById(R.id.pattern_pwd_title_tv2)
        hintText = view.findViewById(R.id.pattern_pwd_hint_tv)
        patternView = view.findViewById(R.id.pattern_pwd_view)
        patternViewSecond = view.findViewById(R.id.pattern_pwd_view2)
        confirmButton = view.findViewById(R.id.pattern_pwd_confirm)
        errorText = view.findViewById(R.id.pattern_pwd_error_tv)
        changeToPinText = view.findViewById(R.id.change_to_pin_pwd_tv)
    }

    /**
     * 绑定控件监听器
     */
    fun bindListeners(view: View) {

        // Each tap binds fingerprint verification again; on success it reports onPasswordVerified
        // whatever the current mode.
        fingerprintImage.setOnClickListener {
            PasswordLockHelper.bindFingerprintView(
                appContext,
                fingerprintImage,
                object : FingerprintVerifyListener {
                    override fun onVerified() {
                        setPatternPwdListener?.onPasswordVerified()
                    }
                })
        }

        patternView.setStatusListener(PatternViewListener())

        patternViewSecond.setStatusListener(PatternViewSecondListener())

        // In unlock mode it reports success; in settings mode it reports the last drawn pattern
        // with finished=true; otherwise it moves between the two create steps.
        confirmButton.setOnClickListener { view ->
            if (isUnlockMode) {
                setPatternPwdListener?.onPasswordVerified()
                return@setOnClickListener
            }
            if (isSettingPattern) {
                // firstTimePatternDrawn is null here unless a pattern was drawn on the first view
                // while in settings mode.
                setPatternPwdListener?.onPatternEntered(firstTimePatternDrawn, true)
            } else {
                //刚刚绘制了一次图案密码
                if (patternDrawn) {
                    patternDrawn = false
                    changeToPinText.visibility = INVISIBLE
                    titleText.visibility = GONE
                    titleText2.visibility = VISIBLE
                    patternView.visibility = GONE
                    patternViewSecond.visibility = VISIBLE
                    PasswordLockHelper.styleConfirmButton(
                        appContext,
                        darkMode,
                        confirmButton,
                        false
                    )
                    return@setOnClickListener
                }
                //在第二次输入图案密码状态
                if (!patternDrawn) {
                    // Reached once patternDrawn is false again, on the confirm step. For example,
                    // a first draw of [0,1,2,5] is reported with finished=false, and an empty or
                    // null list reports nothing.
                    firstTimePatternDrawn?.let { first ->
                        if (first.isNotEmpty()) {
                            setPatternPwdListener?.onPatternEntered(firstTimePatternDrawn, false)
                        }
                    }
                }
            }
        }

        // In unlock mode this text reads "forget password"; otherwise it clears the first view and
        // asks to switch to PIN.
        changeToPinText.setOnClickListener { view ->
            if (isUnlockMode) {
                setPatternPwdListener?.onForgetPassword()
                return@setOnClickListener
            }
            patternView.clearPattern()
            setPatternPwdListener?.onChangeToPin()
        }
    }

    /**
     * 显示设置图案密码页面
     */
    fun showSetting(): SetPatternPwdLayout {
        rootView.visibility = VISIBLE
        // Both mode flags are set here, so a panel earlier shown for unlock returns to settings
        // behaviour.
        isSettingPattern = true
        isUnlockMode = false

        fingerprintImage.visibility = GONE

        hintText.visibility = INVISIBLE
        changeToPinText.visibility = INVISIBLE

        errorText.visibility = INVISIBLE

        patternView.visibility = VISIBLE
        patternViewSecond.visibility = GONE
        patternView.clearPattern()
        patternViewSecond.clearPattern()

        titleText.setText(R.string.your_pattern)

        confirmButton.setText(R.string.got_it)
        PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, true)

        // The stored pattern is kept as a JSON int array. Gson turns it into point indices, which
        // go on the first view.
        val patternJsonStr = SettingsHelper.INSTANCE.getConfig().getPatternPassword()
        val pattern: List<Int>? =
            Gson().fromJson(patternJsonStr, object : TypeToken<List<Int>>() {}.type)
        patternView.setPattern(pattern, false)
        return this
    }

    /**
     * 显示解锁密码页面
     */
    fun showUnlockView(context: Context): SetPatternPwdLayout {
        // The passed context replaces the constructor's one for fingerprint binding and button
        // styling from here on.
        this.appContext = context

        rootView.visibility = VISIBLE

        titleText.setText(R.string.unlock_your_note)

        // The windowed layout uses the note-unlock image with the note title, while full screen
        // uses the lock logo and its own title.
        if (!isFullScreen) {
            logoImage.background =
                ResourcesCompat.getDrawable(resources, R.drawable.unlock_note_img, null)
        } else {
            logoImage.background = ResourcesCompat.getDrawable(resources, R.drawable.logo_lock, null)
            titleText.setText(R.string.unlock_easynotes_img)
        }
        hintText.visibility = INVISIBLE

        patternView.visibility = VISIBLE
        patternViewSecond.visibility = GONE
        patternView.clearPattern()
        patternViewSecond.clearPattern()

        // With the button hidden, unlock can only finish from pattern detection or fingerprint.
        confirmButton.visibility = GONE

        // isSettingPattern is not cleared here, but every handler checks isUnlockMode first, so
        // unlock behaviour wins.
        isUnlockMode = true
        changeToPinText.setText(R.string.forget_password)

        PasswordLockHelper.bindFingerprintView(
            appContext,
            fingerprintImage,
            object : FingerprintVerifyListener {
                override fun onVerified() {
                    setPatternPwdListener?.onPasswordVerified()
                }
            })

        return this
    }

    /**
     * Every report goes through a safe call, so with no listener set the events are dropped.
     */
    var setPatternPwdListener: PatternSetPwdListener? = null

    interface PatternSetPwdListener {
        /**
         * 点击 确定 按钮提交图案密码的上报回调
         * finished 为 true 时处于设置图案密码页面
         */
        fun onPatternEntered(pointIndexList: List<Int>?, finished: Boolean)

        /**
         * 非解锁状态下点击切换按钮并清除图案后的上报回调
         */
        fun onChangeToPin()

        /**
         * 解锁密码正确后的上报回调
         */
        fun onPasswordVerified()

        /**
         * 点击 忘记密码 的上报回调
         */
        fun onForgetPassword()
    }

    /**
     * Handles the first pattern view, which is used for unlocking, for settings and for the first
     * draw when creating.
     */
    inner class PatternViewListener : LockPatternView.StatusListener {
        override fun onPatternStart() {
            errorText.visibility = INVISIBLE
            PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, false)
        }

        override fun onPointAdded(drawPoint: PatternPoint) {
            ScreenUtils.vibrate(context, 50)
        }

        override fun onPatternDetected(pointIndexList: List<Int>) {
            val pointDrawNum: Int = pointIndexList.size
            // Fewer than four points is rejected. For example, a 3-point draw shows the four-dots
            // message, flashes as an error and is cleared 500 ms later.
            if (pointDrawNum < 4) {
                errorText.visibility = VISIBLE
                errorText.setText(R.string.please_draw_four_dots)
                PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, false)

                patternView.showErrorPattern(pointIndexList)
                postDelayed({ patternView.clearPattern() }, 500)
                return
            }

            // Recorded in every mode once the length check passes; the second view compares
            // against it and the confirm button reports it.
            firstTimePatternDrawn = pointIndexList

            if (isUnlockMode) {
                // The stored JSON is parsed on each detection; if it yields null, the draw is
                // neither accepted nor flagged as an error.
                val patternJsonStr = SettingsHelper.INSTANCE.getConfig().getPatternPassword()
                val pattern: List<Int>? =
                    Gson().fromJson(patternJsonStr, object : TypeToken<List<Int>>() {}.type)
                if (pattern != null) {
                    // The stored list is copied into an ArrayList before it is compared with the
                    // drawn indices.
                    if (PasswordLockHelper.isPatternEqual(pointIndexList, ArrayList(pattern))) {
                        PasswordLockHelper.styleConfirmButton(
                            appContext,
                            darkMode,
                            confirmButton,
                            true
                        )
                        if (awaitingConfirm) {
                            awaitingConfirm = false
                            setPatternPwdListener?.onPasswordVerified()
                        }
                    } else {
                        errorText.visibility = VISIBLE
                        errorText.setText(R.string.match_failed)
                        patternView.showErrorPattern(pointIndexList)
                        postDelayed({ patternView.clearPattern() }, 500)
                    }
                }
            } else {
                // In create mode any pattern of four or more points enables the confirm button and
                // arms the switch to the second view.
                PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, true)
                patternDrawn = true
            }
        }
    }

    /**
     * Handles the second view, which is shown only on the confirm step of creating a pattern.
     */
    inner class PatternViewSecondListener : LockPatternView.StatusListener {
        override fun onPatternStart() {
            errorText.visibility = INVISIBLE
            PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, false)
        }

        override fun onPointAdded(drawPoint: PatternPoint) {
            ScreenUtils.vibrate(context, 50)
        }

        override fun onPatternDetected(pointIndexList: List<Int>) {
            val pointDrawNum: Int = pointIndexList.size
            // A too-short confirm draw shows the mismatch message rather than the four-dots one.
            if (pointDrawNum < 4) {
                errorText.visibility = VISIBLE
                errorText.setText(R.string.match_failed)

                PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, false)

                patternViewSecond.showErrorPattern(pointIndexList)
                postDelayed({ patternViewSecond.clearPattern() }, 500)
                return
            }
            // The non-null assertion relies on this view becoming visible only after the first
            // listener has stored a valid pattern. A match just styles the button, and the report
            // happens when it is pressed.
            if (PasswordLockHelper.isPatternEqual(firstTimePatternDrawn!!, pointIndexList)) {
                PasswordLockHelper.styleConfirmButton(appContext, darkMode, confirmButton, true)
                return
            }
            // On a mismatch the button keeps the unstyled state from onPatternStart, and the draw
            // is cleared after 500 ms so the user can retry.
            errorText.visibility = VISIBLE
            errorText.setText(R.string.match_failed)
            patternViewSecond.showErrorPattern(pointIndexList)
            postDelayed({ patternViewSecond.clearPattern() }, 500)
        }
    }

}
