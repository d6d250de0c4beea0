/*
 * Shows a PIN-or-fingerprint check as a LinearLayout and reports success to a PinVerifyListener.
 * Inflation from XML builds the content hidden. setVerifyMode then sets the title for the chosen
 * mode, shows the view and starts fingerprint binding. Each keyboard press goes through
 * handleInputSafely, handleInput and setPassword. Those collect digits and compare a full
 * four-digit entry with the code stored in SettingsHelper. Both fingerprint and PIN success call
 * onVerified with the current mode, and the forget-password text calls onForgetPwd.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lock.helper.FingerprintVerifyListener
import app.lock.helper.PasswordLockHelper
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper

class VerifyPinPwdLayout : LinearLayout {

    private val tag = javaClass.simpleName
    private lateinit var rootView: View
    private lateinit var fingerprintImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var errorText: TextView
    private lateinit var forgetPwdText: TextView
    private lateinit var inputView: PasswordInputShowView
    private lateinit var keyboardView: KeyboardView
    /**
     * Starts as the layout's own context and is replaced by the one passed to setVerifyMode;
     * bindFingerprintCheck uses whichever is current.
     */
    private var viewContext: Context = context
    /**
     * Digits typed so far; cleared after a wrong four-digit entry.
     */
    private var password: String = ""
    /**
     * Passed back unchanged to the listener's onVerified.
     */
    private var mode: Int = DEFAULT_VALUE
    private var verifyListener: PinVerifyListener? = null

    /**
     * With this or the three-argument constructor, initView must be called before setVerifyMode,
     * because the lateinit views are otherwise unset.
     */
    constructor(context: Context) : super(context)

    // Only the XML-inflation constructor builds the content view
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun initView(context: Context) {
        rootView = View.inflate(context, R.layout.dialog_verify_pin_pwd, this)
        // Stays hidden until setVerifyMode is called.
        rootView.visibility = View.GONE
        bindViews(rootView)
        setListeners(rootView)
    }

    fun setVerifyMode(context: Context, mode: Int): VerifyPinPwdLayout {
        this.mode = mode
        // Any other value, including DEFAULT_VALUE, leaves the title as inflated.
        when (mode) {
            MODE_CHECK_PWD -> titleText.setText(R.string.check_your_code)
            MODE_REMOVE_NOTE_LOCK -> titleText.setText(R.string.remove_note_lock_pin)
            MODE_REMOVE_CATEGORY_LOCK -> titleText.setText(R.string.remove_category_lock_pin)
            MODE_REMOVE_APP_LOCK -> titleText.setText(R.string.remove_app_lock_pin)
            MODE_REMOVE_ALL_LOCK -> titleText.setText(R.string.all_locks_will_be_removed)
            MODE_ENABLE_APP_LOCK -> titleText.setText(R.string.lock_add)
        }

        viewContext = context
        rootView.visibility = View.VISIBLE
        // The listener is read when the callback fires, so one set after this call still receives
        // the result.
        PasswordLockHelper.bindFingerprintView(context, fingerprintImage, object : FingerprintVerifyListener {
            override fun onVerified() {
                verifyListener?.onVerified(mode)
            }
        })
        return this
    }

    fun setVerifyListener(listener: PinVerifyListener): VerifyPinPwdLayout {
        verifyListener = listener
        return this
    }

    fun bindViews(view: View) {
        fingerprintImage = view.findViewById(R.id.change_pin_pwd_fingerprint_img)
        titleText = view.findViewById(R.id.change_pwd_title_tv)
        errorText = view.findViewById(R.id.change_pin_pwd_error_tv)
        forgetPwdText = view.findViewById(R.id.change_pin_pwd_forget_pwd_tv)
        inputView = view.findViewById(R.id.change_pin_pwd_input_view)
        keyboardView = view.findViewById(R.id.change_pin_pwd_keyboard)
    }

    fun setListeners(view: View) {
        fingerprintImage.setOnClickListener(this::fingerprintClicked)
        keyboardView.setInputListener(object : KeyboardView.OnInputListener {
            override fun onInput(input: String?) {
                handleInputSafely(this@VerifyPinPwdLayout, input)
            }
        })
        forgetPwdText.setOnClickListener(this::forgetClick)
    }

    fun forgetClick(view: View) {
        onForgetClick(view)
    }

    fun onForgetClick(view: View) {
        verifyListener?.onForgetPwd()
    }

    fun fingerprintClicked(view: View) {
        bindFingerprintCheck(view)
    }

    /**
     * Rebinding on a tap restarts the fingerprint check with the stored context and current mode.
     */
    fun bindFingerprintCheck(view: View) {
        PasswordLockHelper.bindFingerprintView(viewContext, fingerprintImage, object : FingerprintVerifyListener {
            override fun onVerified() {
                verifyListener?.onVerified(mode)
            }
        })
    }

    fun handleInputSafely(view: VerifyPinPwdLayout, input: String?) {
        try {
            handleInput(view, input)
        } catch (th: Throwable) {
            // handleInput is declared to throw Throwable; wrapping it in an unchecked exception
            // lets the keyboard callback call it without a checked signature.
            throw RuntimeException(th)
        }
    }

    @Throws(Throwable::class)
    fun handleInput(view: VerifyPinPwdLayout, input: String?) {
        // Each key press clears a previous error display before the new input is applied.
        view.errorText.visibility = View.INVISIBLE
        view.inputView.setLineState(false)
        view.setPassword(input)
    }

    @Throws(Throwable::class)
    private fun setPassword(input: String?) {
        password = PasswordLockHelper.appendPassword(inputView, input, password)
        // With stored code "1234", typing 1, 2, 3, 4 calls onVerified. A mismatch waits 500 ms so
        // the fourth digit shows, then resets the field, marks the line as error, shows the error
        // text and empties password.
        if (password.length == 4) {
            if (TextUtils.equals(SettingsHelper.INSTANCE.getConfig().getPwdCode(), password)) {
                verifyListener?.onVerified(mode)
            } else {
                inputView.postDelayed({
                    inputView.resetInput()
                    inputView.setLineState(true)
                    errorText.visibility = View.VISIBLE
                    password = ""
                }, 500)
            }
        } else if (password.isNullOrEmpty()) {
            inputView.resetInput()
        }
    }

    /**
     * onVerified carries the active mode for both PIN and fingerprint success.
     */
    interface PinVerifyListener {
        fun onVerified(mode: Int)
        fun onForgetPwd()
    }

    companion object {
        // 定义模式常量
        const val DEFAULT_VALUE: Int = -1
        /**
         * Private, so code outside this class cannot refer to this mode by name.
         */
        private const val MODE_CHECK_PWD: Int = 9
        const val MODE_REMOVE_NOTE_LOCK: Int = 21
        const val MODE_REMOVE_CATEGORY_LOCK: Int = 22
        const val MODE_REMOVE_APP_LOCK: Int = 23
        const val MODE_REMOVE_ALL_LOCK: Int = 24
        const val MODE_ENABLE_APP_LOCK: Int = 25
    }
}
