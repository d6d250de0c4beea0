/*
 * A LinearLayout that lets the user set a four-digit PIN in steps, or checks a typed PIN against
 * the stored code. The constructor reads the pinFullScreen attribute and inflates one of two
 * layouts, hidden. It then binds the views and click handlers, and a caller shows it with
 * showUnlockView or showPasscodeSetResult. Each keystroke goes through handleKeyInput and
 * setPassword, which rebuild inputPassword and pass it to processPassword while setting or to
 * verifyPassword while unlocking. The shared flags firstStep, showingResult and isUnlockMode
 * decide what the confirm button and each key do, and outcomes are reported through
 * OnPinSetPwdLayoutListener.
 */
package com.galtetix.notelist.ui.view.setpw

import app.note.util.KeyboardUtil
import app.note.util.ParagraphUtil
import app.lock.helper.FingerprintVerifyListener
import app.lock.helper.PasswordLockHelper
import anim.ViewAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.widget.animation.Techniques
import app.settings3.AppConstants

/**
 * Every lateinit view field is assigned in bindViews during construction, so none of them can be
 * read before the constructor returns.
 */
class SetPinPwdLayout : LinearLayout {
    lateinit var view: View;
    lateinit var fingerprintImg: ImageView;
    lateinit var setImg: ImageView;
    lateinit var titleTv: TextView
    lateinit var titleTv2: TextView
    lateinit var numTv: TextView;
    lateinit var hintTv: TextView;
    lateinit var pinInputView: PasswordInputShowView
    lateinit var errorTv: TextView
    lateinit var forgetTv: TextView
    lateinit var confirmTv: TextView
    lateinit var changeToPatternTv: TextView
    lateinit var keyboard: KeyboardView
    val logTag = SetPinPwdLayout::class.java.simpleName;
    /**
     * Only showUnlockView sets this; while it is false, keystrokes feed the set flow.
     */
    var isUnlockMode = false;
    /**
     * Read once at construction, so the confirm button styling keeps the theme that was active
     * then.
     */
    val darkMode = App.getInstance().isDarkTheme()
    /**
     * Read once; both verifyPassword and showPasscodeSetResult take pwdCode from this object.
     */
    var settingConfig = SettingsHelper.INSTANCE.getConfig();
    /**
     * Filled lazily by findCachedViewById.
     */
    private var viewCache = mutableMapOf<Int, View>()
    var onPinSetPwdLayoutListener: OnPinSetPwdLayoutListener? = null;
    /**
     * Digits typed so far in the current step, rebuilt by PasswordLockHelper.appendPassword on
     * each key.
     */
    private var inputPassword: String = "";
    /**
     * In the first step this follows every keystroke, so it holds whatever was on screen when
     * confirm was tapped; the second step compares against it.
     */
    private var firstPassword: String = "";
    /**
     * Kept apart from getContext because showUnlockView can replace it, and the PasswordLockHelper
     * calls use this one.
     */
    private var context: Context = getContext();
    /**
     * Limits the title swap animation to the first move into the second step.
     */
    private var firstTime = true
    /**
     * True while the first entry is typed; the confirm button clears it.
     */
    private var firstStep = true
    /**
     * Set by showPasscodeSetResult so that confirm reports finished as true.
     */
    private var showingResult = false
    private var fullScreen = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0);
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SetPinPwdLayout)

        // Must be read before inflateView, which picks the layout from it.
        fullScreen = array.getBoolean(R.styleable.SetPinPwdLayout_pinFullScreen, false)
        array.recycle()

        inflateView(context);
    }

    private fun setPassword(password: String?) {
        // The helper takes the old string and the key, returns the new string and also updates
        // pinInputView.
        inputPassword =
            PasswordLockHelper.appendPassword(pinInputView, password, inputPassword)
        if (!isUnlockMode) {
            processPassword(inputPassword)
        } else {
            verifyPassword(inputPassword)
        }
    }

    private fun resetPasswordInput() {
        pinInputView.resetInput()
        pinInputView.setLineState(true)
        errorTv.visibility = View.VISIBLE
        inputPassword = ""
    }

    private fun handleKeyInput(input: String?) {
        pinInputView.setLineState(false)
        errorTv.visibility = View.INVISIBLE
        setPassword(input)
    }

    private fun processPassword(password: String) {
        // Example: typing 1, 2, 3, 4 in the first step leaves firstPassword as "1234" and styles
        // confirm with true on the fourth digit.
        if (firstStep) {
            this.firstPassword = password
            if (password.length == 4) {
                PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, true)
            } else {
                // For a partial entry the style flag is true only when nothing is typed, and an
                // empty entry also resets the input view.
                val isEmpty = inputPassword.isEmpty()
                PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, isEmpty)
                clearInputIfEmpty(isEmpty)
            }
        } else {
            // Example: with firstPassword "1234", typing 1, 2, 3, 5 fails on the fourth digit, so
            // the button style stays as it was and the entry is cleared after a delay.
            if (password.length == 4) {
                if (TextUtils.equals(firstPassword, inputPassword)) {
                    PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, true)
                } else {
                   clearInputDelayed()
                }
            } else {
                val isEmpty = inputPassword.isEmpty()
                PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, isEmpty)
                clearInputIfEmpty(isEmpty)
            }
        }
    }

    private fun clearInputIfEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            pinInputView.resetInput()
        }
    }

    /**
     * Resets the input view and inputPassword, and shows the error line.
     */
    private fun clearInputDelayed() {
        // The 500 ms wait keeps the fourth digit visible before the reset.
        pinInputView.postDelayed({
            resetPasswordInput()
        }, 500)
    }

    private fun inflateView(context: Context) {
        // Both layouts need every id that bindViews looks up, since each lookup is stored in a
        // non-null field.
        view = if (fullScreen) {
            inflate(context, R.layout.dialog_set_pin_pwd_fullscreen, this)
        } else {
            inflate(context, R.layout.dialog_set_pin_pwd, this)
        };
        // Stays hidden until showUnlockView or showPasscodeSetResult makes it visible.
        view.visibility = View.GONE;
        bindViews(view)
        bindListeners(view)
    }

    private fun bindViews(view: View) {
        fingerprintImg = view.findViewById(R.id.pin_pwd_fingerprint_img)
        setImg = view.findViewById(R.id.pin_pwd_set_img)
        titleTv = view.findViewById(R.id.pin_pwd_title_tv)
        titleTv2 = view.findViewById(R.id.pin_pwd_title_tv2)
        numTv = view.findViewById(R.id.pin_pwd_num_tv)
        // Tints the step counter from the theme attribute only when AppConstants reports that app
        // variant.
        if (AppConstants.isBianqianApp()) {
            numTv.setTextColor(
                ParagraphUtil.resolveThemeColor(
                    numTv.context, R.attr.follow_theme
                )
            )
        }
        // The step counter reads 1/3 for the first entry and 2/3 for the repeat, and the result
        // screen hides it.
        numTv.setText("1/3")
        hintTv = view.findViewById(R.id.pin_pwd_hint_tv)
        pinInputView = view.findViewById(R.id.pin_pwd_input_view)
        pinInputView.resetInput()
        errorTv = view.findViewById(R.id.pin_pwd_error_tv)
        forgetTv = view.findViewById(R.id.pin_pwd_forget_tv)
        confirmTv = view.findViewById(R.id.pin_pwd_confirm)
        changeToPatternTv = view.findViewById(R.id.change_to_pattern_pwd_tv)
        keyboard = view.findViewById(R.id.pwd_keyboard)
    }

    private fun bindListeners(view: View) {
        // A tap hands the icon to PasswordLockHelper, and a successful check is reported as
        // onFingerprintRequested.
        fingerprintImg.setOnClickListener {
            PasswordLockHelper.bindFingerprintView(
                context,
                fingerprintImg,
                object : FingerprintVerifyListener {
                    override fun onVerified() {
                        onPinSetPwdLayoutListener?.onFingerprintRequested();
                    }

                })
        }

        keyboard.setInputListener(object : KeyboardView.OnInputListener {
            override fun onInput(input: String?) {
                // Any exception raised while handling a key is rethrown wrapped in a
                // RuntimeException.
                try {
                    handleKeyInput(input)
                } catch (e: Throwable) {
                    throw RuntimeException(e)
                }
            }
        })

        confirmTv.setOnClickListener {
            // Branches by state: the result screen reports finished as true, the first step moves
            // on to the repeat, and the second step reports finished as false once the entries
            // match.
            if (showingResult) {
                onPinSetPwdLayoutListener?.onPasswordEntered(firstPassword, true);
            } else if (firstStep) {
                firstStep = false
                // Clearing here starts the repeat entry empty, while firstPassword keeps the first
                // entry.
                inputPassword = ""
                pinInputView.resetInput()

                PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, false)
                if (firstTime) {
                    firstTime = false
                    animateTitleOut()
                }
                numTv.setText("2/3")
                changeToPatternTv.visibility = View.INVISIBLE
            } else {
                // Second step: hand the first password to the caller once the entries match
                if (TextUtils.equals(firstPassword, inputPassword)) {
                    // When the entries differ, a tap does nothing.
                    onPinSetPwdLayoutListener?.onPasswordEntered(firstPassword, false)
                }
            }
        }
        // Initial style, before any digit is typed.
        PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, false)

        forgetTv.setOnClickListener {
            onPinSetPwdLayoutListener?.onForgetPassword()
        }

        changeToPatternTv.setOnClickListener {
            onPinSetPwdLayoutListener?.onChangeToPattern();
        }
    }

    private fun verifyPassword(inputPassword: String) {
        // The check runs only at exactly four characters; shorter input waits for more keys.
        if (inputPassword.length == 4) {
            // Compares against pwdCode from the config read at construction.
            if (TextUtils.equals(settingConfig.pwdCode, inputPassword)) {
                onPinSetPwdLayoutListener?.onPasswordVerified(true)
                KeyboardUtil.hideKeyboard(view)
            } else {
                showError()
            }
        } else {
            val isEmpty = inputPassword.isEmpty()
            clearInputIfEmpty(isEmpty)
        }
    }

    /**
     * Shows the saved code: it resets the title, hides the keyboard and other controls, and fills
     * pinInputView with settingConfig.pwdCode one character at a time, leaving it empty when the
     * code is null.
     */
    fun showPasscodeSetResult() {
        view.visibility = View.VISIBLE
        showingResult = true
        titleTv.setText(R.string.your_passcode_is)
        titleTv.visibility = VISIBLE
        // Restores the position and opacity in case animateTitleOut moved or faded the title.
        titleTv.translationX = 0f
        titleTv.alpha = 1f
        titleTv2.visibility = GONE
        if (fullScreen) {
            setImg.background = ResourcesCompat.getDrawable(resources, R.drawable.pwd_set_img, null)
        }
        confirmTv.setText(R.string.got_it)
        confirmTv.visibility = VISIBLE
        // INVISIBLE keeps the keyboard's space in the layout.
        keyboard.visibility = INVISIBLE
        numTv.visibility = GONE
        hintTv.visibility = GONE
        errorTv.visibility = GONE
        forgetTv.visibility = GONE
        fingerprintImg.visibility = GONE
        changeToPatternTv.visibility = GONE
        pinInputView.resetInput()
        val code = settingConfig.pwdCode
        if (code != null) {
            for (c in code) {
                pinInputView.addDigit("" + c)
            }
        }
        PasswordLockHelper.styleConfirmButton(context, darkMode, confirmTv, true)
    }

    /**
     * Fades titleTv out over 500 ms, then shows titleTv2, animates it in and hides titleTv.
     */
    private fun animateTitleOut() {
        val animator =
            ViewAnimator.with(
                Techniques.FadeOutLeft
            ).duration(500)
                .withListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {
                        titleTv.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // Posting defers the swap until after the animator's end callback has
                        // returned.
                        titleTv.post {
                            titleTv2.visibility = View.VISIBLE
                            animateTitleIn()
                            titleTv.visibility = View.GONE
                        }
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                    }
                })
        animator.playOn(titleTv)
    }

    /**
     * Slides titleTv2 in over 500 ms; the listener's callbacks are empty.
     */
    private fun animateTitleIn() {
        val animator =
            ViewAnimator.with(
                Techniques.FadeInRight
            ).duration(500)
                .withListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animation: android.animation.Animator) {
                    }

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                    }
                })
        animator.playOn(titleTv2)
    }

    /**
     * Unlike clearInputDelayed, this resets at once and uses the input view's error reset.
     */
    private fun showError() {
        pinInputView.resetWithError()
        errorTv.visibility = View.VISIBLE
        inputPassword = ""
    }

    /**
     * Switches to unlock mode, hides the set-flow controls and binds the fingerprint check at once
     * rather than on a tap.
     */
    fun showUnlockView(context: Context) {
        // Replaces the stored context that later PasswordLockHelper calls use.
        this.context = context;
        view.visibility = View.VISIBLE;
        isUnlockMode = true
        titleTv.setText(R.string.unlock_your_note)
        // The image, and in full screen also the title, depend on the layout variant.
        if (!fullScreen) {
            setImg.background = ResourcesCompat.getDrawable(resources, R.drawable.unlock_note_img, null)
        } else {
            setImg.background = ResourcesCompat.getDrawable(resources, R.drawable.logo_lock,null);
            titleTv.setText(R.string.unlock_easynotes_pin)
        }
        forgetTv.visibility = View.VISIBLE
        confirmTv.visibility = View.GONE
        hintTv.visibility = View.GONE
        numTv.visibility = View.GONE
        changeToPatternTv.visibility = View.GONE
        PasswordLockHelper.bindFingerprintView(this.context, fingerprintImg, object : FingerprintVerifyListener {
            override fun onVerified() {
                onPinSetPwdLayoutListener?.onFingerprintRequested();
            }

        })
    }

    /**
     * Every call from this class goes through a nullable reference, so events are dropped while no
     * listener is set.
     */
    interface OnPinSetPwdLayoutListener {
        /**
         * Provide the initial password entered by the user.
         * @param password Previously entered password.
         */
        fun onPasswordEntered(password: String, finished: Boolean);
        /**
         * This class calls it only with true.
         */
        fun onPasswordVerified(isSuccessful: Boolean);
        /**
         * Raised after a successful fingerprint check, both from the icon tap and from
         * showUnlockView.
         */
        fun onFingerprintRequested();
        fun onForgetPassword();
        fun onChangeToPattern();
    }

    fun findCachedViewById(id: Int): View? {
        // Returns a cached view, or looks it up and caches it if found; a miss is not cached, so
        // it searches again on each call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    // Clears the cached views
    fun clearViewCache() {
        // After clearing, later lookups go through findViewById again.
        viewCache.clear()
    }

}
