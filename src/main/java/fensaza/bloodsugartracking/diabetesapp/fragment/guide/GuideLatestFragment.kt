/*
 * Onboarding step that asks for the user's most recent blood sugar reading and condition, checks
 * the reading, saves it as a record and then leaves the guide. initView wires four inputs: the
 * keyboard action, the condition picker, the start button and the "forgot" link. refreshTexts
 * localizes the labels, sets the layout direction, installs input filters and fills the field from
 * the latest stored record; it runs from both initView and onResume. Leaving the guide goes
 * through requestAuthorization, which marks the guide done and shows an interstitial. Navigation
 * to MainActivity happens in onResume once shouldNavigate has been set to true.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment.guide

import android.content.Intent
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.glucose.dialog.ConditionDialogs
import app.guide.listener.GuideLatestAdCallbacks
import app.guide.listener.GuideLatestShowCallback
import app.history.model.ConditionType
import ads.core.AppUtils
import ads.manager.InterstitialManager
import app.history.filter.DecimalInputFilter
import app.bloodsugar.record.RecordUtils
import app.locale.Languages
import app.locale.LocaleUtils
import common.settings.UserSettings
import app.settings.UnitSettings
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.activity.MainActivity
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseFragment
import com.zaldadex.database.local.Dao
import com.zaldadex.database.local.UserRecord
import com.google.android.material.button.MaterialButton

/**
 * Screen of the guide that collects the latest reading and condition. The keyboard Done action and
 * the start button apply the same range check with bounds 18.0 and 630.0, but only the start
 * button saves the value.
 */
class GuideLatestFragment : MyBaseFragment() {

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0
        const val REQUEST_CODE: Int = 0
        /**
         * Shared exit path for the start button and the "forgot" link. It sets the guide flag
         * before the ad is shown, so the guide counts as done whatever the ad does. It then puts
         * callbacks bound to this fragment into the manager's static listener and asks
         * InterstitialManager to show the ad.
         */
        @JvmStatic
        fun requestAuthorization(fragment: GuideLatestFragment) {
            UserSettings.isGuideDone = true
            InterstitialManager.adListener = GuideLatestAdCallbacks(fragment)
            InterstitialManager.showInterstitial(
                fragment.mActivity,
                GuideLatestShowCallback(fragment)
            )
        }
    }

    /**
     * Read in onResume; when true, the next resume leaves for MainActivity instead of staying on
     * the guide.
     */
    @JvmField
    var shouldNavigate = false

    /**
     * Finishing the host activity after starting MainActivity removes the guide from the back
     * stack, so Back does not return to it.
     */
    fun navigateToMain() {
        mActivity.startActivity(Intent(mActivity, MainActivity::class.java))
        mActivity.finish()
    }

    override fun initView() {
        super.initView()
        // Runs before any listener is attached, so the field already holds the prefilled value and
        // the unit-specific input filters when the user first types.
        refreshTexts()

        val editText = view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
        // Returning true consumes the action. Returning false lets other editor actions fall
        // through to their default handling.
        editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                val input = v?.text?.toString()

                if (input.isNullOrEmpty() || input.startsWith(".") || input.endsWith(".")) {
                    val warningMessage = AppUtils.getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        mActivity,
                        "${AppUtils.formatGlucosePadded(18.0, 0, 1)}~${AppUtils.formatGlucosePadded(630.0, 0, 1)} ${getString(UnitSettings.instance.getUnitLabel())}"
                    )
                    AppUtils.showToastMessage(
                        mActivity,
                        mActivity.window.decorView as ViewGroup,
                        warningMessage,
                        R.drawable.icon_toast_alert,
                        true
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
                        AppUtils.formatGlucosePadded(RecordUtils.getLatestOrDefaultRecord(UserRecord()).bloodSugar, 0, 1)
                    )
                    // Moves the caret to the end of the replaced text so further typing appends to
                    // it.
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
                        ?.setSelection(
                            view?.findViewById<AppCompatEditText>(
                                R.id.ac_et_guide
                            )?.text?.length ?: 0
                        )
                } else if (AppUtils.roundGlucoseValueDefault(input.toDouble(), 0, 1) < 18.0) {
                    // Input whose rounded value is below the minimum is clamped. For example, "12"
                    // rounds to 12.0, which is under 18.0, so the field is rewritten to the
                    // formatted 18.0.
                    val warningMessage = AppUtils.getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        mActivity,
                        "${AppUtils.formatGlucosePadded(18.0, 0, 1)}~${AppUtils.formatGlucosePadded(630.0, 0, 1)} ${getString(UnitSettings.instance.getUnitLabel())}"
                    )
                    AppUtils.showToastMessage(
                        mActivity,
                        mActivity.window.decorView as ViewGroup,
                        warningMessage,
                        R.drawable.icon_toast_alert,
                        true
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
                        AppUtils.formatGlucosePadded(18.0, 0, 1)
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
                        ?.setSelection(
                            view?.findViewById<AppCompatEditText>(
                                R.id.ac_et_guide
                            )?.text?.length ?: 0
                        )
                } else if (AppUtils.roundGlucoseValueDefault(input.toDouble(), 0, 1) > 630.0) {
                    // Input above the maximum is clamped the same way. For example, "700" rounds
                    // to 700.0, which is over 630.0, so the field becomes the formatted 630.0.
                    val warningMessage = AppUtils.getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        mActivity,
                        "${AppUtils.formatGlucosePadded(18.0, 0, 1)}~${AppUtils.formatGlucosePadded(630.0, 0, 1)} ${getString(UnitSettings.instance.getUnitLabel())}"
                    )
                    AppUtils.showToastMessage(
                        mActivity,
                        mActivity.window.decorView as ViewGroup,
                        warningMessage,
                        R.drawable.icon_toast_alert,
                        true
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
                        AppUtils.formatGlucosePadded(630.0, 0, 1)
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
                        ?.setSelection(
                            view?.findViewById<AppCompatEditText>(
                                R.id.ac_et_guide
                            )?.text?.length ?: 0
                        )
                }

                // The keyboard is hidden in every branch, including the in-range case, which
                // leaves the value in the field unsaved until the start button is pressed.
                AppUtils.hideKeyboard(mActivity)
                true
            } else {
                false
            }
        }

        // The dialog opens at condition - 1, and the value it returns is stored into
        // UserSettings.condition unchanged. The label below then reads it back as condition - 1.
        view?.findViewById<View>(R.id.cl_guide_latest_condition)?.setOnClickListener { _ ->
            ConditionDialogs.showConditionDialog(mActivity, (UserSettings.condition) - 1) { value ->
                UserSettings.condition = value
                val tv = view?.findViewById<AppCompatTextView>(R.id.ac_tv_guide_latest_condition_selected)
                tv?.let { t ->
                    val index = UserSettings.condition - 1
                    // Only a negative index is clamped. A stored condition of 0 gives index -1,
                    // which becomes 0 and shows the first title.
                    val safeIndex = if (index < 0) 0 else index
                    // Titles for every condition except ALL_TYPES are keyed by ordinal - 1 and
                    // sorted by that key. Ordinals are unique, so no key collides, and the array
                    // keeps enum declaration order with ALL_TYPES removed.
                    val types: Array<String> = (ConditionType.values()
                        .filter { it != ConditionType.ALL_TYPES })
                        .associate { type ->
                            val title = AppUtils.getLocalizedString(Languages.currentLocale, type.titleResId, mActivity)
                            (type.ordinal - 1) to title
                        }
                        .toList()
                        .sortedBy { it.first }
                        .map { it.second }
                        .toTypedArray()

                    t.text = types[safeIndex]
                }
            }?.show()
        }

        val btnStart = view?.findViewById<MaterialButton>(R.id.mb_guide_latest_start)
        btnStart?.let { btn ->
            AppUtils.setDebouncedClickListener(btn, 0L, { _: MaterialButton ->
                val input = view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.text?.toString()

                // Same three invalid cases as the keyboard handler, with the same messages and
                // field resets. In those cases nothing is saved and the guide is not left.
                if (input.isNullOrEmpty() || input.startsWith(".") || input.endsWith(".")) {
                    val warningMessage = AppUtils.getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        mActivity,
                        "${AppUtils.formatGlucosePadded(18.0, 0, 1)}~${AppUtils.formatGlucosePadded(630.0, 0, 1)} ${getString(UnitSettings.instance.getUnitLabel())}"
                    )
                    AppUtils.showToastMessage(
                        mActivity,
                        mActivity.window.decorView as ViewGroup,
                        warningMessage,
                        R.drawable.icon_toast_alert,
                        true
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
                        AppUtils.formatGlucosePadded(RecordUtils.getLatestOrDefaultRecord(UserRecord()).bloodSugar, 0, 1)
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
                        ?.setSelection(
                            view?.findViewById<AppCompatEditText>(
                                R.id.ac_et_guide
                            )?.text?.length ?: 0
                        )
                } else if (AppUtils.roundGlucoseValueDefault(input.toDouble(), 0, 1) < 18.0) {
                    val warningMessage = AppUtils.getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        mActivity,
                        "${AppUtils.formatGlucosePadded(18.0, 0, 1)}~${AppUtils.formatGlucosePadded(630.0, 0, 1)} ${getString(UnitSettings.instance.getUnitLabel())}"
                    )
                    AppUtils.showToastMessage(
                        mActivity,
                        mActivity.window.decorView as ViewGroup,
                        warningMessage,
                        R.drawable.icon_toast_alert,
                        true
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
                        AppUtils.formatGlucosePadded(18.0, 0, 1)
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
                        ?.setSelection(
                            view?.findViewById<AppCompatEditText>(
                                R.id.ac_et_guide
                            )?.text?.length ?: 0
                        )
                } else if (AppUtils.roundGlucoseValueDefault(input.toDouble(), 0, 1) > 630.0) {
                    val warningMessage = AppUtils.getLocalizedFormattedString(
                        Languages.currentLocale,
                        R.string.please_input_vaild,
                        mActivity,
                        "${AppUtils.formatGlucosePadded(18.0, 0, 1)}~${AppUtils.formatGlucosePadded(630.0, 0, 1)} ${getString(UnitSettings.instance.getUnitLabel())}"
                    )
                    AppUtils.showToastMessage(
                        mActivity,
                        mActivity.window.decorView as ViewGroup,
                        warningMessage,
                        R.drawable.icon_toast_alert,
                        true
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
                        AppUtils.formatGlucosePadded(630.0, 0, 1)
                    )
                    view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)
                        ?.setSelection(
                            view?.findViewById<AppCompatEditText>(
                                R.id.ac_et_guide
                            )?.text?.length ?: 0
                        )
                } else {
                    // In-range branch. It takes the latest stored or default record, overwrites
                    // its reading with the rounded field value and its condition with the
                    // zero-based index. The index is clamped to 0, so a stored condition of 3 is
                    // saved as 2.
                    val record = RecordUtils.getLatestOrDefaultRecord(UserRecord()).apply {
                        // Re-reads the field instead of reusing input. If the view is gone, the
                        // reading falls back to 0.0.
                        this.bloodSugar = this@GuideLatestFragment.view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.text?.toString()?.let { AppUtils.roundGlucoseValueDefault(it.toDouble(), 0, 1) } ?: 0.0
                        this.condition = if (UserSettings.condition - 1 >= 0) UserSettings.condition - 1 else 0
                    }
                    // The record is written before requestAuthorization runs, so the reading is
                    // stored even if the ad flow never completes.
                    Dao.insertOrReplaceRecord(record)
                    requestAuthorization(this@GuideLatestFragment)
                }
            }, 1)
        }
        // Skips validation and saving entirely but still marks the guide done and shows the
        // interstitial.
        view?.findViewById<View>(R.id.cl_forget)?.setOnClickListener { _ ->
            requestAuthorization(this@GuideLatestFragment)
        }
    }

    /**
     * Re-applies every locale-dependent piece of the screen. Because onResume calls it too, a
     * language or unit change made elsewhere is picked up when the user returns.
     */
    fun refreshTexts() {
        if (LocaleUtils.isRtlLanguage(mActivity)) {
            // The arrow is mirrored only when the root's direction actually changes. Repeated
            // calls therefore keep it stable: with scaleX 1 and an LTR root, an RTL locale sets it
            // to -1, and the next call finds the root already RTL and leaves it alone.
            view?.findViewById<ConstraintLayout>(R.id.cl_root)?.takeIf {
                it.layoutDirection == View.LAYOUT_DIRECTION_LTR
            }?.let {
                view?.findViewById<AppCompatImageView>(R.id.ac_iv_go)?.scaleX =
                    -1 * (view?.findViewById<AppCompatImageView>(R.id.ac_iv_go)?.scaleX ?: 1f)
            }

            view?.findViewById<ConstraintLayout>(R.id.cl_root)?.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            // Mirror of the RTL case. Switching back from RTL negates scaleX again, returning -1
            // to 1.
            view?.findViewById<ConstraintLayout>(R.id.cl_root)?.takeIf {
                it.layoutDirection == View.LAYOUT_DIRECTION_RTL
            }?.let {
                view?.findViewById<AppCompatImageView>(R.id.ac_iv_go)?.scaleX =
                    -1 * (view?.findViewById<AppCompatImageView>(R.id.ac_iv_go)?.scaleX ?: 1f)
            }

            view?.findViewById<ConstraintLayout>(R.id.cl_root)?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        view?.findViewById<AppCompatTextView>(R.id.ac_tv_do_you_remember)?.text =
            AppUtils.getLocalizedString(Languages.currentLocale, R.string.do_you_remember_your_latest_blood_sugar, mActivity)

        view?.findViewById<AppCompatTextView>(R.id.ac_tv_guide_latest_condition)?.text =
            AppUtils.getLocalizedString(Languages.currentLocale, R.string.condition, mActivity)
        // Same title lookup and negative-index clamp as the picker callback, so the label matches
        // the stored condition on first display and on resume.
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_guide_latest_condition_selected)?.let { tv ->
            val index = UserSettings.condition - 1
            val safeIndex = if (index < 0) 0 else index
            val types = ConditionType.values()
                .filter { it != ConditionType.ALL_TYPES }
                .associate { type ->
                    val title = AppUtils.getLocalizedString(Languages.currentLocale, type.titleResId, mActivity)
                    (type.ordinal - 1) to title
                }
                .toList()
                .sortedBy { it.first }
                .map { it.second }
                .toTypedArray()

            tv.text = types[safeIndex]
        }
        // The unit label comes from UnitSettings, so it changes together with the filters below.
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_guide_latest_unit)?.text =
            AppUtils.getLocalizedString(Languages.currentLocale, UnitSettings.instance.getUnitLabel(), mActivity)

        view?.findViewById<MaterialButton>(R.id.mb_guide_latest_start)?.let {
            it.text = AppUtils.getLocalizedString(Languages.currentLocale, R.string.start_now, mActivity)
        }
        view?.findViewById<AppCompatTextView>(R.id.ac_tv_forget)?.text =
            AppUtils.getLocalizedString(Languages.currentLocale, R.string.i_forgot, mActivity)

        view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.let {
            // Unit 0 limits the field to 4 characters, and any other unit allows 5. Each is paired
            // with a DecimalInputFilter built with different arguments.
            if (UnitSettings.instance.getUnit() == 0) {
                it.filters = arrayOf<InputFilter>(DecimalInputFilter(0.0, 1, 2, false, false), InputFilter.LengthFilter(4))
            } else {
                it.filters = arrayOf<InputFilter>(DecimalInputFilter(0.0, 1, 3, false, false), InputFilter.LengthFilter(5))
            }
        }

        // Overwrites the field on every refresh, so on resume a typed but unsaved value is
        // replaced by the latest stored reading.
        view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setText(
            AppUtils.formatGlucosePadded(RecordUtils.getLatestOrDefaultRecord(UserRecord()).bloodSugar, 0, 1)
        )
        view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.setSelection(
            view?.findViewById<AppCompatEditText>(R.id.ac_et_guide)?.text?.length ?: 0
        )
    }

    /**
     * Layout inflated for this fragment by the base class.
     */
    override fun getLayout(): Int = R.layout.fragment_guide_latest

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The texts are refreshed before the navigation check. When shouldNavigate is true, the
     * activity is replaced as soon as the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        refreshTexts()
        if (shouldNavigate) {
            navigateToMain()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // ConditionDialogs keeps the open dialog in a static field. Dismissing it and clearing the
        // reference stops it outliving this fragment's activity.
        ConditionDialogs.currentDialog?.dismiss()
        ConditionDialogs.currentDialog = null
    }
}
