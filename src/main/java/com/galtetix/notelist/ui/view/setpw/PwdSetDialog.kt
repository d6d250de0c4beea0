/*
 * Shows a password dialog anchored to the bottom of the screen, which lets the user set, unlock
 * with or verify a PIN or pattern password, depending on the integer mode passed in. showDialog
 * inflates the layout and builds the CustomDialog. It then calls bindViews, which picks the
 * visible sub-layout from mode and from pwdCode and patternPassword in SettingsHelper, and
 * setListeners, which wires each sub-layout's callbacks. Those callbacks move the user between the
 * PIN, pattern and security-question layouts and end by dismissing the dialog, some of them also
 * reporting to UnlockStateListener. syncFailed, set only in mode 4, decides whether the dialog is
 * shown at all.
 */
package com.galtetix.notelist.ui.view.setpw

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.note.util.FingerprintUtils
import app.note.util.KeyboardUtil
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.CustomDialog
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import org.apache.commons.lang3.StringUtils

/**
 * Holds the activity used for inflation and unlock views, the mode fixed at construction, and the
 * listener that receives unlock and reset results.
 */
class PwdSetDialog(
    private val activity: Activity,
    private val mode: Int,
    val unlockStateListener: UnlockStateListener
) {
    val TAG = PwdSetDialog::class.java.simpleName

    /**
     * Every lateinit view field is assigned in bindViews, so reading one before showDialog throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentView: View
    private lateinit var closeImage: CardView
    private lateinit var verifyPinPwdLayout: VerifyPinPwdLayout
    private lateinit var setPinPwdLayout: SetPinPwdLayout
    private lateinit var questionLayout: QuestionLayout
    private lateinit var verifyPatternPwdLayout: VerifyPatternPwdLayout
    private lateinit var setPatternPwdLayout: SetPatternPwdLayout


    /**
     * Built in showDialog; dismissDialog checks isInitialized so it can be called before
     * showDialog without throwing.
     */
    private lateinit var dialogView: CustomDialog

    //是否同步不成功
    var syncFailed = false

    /**
     * 密码是否已设置监听
     */
    interface UnlockStateListener {
        /**
         * Receives true after a successful unlock; through the PIN layout's onPasswordVerified it
         * can also receive false.
         */
        fun onUnlockResult(unlockFinished: Boolean)
        /**
         * Called after a verification result of 9 or after the security question is passed.
         */
        fun onPwdReset()
    }

    private fun bindViews(view: View) {
        closeImage = view.findViewById(R.id.dialog_set_pwd_close_img)
        setPinPwdLayout = view.findViewById(R.id.pinSetPwdLayout)
        setPatternPwdLayout = view.findViewById(R.id.setPatternPwdLayout)
        verifyPinPwdLayout = view.findViewById(R.id.changePinPwdLayout)
        verifyPatternPwdLayout = view.findViewById(R.id.verifyPatternPwdLayout)
        questionLayout = view.findViewById(R.id.questionLayout)

        // Only the mode values 1, 2, 4, 9 and 10 change anything here; any other mode leaves every
        // sub-layout as the XML inflated it.
        if (mode == 1) {
            // In mode 1, when both passwords are stored the PIN branch wins because it is tested
            // before the pattern one; with neither stored, the pattern setup layout is shown.
            if (TextUtils.isEmpty(SettingsHelper.INSTANCE.config.pwdCode) && TextUtils.isEmpty(SettingsHelper.INSTANCE.config.patternPassword)) {
                //首先，没有设置PIN数字密码
                setPatternPwdLayout.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.pwdCode)) {
                //有设置PIN数字密码
                setPinPwdLayout.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.patternPassword)) {
                setPatternPwdLayout.visibility = View.VISIBLE
            }
        } else if (mode == 2) {
            showVerifyLayout(2)
        } else if (mode == 4) {
            // If `StringUtils.isNotEmpty` holds for neither password, the dialog is not shown. The return
            // skips the layout choice below, and syncFailed stays true.
            if (!StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.pwdCode)
                && !StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.patternPassword)
            ) {
                Toast.makeText(App.instance, R.string.syncing_fail_toast, Toast.LENGTH_SHORT)
                    .show()
                syncFailed = true
                return
            }
            syncFailed = false
            // When both passwords exist, the pattern unlock view is preferred: non-empty pwdCode
            // and patternPassword both reach this first branch.
            if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.pwdCode)
                && StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.patternPassword)
            ) {
                setPatternPwdLayout.showUnlockView(activity)
            } else if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.pwdCode)) {
                setPinPwdLayout.showUnlockView(activity)
            } else if (StringUtils.isNotEmpty(SettingsHelper.INSTANCE.config.patternPassword)) {
                setPatternPwdLayout.showUnlockView(activity)
            }
        } else if (mode == 9) {
            showVerifyLayout(9)
        } else if (mode == 10) {
            showVerifyLayout(10)
        }
    }


    fun showDialog(): PwdSetDialog {
        // The root of dialog_set_pwd must be a ScrollView, or this cast throws ClassCastException.
        contentView = View.inflate(activity, R.layout.dialog_set_pwd, null) as ScrollView
        dialogView = CustomDialog.Builder(activity)
            .setCustomView(contentView)
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setCancelable2(false)
            .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
            .build()
        // bindViews must run before setListeners, which dereferences the views it assigns, and
        // before the syncFailed check below, because mode 4 sets that flag inside it.
        bindViews(contentView)
        setListeners()
        // the dialog stays hidden when syncing could not start
        if (!syncFailed) {
            dialogView.show2()
        }
        return this
    }

    private fun showVerifyLayout(verifyMode: Int) {
        // A stored pattern takes precedence over a PIN; if neither is stored, no verify layout is
        // configured by this method.
        if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.patternPassword)) {
            verifyPatternPwdLayout.setVerifyMode(activity, verifyMode).setVerifyListener(object : VerifyPatternPwdLayout.VerifyListener {
                override fun onForgetPwd() {
                    verifyPatternPwdLayout.visibility = View.GONE
                    // Pattern recovery opens the question in MODE_VERIFY_AND_UNLOCK. The PIN path below
                    // uses MODE_VERIFY_ONLY.
                    questionLayout.setQuestionMode(QuestionLayout.MODE_VERIFY_AND_UNLOCK)
                }

                override fun onVerified(result: Int) {
                    //修改密码
                    if (result == 9) {
                        // Result 9 ends the dialog as a password reset rather than an unlock, and
                        // skips the mode check.
                        dialogView.dismiss()
                        unlockStateListener.onPwdReset()
                        return
                    }
                    // in these modes a successful verification finishes the dialog
                    if (mode == 10 || mode == 21 || mode == 22
                        || mode == 23 || mode == 24 || mode == 25
                    ) {
                        dialogView.dismiss()
                        unlockStateListener.onUnlockResult(true)
                    } else {
                        // Otherwise the verified user moves straight to pattern setup, which
                        // replaces the verify layout.
                        verifyPatternPwdLayout.visibility = View.GONE
                        setPatternPwdLayout.visibility = View.VISIBLE
                    }
                }
            })
            return
        }
        if (!TextUtils.isEmpty(SettingsHelper.INSTANCE.config.pwdCode)) {
            verifyPinPwdLayout.setVerifyMode(activity, verifyMode).setVerifyListener(object : VerifyPinPwdLayout.PinVerifyListener {
                // PIN recovery opens the question in MODE_VERIFY_ONLY.
                override fun onForgetPwd() {
                    verifyPinPwdLayout.visibility = View.GONE
                    questionLayout.setQuestionMode(QuestionLayout.MODE_VERIFY_ONLY)
                }

                override fun onVerified(result: Int) {
                    //修改密码
                    if (result == 9) {
                        dialogView.dismiss()
                        unlockStateListener.onPwdReset()
                        return
                    }
                    // in these modes a successful verification finishes the dialog
                    if (mode == 10 || mode == 21 || mode == 22
                        || mode == 23 || mode == 24 || mode == 25
                    ) {
                        dialogView.dismiss()
                        unlockStateListener.onUnlockResult(true)
                    } else {
                        // The PIN verification path also leads to the pattern setup layout, not
                        // the PIN one.
                        verifyPinPwdLayout.visibility = View.GONE
                        setPatternPwdLayout.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun setListeners() {
        closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closing hides the soft keyboard first and reports nothing to
                // unlockStateListener.
                KeyboardUtil.hideKeyboard(closeImage)
                dialogView.dismiss()
            }
        })
        setPinPwdLayout.onPinSetPwdLayoutListener = object : SetPinPwdLayout.OnPinSetPwdLayoutListener {

            // Forwards the PIN check's result as given, so a failed check reports false; the
            // listener is told before the dialog is dismissed.
            override fun onPasswordVerified(result: Boolean) {
                //解锁回调结束
                unlockStateListener.onUnlockResult(result)
                dialogView.dismiss()
            }

            override fun onFingerprintRequested() {
                //指纹回调结束
                unlockStateListener.onUnlockResult(true)
                dialogView.dismiss()
            }

            override fun onForgetPassword() {
                setPinPwdLayout.visibility = View.GONE
                questionLayout.setQuestionMode(QuestionLayout.MODE_VERIFY_ONLY)
            }

            override fun onPasswordEntered(pwdString: String, finished: Boolean) {
                // Confirming the result screen closes the dialog without calling the unlock listener.
                if (finished) {
                    dialogView.dismiss()
                    return
                }
                setPinPwdLayout.visibility = View.GONE
                // The entered PIN string is handed to the question layout in password mode, so the
                // question step follows PIN entry.
                questionLayout.setPasswordMode(true).setPwdString(pwdString).show()
            }

            override fun onChangeToPattern() {
                setPinPwdLayout.visibility = View.GONE
                setPatternPwdLayout.visibility = View.VISIBLE
            }
        }
        setPatternPwdLayout.setPatternPwdListener = object : SetPatternPwdLayout.PatternSetPwdListener {
            override fun onPasswordVerified() {
                unlockStateListener.onUnlockResult(true)
                dialogView.dismiss()
            }

            override fun onForgetPassword() {
                // Unlike the PIN listener, this leaves the pattern layout visible while the
                // question layout is set to MODE_VERIFY_AND_UNLOCK.
                questionLayout.setQuestionMode(QuestionLayout.MODE_VERIFY_AND_UNLOCK)
            }

            override fun onChangeToPin() {
                setPatternPwdLayout.visibility = View.GONE
                setPinPwdLayout.visibility = View.VISIBLE
            }

            override fun onPatternEntered(patternList: List<Int>?, finished: Boolean) {
                // Confirming the result screen closes the dialog without calling the unlock listener.
                if (finished) {
                    dialogView.dismiss()
                    return
                }
                setPatternPwdLayout.visibility = View.GONE
                // The entered pattern list, which may be null, goes to the question layout in
                // pattern mode.
                questionLayout.setPatternMode(true).setPattern(patternList).show()
            }
        }
        questionLayout.onQuestionLayoutListener = object : QuestionLayout.QuestionLayoutListener {
            override fun onQuestionPassed() {
                // Here the dialog is dismissed before the listener is told, the reverse of the PIN
                // and pattern unlock callbacks.
                dialogView.dismiss()
                unlockStateListener.onPwdReset()
                // The fingerprint lock is turned on only when FingerprintUtils reports fingerprint
                // available; otherwise isFingerLock keeps its current value.
                if (FingerprintUtils.isFingerprintAvailable()) {
                    SettingsHelper.INSTANCE.config.isFingerLock = true
                }
            }

            override fun onQuestionAnswered() {
                questionLayout.visibility = View.GONE
                try {
                    // Any Throwable from showing the PIN set result is rethrown wrapped in a
                    // RuntimeException, so it still propagates to whoever invoked this callback.
                    setPinPwdLayout.showPasscodeSetResult()
                } catch (throwable: Throwable) {
                    throw RuntimeException(throwable)
                }
            }

            override fun onQuestionBack() {
                questionLayout.visibility = View.GONE
                // Going back always returns to the pattern setup screen, whichever layout led to
                // the question.
                setPatternPwdLayout.showSetting()
            }
        }
    }

    /**
     * Returns this so calls can be chained, as showDialog does.
     */
    fun dismissDialog(): PwdSetDialog {
        if (::dialogView.isInitialized) {
            dialogView.dismiss()
        }
        return this
    }
}
