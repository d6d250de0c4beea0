/*
 * Shows a security-question panel that either records a question and answer while a numeric
 * password or pattern lock is being set, or checks a typed answer against the stored one. The host
 * picks the job with the chained setters, then calls show() for setup or setQuestionMode() for
 * checking. Both of those need inflateLayout to have run, and only the two-argument constructor
 * runs it itself. Typing restyles the confirm button and hides the error line. A confirm click
 * goes to handleConfirmClick, which picks one flow from the mode flags, writes to or reads the
 * shared SettingConfig, and reports through QuestionLayoutListener.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner

import com.google.gson.Gson
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingConfig
import com.galtetix.notelist.ui.page.helper.SettingsHelper

import app.log.AppContext
import app.lock.helper.PasswordLockHelper
import app.note.util.KeyboardUtil

/**
 * Mode flags and answer data live in private fields that the companion's helper functions read
 * through the layout reference passed to them.
 */
class QuestionLayout : LinearLayout {
    /**
     * Filled lazily by findViewCached and emptied only by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val TAG = QuestionLayout::class.java.simpleName

    /**
     * Read once at construction and passed to every confirm-button restyle.
     */
    private val darkMode = App.getInstance().isDarkTheme()
    private val hostContext: Context
    /**
     * The save flows write pwdCode or patternPassword plus the question fields into this object,
     * and the verify flows read pwdQuestionContent from it.
     */
    private val settingConfig: SettingConfig

    /**
     * Serialized with Gson into patternPassword by the pattern save flow.
     */
    private var patternList: List<Int>? = null

    /**
     * Updated only by the spinner listener, so it stays 0 if no selection event arrives, and
     * question 0 is then saved.
     */
    private var selectedQuestionPosition = 0

    /**
     * Stored as pwdCode by the password save flow.
     */
    private var pwdString: String? = null
    private var patternMode = false
    private var passwordMode = false
    /**
     * This flag and verifyAndUnlock are only ever set to true by setQuestionMode and never
     * cleared.
     */
    private var verifyOnly = false
    private var verifyAndUnlock = false

    /**
     * onQuestionAnswered follows a password save, onQuestionBack follows a pattern save, and
     * onQuestionPassed follows a correct answer in either verify mode.
     */
    interface QuestionLayoutListener {
        fun onQuestionPassed()
        fun onQuestionAnswered()
        fun onQuestionBack()
    }

    var onQuestionLayoutListener: QuestionLayoutListener? = null

    fun setPattern(patternList: List<Int>?): QuestionLayout {
        this.patternList = patternList
        return this
    }

    fun setPatternMode(patternMode: Boolean): QuestionLayout {
        this.patternMode = patternMode
        return this
    }

    fun setPasswordMode(passwordMode: Boolean): QuestionLayout {
        this.passwordMode = passwordMode
        return this
    }

    lateinit var dialogView: View
    lateinit var questionNumTv: TextView
    lateinit var questionTitle: TextView
    lateinit var questionSpinner: AppCompatSpinner
    lateinit var questionSelectArrowImg: ImageView
    lateinit var questionSpinnerTitle: TextView
    lateinit var questionEdt: EditText
    lateinit var pwdQuestionErrorTv: TextView
    lateinit var confirmButton: TextView


    /**
     * Does not inflate, so callers must call inflateLayout before show or setQuestionMode, or the
     * lateinit view fields throw when accessed.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        hostContext = context
        settingConfig = SettingsHelper.INSTANCE.getConfig()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 通常自定义View的话，都会要写这个构造函数
        hostContext = context
        settingConfig = SettingsHelper.INSTANCE.getConfig()
        inflateLayout(context)
    }

    /**
     * Like the three-argument constructor, this leaves inflation to the caller.
     */
    constructor(context: Context) : super(context) {
        hostContext = context
        settingConfig = SettingsHelper.INSTANCE.getConfig()
    }

    /**
     * bindViews must run before bindListeners because the listeners use the lateinit view fields.
     * The panel stays hidden until show or setQuestionMode.
     */
    fun inflateLayout(context: Context?) {
        dialogView = inflate(context, R.layout.dialog_set_question, this)
        dialogView.visibility = GONE

        bindViews(dialogView)
        bindListeners(dialogView)
    }

    /**
     * Sets up verification: 0 selects verifyOnly and 1 selects verifyAndUnlock. Any other value
     * sets neither, so a confirm click then does nothing unless a setup flag is on. The question
     * picker is hidden and the stored question is shown as plain text instead.
     */
    fun setQuestionMode(mode: Int): QuestionLayout {
        if (mode == MODE_VERIFY_ONLY) {
            verifyOnly = true
        }
        if (mode == MODE_VERIFY_AND_UNLOCK) {
            verifyAndUnlock = true
        }
        dialogView.visibility = VISIBLE
        with(questionEdt) {
            requestFocus()
            KeyboardUtil.showKeyboardIfHidden(this)
        }
        questionTitle.setText(R.string.security_questions_unlock)
        questionNumTv.visibility = GONE
        questionSpinner.visibility = INVISIBLE
        questionSelectArrowImg.visibility = GONE
        val questionList: Array<String> = App.getInstance().getResources().getStringArray(R.array.question_list)
        // pwdQuestionPosition must be a valid index into question_list; for example, a stored 2
        // shows the third entry.
        questionSpinnerTitle.text = questionList[settingConfig.pwdQuestionPosition]
        return this
    }

    /**
     * Sets up the question and answer for a new lock. The "3/3" step counter is hidden only in
     * pattern mode.
     */
    fun show(): QuestionLayout {
        dialogView.visibility = VISIBLE
        with(questionEdt) {
            requestFocus()
            KeyboardUtil.showKeyboardIfHidden(this)
        }
        if (patternMode) {
            questionNumTv.visibility = GONE
        }
        questionTitle.setText(R.string.security_questions)
        return this
    }

    fun bindListeners(root: View) {
        // Keeps the chosen question index for the save flows.
        questionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedQuestionPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        questionEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text, even a single space, restyles the button as enabled.
                val enableConfirm = !TextUtils.isEmpty(s)
                PasswordLockHelper.styleConfirmButton(
                        hostContext,
                        darkMode,
                        confirmButton ?: throw IllegalStateException("questionConfirm not initialized"),
                        enableConfirm
                )

                // 在文本变化时隐藏错误提示
                val errorView = pwdQuestionErrorTv ?: throw IllegalStateException("pwdQuestionErrorTv not initialized")
                // Typing again clears the wrong-answer message left by a failed check.
                if (errorView.visibility == VISIBLE) {
                    errorView.visibility = INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The root view is passed so the handler can hide the keyboard from the dialog view.
        confirmButton.setOnClickListener(ConfirmClickListener(root, this))
        // Starts styled as disabled because the answer field is empty at this point.
        PasswordLockHelper.styleConfirmButton(hostContext, darkMode, confirmButton, false)
    }

    private fun bindViews(root: View) {
        questionNumTv = root.findViewById(R.id.question_num_tv)
        // Fixed step label; show() hides it in pattern mode and setQuestionMode always hides it.
        questionNumTv.text = "3/3"
        questionTitle = root.findViewById(R.id.question_title_tv)
        questionTitle.setText(R.string.security_questions)

        questionSpinner = root.findViewById(R.id.question_spinner)


        val arrowView = root.findViewById<View>(R.id.question_select_arrow_img)

        // Under the dark theme the arrow is tinted white.
        if (com.galtetix.notelist.ui.page.helper.SettingsHelper.ThemeSettings.isDarkTheme() && arrowView is ImageView) {
            arrowView.setImageTintList(
                android.content.res.ColorStateList.valueOf(
                    android.graphics.Color.parseColor("#ffffff")
                )
            )
        }
        questionSelectArrowImg = arrowView as ImageView


        questionSpinnerTitle = root.findViewById(R.id.question_spinner_title)
        questionEdt = root.findViewById(R.id.question_edt)
        pwdQuestionErrorTv = root.findViewById(R.id.pwd_question_error_tv)
        confirmButton = root.findViewById(R.id.question_confirm)
    }

    /**
     * A miss searches the view hierarchy, and only views actually found are cached, so an id with
     * no matching view is searched again on every call.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A nested class without an inner reference; it keeps the root view and layout so the
     * companion handler can reach the instance's private state.
     */
    class ConfirmClickListener(val view: View, val layout: QuestionLayout) : View.OnClickListener {
        override fun onClick(v: View?) {
            handleConfirmClick(view, layout, v)
        }
    }

    fun setPwdString(pwd: String): QuestionLayout {
        this.pwdString = pwd
        return this
    }

    companion object {
        const val MODE_VERIFY_ONLY: Int = 0
        const val MODE_VERIFY_AND_UNLOCK: Int = 1

        // 公共错误处理
        private fun showErrorAndFocus(errorView: TextView?, editText: EditText?) {
            // Reopens the keyboard, which handleConfirmClick hid, so the user can retype right
            // away.
            errorView?.visibility = VISIBLE
            editText?.let { KeyboardUtil.showKeyboardIfHidden(it) }
        }

        // 读取输入内容，输入框或文本为空时返回空字符串
        private fun getInputText(editText: EditText?): String {
            return if (editText != null && editText.text != null) editText.text.toString() else ""
        }

        // 密码模式保存逻辑
        private fun savePasswordAnswer(layout: QuestionLayout) {
            // Calls PasswordLockHelper.clearPassword before writing the new password, question
            // index and answer.
            PasswordLockHelper.clearPassword()
            layout.settingConfig.pwdCode = layout.pwdString
            layout.settingConfig.pwdQuestionPosition = layout.selectedQuestionPosition
            // The answer is stored verbatim without trimming, so later checks must match it
            // character for character.
            layout.settingConfig.pwdQuestionContent = getInputText(layout.questionEdt)
            layout.onQuestionLayoutListener?.onQuestionAnswered()
            showSuccessToast(
                "lock_first_set_OK",
                "vip_id_pwd", layout.pwdString
            )
        }

        // 图案模式保存逻辑
        private fun savePatternAnswer(layout: QuestionLayout) {
            PasswordLockHelper.clearPassword()
            // For example, a list of 0, 1, 2 is stored as the string [0,1,2].
            layout.settingConfig.patternPassword = Gson().toJson(layout.patternList)

            layout.settingConfig.pwdQuestionPosition = layout.selectedQuestionPosition
            layout.settingConfig.pwdQuestionContent = getInputText(layout.questionEdt)
            // The pattern flow reports onQuestionBack rather than onQuestionAnswered.
            layout.onQuestionLayoutListener?.onQuestionBack()
            showSuccessToast(
                "lock_first_set_pattern_show3",
                "lock_first_set_pattern_ok"
            )
        }

        // 验证并解锁逻辑
        private fun verifyAndUnlock(layout: QuestionLayout) {
            // An exact, case-sensitive compare: if "Rex" is stored, typing "rex" shows the error
            // line and typing "Rex" passes.
            if (TextUtils.equals(layout.settingConfig.pwdQuestionContent, getInputText(layout.questionEdt))) {
                layout.onQuestionLayoutListener?.onQuestionPassed()
            } else {
                showErrorAndFocus(layout.pwdQuestionErrorTv, layout.questionEdt)
            }
        }

        // 仅验证逻辑
        private fun verifyAnswerOnly(layout: QuestionLayout) {
            // The same comparison as the unlock variant; the two modes differ only in which flag
            // routes here.
            if (TextUtils.equals(layout.settingConfig.pwdQuestionContent, getInputText(layout.questionEdt))) {
                layout.onQuestionLayoutListener?.onQuestionPassed()
            } else {
                showErrorAndFocus(layout.pwdQuestionErrorTv, layout.questionEdt)
            }
        }

        private fun showSuccessToast(vararg events: String?) {
            events.forEach {
            }
            // Uses the application context, not the layout's context.
            Toast.makeText(AppContext.getAppContext(), com.galtetix.notelist.R.string.set_p_word_success, Toast.LENGTH_SHORT).show()
        }

        /**
         * Hides the keyboard first. Branch order makes passwordMode win over patternMode, and
         * either setup flag win over the verify flags. If no flag is set, only the keyboard is
         * hidden.
         */
        fun handleConfirmClick(view: View, layout: QuestionLayout, v: View?) {
            KeyboardUtil.hideKeyboard(view)

            when {
                layout.passwordMode -> savePasswordAnswer(layout)
                layout.patternMode -> savePatternAnswer(layout)
                layout.verifyOnly -> verifyAnswerOnly(layout)
                layout.verifyAndUnlock -> verifyAndUnlock(layout)
            }
        }

    }
}
