/*
 * Shows a lock screen that accepts either a drawn pattern or a fingerprint, and reports success to
 * a VerifyListener together with the current mode. The two-argument constructor inflates and wires
 * the views through initView, but the root stays hidden. setVerifyMode must be called next: it
 * sets the title, shows the root and starts fingerprint binding. A drawn pattern is compared with
 * a JSON list of point indices read from the settings config. A short or wrong pattern shows an
 * error and clears after 500 ms, and a match calls the listener once.
 */
package com.galtetix.notelist.ui.view.setpw

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lock.helper.FingerprintVerifyListener
import app.lock.helper.PasswordLockHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.galtetix.notelist.ui.view.lock.LockPatternView
import com.galtetix.notelist.ui.view.lock.PatternPoint
import com.galtetix.notelist.util.ScreenUtils
import java.util.Locale

class VerifyPatternPwdLayout : LinearLayout {
    
    private val tag = VerifyPatternPwdLayout::class.java.simpleName
    
    /**
     * Set from getContext() in init, and replaced by the context passed to setVerifyMode. The
     * fingerprint icon's click handler uses this field.
     */
    private lateinit var context: Context

    private lateinit var titleTv: TextView
    private lateinit var patternView: LockPatternView
    private lateinit var errorTv: TextView
    private lateinit var forgetPwdTv: TextView

    private lateinit var fingerprintImg: ImageView

    private var listener: VerifyListener? = null
    /**
     * Verification mode; selects the title and is passed back to the listener on success.
     */
    private var mode = -1
    /**
     * Becomes false after the first matching pattern, so later matches do not call onVerified
     * again. Nothing shown resets it, and the fingerprint paths do not check it.
     */
    private var callbackPending: Boolean = true

    
    private lateinit var rootView: View

    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        this.context = getContext()
    }

    fun initView(context: Context) {
        // Sony devices get a separate layout, so both layouts must contain every view ID that
        // bindViews looks up.
        rootView = if (Build.BRAND.lowercase(Locale.getDefault()).contains("sony")) {
            View.inflate(context, R.layout.dialog_verify_pattern_pwd_sony, this)
        } else {
            View.inflate(context, R.layout.dialog_verify_pattern_pwd, this)
        }

        // Kept hidden until setVerifyMode makes it visible.
        rootView.visibility = View.GONE

        bindViews(rootView)
        bindListeners(rootView)
    }

    private fun bindViews(view: View) {
        fingerprintImg = view.findViewById(R.id.verify_pattern_pwd_fingerprint_img)
        titleTv = view.findViewById(R.id.verify_pattern_pwd_title_tv)
        patternView = view.findViewById(R.id.verify_pattern_pwd_view)
        errorTv = view.findViewById(R.id.verify_pattern_pwd_error_tv)
        forgetPwdTv = view.findViewById(R.id.verify_pattern_pwd_forget_pwd_tv)
    }

    private fun bindListeners(view: View) {
        // Tapping the icon binds fingerprint verification again, using the stored context.
        fingerprintImg.setOnClickListener {
            PasswordLockHelper.bindFingerprintView(context, fingerprintImg, object :
                FingerprintVerifyListener {
                override fun onVerified() {
                    listener?.onVerified(mode)
                }
            })
        }

        patternView.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPatternDetected(pointIndexList: MutableList<Int>) {
                val length = pointIndexList.size
                // Example: a three-point pattern shows the four-dots message, marks those points
                // as an error and clears them after 500 ms. It never reaches the stored-pattern
                // check.
                if (length < 4) {
                    errorTv.visibility = VISIBLE
                    errorTv.setText(R.string.please_draw_four_dots)

                    patternView.showErrorPattern(pointIndexList)
                    patternView.postDelayed({
                        patternView.clearPattern()
                    }, 500L)
                } else {
                    // The stored pattern is read and parsed on every attempt. If parsing gives
                    // null, the attempt is ignored: no error text is shown and this code does not
                    // clear the pattern.
                    val json =SettingsHelper.INSTANCE.getConfig().getPatternPassword()
                    val listType = object : TypeToken<List<Int?>?>() {}.type
                    val storedPattern = Gson().fromJson<List<Int>>(json, listType)

                    storedPattern?.let {
                        if (PasswordLockHelper.isPatternEqual(
                                pointIndexList,
                                ArrayList(it)
                            )
                        ) {
                            // success in verifying password
                            if (callbackPending) {
                                callbackPending = false
                                listener?.onVerified(mode)
                            }
                        } else {
                            errorTv.visibility = VISIBLE
                            errorTv.setText(R.string.match_failed_try_again)
                            patternView.showErrorPattern(pointIndexList)
                            patternView.postDelayed({
                                patternView.clearPattern()
                            }, 500L)
                        }

                    }

                }
            }

            override fun onPatternStart() {
                // Hides the last error as soon as a new drag begins. INVISIBLE keeps the text's
                // space, so the layout does not shift.
                errorTv.visibility = INVISIBLE
            }

            override fun onPointAdded(point: PatternPoint) {
                // Vibrates once for each point added. It uses the view's own context, not the
                // field.
                ScreenUtils.vibrate(getContext(), 50)
            }
        })

        forgetPwdTv.setOnClickListener { listener?.onForgetPwd() }
    }

    /**
     * Returns this so it can be chained with setVerifyMode.
     */
    fun setVerifyListener(onVerifyPatternPwdListener: VerifyListener): VerifyPatternPwdLayout {
        this.listener = onVerifyPatternPwdListener
        return this
    }

    /**
     * Mode values 9 and 21 to 25 each pick a title. Any other value leaves the title unchanged,
     * but the value is still stored and passed to onVerified. The layout must already have been
     * inflated by initView.
     */
    fun setVerifyMode(context: Context, mode: Int): VerifyPatternPwdLayout {
        this.mode = mode
        when (mode) {
            9 -> titleTv.setText(R.string.check_your_pattern)
            21 -> titleTv.setText(R.string.remove_note_lock_img)
            22 -> titleTv.setText(R.string.remove_category_lock_img)
            23 -> titleTv.setText(R.string.remove_app_lock_img)
            24 -> titleTv.setText(R.string.all_locks_will_be_removed)
            25 -> titleTv.setText(R.string.enter_passcode_to_add_note_lock)
        }
        this.context = context

        rootView.visibility = VISIBLE

        // Fingerprint success reports the mode without checking callbackPending, so it can fire
        // even after a pattern match.
        PasswordLockHelper.bindFingerprintView(context, fingerprintImg, object :
            FingerprintVerifyListener {
            override fun onVerified() {
                listener?.onVerified(mode)
            }

        })

        return this
    }

    /**
     * onVerified receives the mode set by setVerifyMode, or -1 if it was never set. onForgetPwd
     * fires when the forget-password text is tapped.
     */
    interface VerifyListener {
        fun onVerified(mode: Int)
        fun onForgetPwd()
    }
}
