/*
 * Gathers the password-lock steps: wiping the stored PIN and pattern, showing and starting
 * fingerprint unlock, building the PIN from keypad taps, comparing patterns and styling the
 * confirm button. All settings go through the shared SettingsHelper.INSTANCE.config, and
 * fingerprint success reaches callers only through FingerprintListenerAdapter.
 */
package app.lock.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.view.setpw.PasswordInputShowView
import fingerprint.FingerprintDialog
import fingerprint.FingerprintListener
import app.note.util.FingerprintUtils

/**
 * 密码锁定辅助类
 */
internal object PasswordLockHelper {

    /**
     * 清除密码
     */
    @JvmStatic
    fun clearPassword() {
        // Clears the PIN and the pattern together, so neither lock kind keeps a stored value.
        val config = SettingsHelper.INSTANCE.config
        config.pwdCode = ""
        config.patternPassword = ""
    }

    /**
     * 绑定指纹视图
     */
    @JvmStatic
    fun bindFingerprintView(
        context: Context,
        view: View,
        onVerifyFingerprintListener: FingerprintVerifyListener
    ) {
        // 预先读取指纹开关与设备支持状态，结果不使用
        SettingsHelper.INSTANCE.config.isFingerLock
        FingerprintUtils.isFingerprintAvailable()
        // Both the fingerprint switch and device support must hold; otherwise the view is hidden
        // and no dialog starts.
        if (!SettingsHelper.INSTANCE.config.isFingerLock || !FingerprintUtils.isFingerprintAvailable()) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE

        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        val builder = FingerprintDialog.Builder(context as Activity)
        val tag = "startFingerprintAuth"

        // The dialog opens immediately, so authentication starts as soon as the view is bound.
        builder.addCallback(FingerprintListenerAdapter(tag, onVerifyFingerprintListener))
            .show()
    }

    /**
     * 处理键盘输入
     */
    @JvmStatic
    fun appendPassword(
        pinPwdInputView: PasswordInputShowView,
        clickPwd: String?,
        password: String
    ): String {
        var password = password
        // A null clickPwd means the delete key; any other value is appended.
        if (clickPwd != null) {
            // Caps input at four characters: "12" plus "3" gives "123", while a tap on "1234" is
            // ignored.
            if (password.length < 4) {
                pinPwdInputView.setPassword(clickPwd)
                password += clickPwd
            }
        } else {
            // 删除
            if (password.isNotEmpty()) {
                pinPwdInputView.deleteDigit()
                // Drops the last character, so "123" becomes "12"; an empty string is left alone.
                password = password.substring(0, password.length - 1)
            }
        }
        return password
    }

    /**
     * 验证图案密码
     */
    @JvmStatic
    fun isPatternEqual(
        firstDrawPatterList: List<Int>,
        secondDrawPatterList: List<Int>
    ): Boolean {
        // List equality compares elements in order, so [1,2,3] does not match [3,2,1].
        return firstDrawPatterList.size == secondDrawPatterList.size && firstDrawPatterList == secondDrawPatterList
    }

    /**
     * 指纹锁是否开启且可用
     */
    @JvmStatic
    fun isFingerprintAvailable(): Boolean {
        return SettingsHelper.INSTANCE.config.isFingerLock && FingerprintUtils.isFingerprintAvailable()
    }

    /**
     * 更新确认按钮状态
     */
    @JvmStatic
    fun styleConfirmButton(
        context: Context,
        darkMode: Boolean,
        textView: TextView,
        showConfirmButton: Boolean
    ) {
        // showConfirmButton alone sets the background and clickability; darkMode only matters when
        // the button is disabled.
        if (showConfirmButton) {
            textView.setBackgroundResource(R.drawable.shape_theme_btn_ripple)
            textView.isClickable = true
            textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // Disabled state: text is dimmed only in the dark theme.
            textView.setBackgroundResource(R.drawable.shape_round_24dp_lightblue)
            textView.isClickable = false
            if (darkMode) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white_40alpha_66fff))
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }

    /**
     * 指纹监听器适配器
     */
    class FingerprintListenerAdapter(
        tag: String,
        @JvmField val listener: FingerprintVerifyListener
    ) : FingerprintListener {
        /**
         * Start, cancel, failure, error and lockout are ignored, so the listener hears only
         * success.
         */
        override fun onStart() {}

        override fun onCancel() {}

        override fun onFailed() {}

        override fun onError() {}

        override fun onSucceeded() {
            listener.onVerified()
        }

        override fun onLockout() {}
    }
}
