/*
 * Builds the settings screen as groups of row descriptors handed to a ContainerView, then keeps
 * the account and unit rows current as app events and activity results arrive. initView assembles
 * four groups (account, general, help, version), styles the container and calls build. Later
 * handlers look rows up by id with findRowDescriptor and change them. They then either rebind the
 * account row view or rebuild the whole container. Row clicks and toggles go to the
 * MenuActionHandler presenter, which can show and hide the loading dialog through setLoading, and
 * two LiveData sources trigger toasts through ToastObserver.
 */
package fensaza.bloodsugartracking.diabetesapp.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import fensaza.bloodsugartracking.diabetesapp.R
import fensaza.bloodsugartracking.diabetesapp.base.MyBaseMainFragment
import fensaza.bloodsugartracking.diabetesapp.utils.feedback.FeedbackLiveData
import fensaza.bloodsugartracking.diabetesapp.utils.feedback.ShareLiveData
import com.jobs.core.base.model.BaseJob
import com.peppa.widget.setting.base.BaseRowView
import com.peppa.widget.setting.view.ContainerView
import app.utils.ui.ActivityStateHelper
import ads.core.AppUtils
import app.fragment.SettingRowFactory
import app.locale.LocaleUtils
import app.locale.Languages
import app.settings.UnitSettings
import app.setting.account.MenuActionHandler
import app.setting.account.SyncUserDataJob
import androidx.core.lg.LoginManager
import androidx.core.lg.getSyncStatus
import androidx.core.lg.getUserAvatarUrl
import androidx.core.lg.getUserName
import lib.widget.setting.row.action.SettingActions
import lib.widget.setting.row.model.GroupDescriptor
import lib.widget.setting.row.model.NormalRowDescriptor
import lib.widget.setting.row.model.TextRowDescriptor
import unnamed.SettingsNavigator
import unnamed.SettingsShareHandler
import ui.mvp.MenuView

/**
 * Serves as the SettingActions listener for the container's rows and as the MenuView passed to its
 * own presenter.
 */
class SettingFragment : MyBaseMainFragment(), SettingActions, MenuView {
    /**
     * Created on first use, which is the first row click or toggle, with this fragment passed as
     * its view.
     */
    private val presenter by lazy { MenuActionHandler(this) }
    /**
     * Holds the progress dialog that is currently open, or null; only setLoading creates it and
     * only dismissLoading clears it.
     */
    private var loadingDialog: ProgressDialog? = null
    @JvmField
    var hasNavigated = false

    override fun getLayout(): Int {
        return R.layout.fragment_setting
    }

    /**
     * Must run after the fragment's view exists, because every container access looks the view up;
     * the !! calls throw if container_view is missing from the layout.
     */
    override fun initView() {
        super.initView()
        val rowList: MutableList<GroupDescriptor> = mutableListOf()

        // The set_backup label is passed to getUserName here, while a successful login later
        // passes an empty string.
        val accountRow = SyncUserDataJob(id = R.id.setting_account)
        accountRow.avatarUrl = getUserAvatarUrl()
        accountRow.userName = getUserName(getMActivity().getString(R.string.set_backup))
        accountRow.syncState = getSyncStatus()
        val accountGroup = GroupDescriptor()
        accountGroup.dividerEnabled = false
        accountGroup.headerEnabled = false
        // Only the account group gets a SettingRowFactory, built with this fragment.
        accountGroup.rowFactory = SettingRowFactory(this)
        accountGroup.addRow(accountRow)
        accountGroup.cornerRadius = 12
        rowList.add(accountGroup)

        val generalGroup = GroupDescriptor()
        val itemRange = NormalRowDescriptor(R.id.me_range)
        itemRange.iconRes = R.drawable.icon_me_range
        itemRange.titleRes = R.string.sugar_target_range
        // The range and unit rows share the SettingsNavigator class and are told apart by the
        // first argument, 0 here and 1 for the unit row.
        itemRange.clickListener = SettingsNavigator(0, this)
        generalGroup.addRow(itemRange)

        val itemUnit = NormalRowDescriptor(R.id.me_unit)
        itemUnit.iconRes = R.drawable.icon_me_unit
        itemUnit.titleRes = R.string.unit
        // Shows the label of the current unit setting; refreshUnitText recomputes it the same way
        // after a change.
        itemUnit.rightText =
                getString(UnitSettings.instance.getUnitLabel())
        itemUnit.clickListener = SettingsNavigator(1, this)
        generalGroup.addRow(itemUnit)

        val itemLanguage = NormalRowDescriptor(R.id.me_language)
        itemLanguage.iconRes = R.drawable.icon_me_lang
        itemLanguage.titleRes = R.string.change_language_title
        // The last row of each bordered group turns off its own divider, so no line is drawn under
        // the group's final row.
        itemLanguage.showDivider = false
        generalGroup.addRow(itemLanguage)
        generalGroup.dividerEnabled = true
        generalGroup.backgroundColor = R.color.white
        generalGroup.cornerRadius = 12
        rowList.add(generalGroup)

        val helpGroup = GroupDescriptor()
        // The rate item is not shown for the Indonesian locale
        if (Languages.currentLocale.language.lowercase(Languages.currentLocale) != java.util.Locale("in").language) {
            val itemRate = NormalRowDescriptor(R.id.me_rate_us)
            itemRate.iconRes = R.drawable.icon_me_rate
            itemRate.titleRes = R.string.rate_us
            helpGroup.addRow(itemRate)
        }
        val itemShare = NormalRowDescriptor(R.id.me_share)
        itemShare.iconRes = R.drawable.icon_setting_share
        itemShare.titleRes = R.string.share_with_friend
        // Share and feedback use the same handler class, told apart by 0 and 1.
        itemShare.clickListener = SettingsShareHandler(
            0,
            this
        )
        helpGroup.addRow(itemShare)

        val itemFeedback = NormalRowDescriptor(R.id.me_feedback)
        itemFeedback.iconRes = R.drawable.icon_me_feedback
        itemFeedback.titleRes = R.string.feedback
        itemFeedback.clickListener = SettingsShareHandler(
            1,
            this
        )
        helpGroup.addRow(itemFeedback)

        val itemPrivacy = NormalRowDescriptor(R.id.me_privacy)
        itemPrivacy.iconRes = R.drawable.icon_me_privacy
        itemPrivacy.titleRes = R.string.privacy_policy
        itemPrivacy.showDivider = false
        helpGroup.addRow(itemPrivacy)

        helpGroup.dividerEnabled = true
        helpGroup.backgroundColor = R.color.white
        helpGroup.cornerRadius = 12
        rowList.add(helpGroup)

        val versionGroup = GroupDescriptor()
        versionGroup.headerEnabled = false
        versionGroup.backgroundColor = R.color.transparent
        val versionItem = TextRowDescriptor(R.id.me_version)
        // Produces "Version ", the package versionName, a space, then the debug_version string.
        // For example, versionName 1.2.0 gives "Version 1.2.0 " followed by that string. If
        // getPackageInfo returns null, StringBuilder appends the text "null" in place of the
        // version.
        versionItem.text =
                StringBuilder("Version ").append(
                    AppUtils.getPackageInfo(
                        getMActivity(),
                        getMActivity().packageName
                    )?.versionName
                ).append(" ")
                    .append(
                        getMActivity().getString(
                            R.string.debug_version
                        )
                    ).toString()
        versionItem.textColor = R.color.gray_888
        versionGroup.addRow(versionItem)
        rowList.add(versionGroup)

        // The groups and the listener are assigned before styling, and build() runs last so that
        // every setter above takes effect.
        getContainerView()!!.groupList = rowList
        getContainerView()!!.listener = this
        getContainerView()!!.setItemHeight(60)
        getContainerView()!!.setItemPadding(15)
        // In right-to-left layouts the wide 65 margin moves to the right side, so dividers mirror
        // the left-to-right layout.
        if (LocaleUtils.isRtlLanguage(getMActivity())) {
            getContainerView()!!.setDividerMarginLeft(15)
            getContainerView()!!.setDividerMarginRight(65)
        } else {
            getContainerView()!!.setDividerMarginLeft(65)
            getContainerView()!!.setDividerMarginRight(15)
        }
        getContainerView()!!.setHeaderSize(18)
        getContainerView()!!.setHeaderColor(R.color.black)
        getContainerView()!!.setDividerColor(R.color.setting_divide)
        getContainerView()!!.setHeaderStyle(
            ResourcesCompat.getFont(
                getMActivity(),
                R.font.montserrat_extra_bold
            )
        )
        // A single regular font instance is used for both right-hand texts and titles.
        val regularFont = ResourcesCompat.getFont(
            getMActivity(),
            R.font.montserrat_regular
        )
        getContainerView()!!.setRightTextStyle(regularFont)
        getContainerView()!!.setRightTextSize(16)
        getContainerView()!!.setRightTextColor(R.color.gray)
        getContainerView()!!.setTitleStyle(regularFont)
        getContainerView()!!.setTitleSize(16)
        getContainerView()!!.setTitleColor(R.color.black)
        getContainerView()!!.build()
        // Each call creates a new LiveData, observed with this fragment as lifecycle owner; type 0
        // shows the feedback toast and type 1 the share toast.
        FeedbackLiveData().observe(this, ToastObserver<Any>(0, this))
        ShareLiveData().observe(this, ToastObserver<Any>(1, this))
    }

    /**
     * Dismisses and clears the dialog only while the fragment is attached and the dialog is
     * showing; otherwise the reference is left unchanged. Any exception from dismiss is printed
     * and ignored.
     */
    private fun dismissLoading() {
        try {
            if (isAdded && loadingDialog != null && loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebinds only the account row's view with the updated descriptor, without rebuilding the
     * container; it does nothing if the container or the row view is not found.
     */
    private fun refreshAccountRow(accountRow: SyncUserDataJob?) {
        getContainerView()?.findViewById<BaseRowView<BaseJob>>(R.id.setting_account)?.bindData(accountRow)
    }

    /**
     * Unlike refreshAccountRow, this rebuilds the whole container after changing the unit text, so
     * every row is rendered again.
     */
    private fun refreshUnitText() {
        val itemUnit = getContainerView()?.findRowDescriptor(R.id.me_unit) as NormalRowDescriptor?
        itemUnit?.rightText = getString(UnitSettings.instance.getUnitLabel())
        getContainerView()?.build()
    }

    /**
     * Returns null before the view is created or after it is destroyed; the callers in the event
     * handlers use safe calls.
     */
    private fun getContainerView(): ContainerView? {
        return view?.findViewById<ContainerView>(R.id.container_view)
    }

    override fun getConditionView(): View? {
        return view?.findViewById<TextView>(R.id.ac_tv_condition)
    }

    /**
     * These four keys are exactly the ones onEvent handles.
     */
    override fun listEvents(): Array<String> {
        return arrayOf("account_login", "account_logout", "sync_data_event", "change_unit")
    }

    /**
     * Events that arrive while the fragment is detached are dropped. For account_login, args[0]
     * must be a Boolean success flag, or the cast throws.
     */
    override fun onEvent(key: String, vararg args: Any?) {
        if (!isAdded) return
        when (key) {
            "account_login" -> {
                if (args[0] as Boolean) {
                    AppUtils.showToastMessage(
                        getMActivity(),
                        getRootView() as ViewGroup,
                        getString(R.string.sync_data_success),
                        R.drawable.icon_toast_success, true
                    )
                    // On success the account row is refilled with the current user data, rebound
                    // to its view, and then told to start syncing with the activity.
                    val accountRow = getContainerView()?.findRowDescriptor(R.id.setting_account) as SyncUserDataJob?
                    accountRow?.avatarUrl = getUserAvatarUrl()
                    // On login the default user icon is set alongside the avatar URL.
                    accountRow?.avatarResId = R.drawable.icon_user_default
                    accountRow?.userName = getUserName("")
                    accountRow?.syncState = getSyncStatus()
                    refreshAccountRow(accountRow)
                    accountRow?.startSync(getMActivity())
                } else {
                    AppUtils.showToastMessage(
                        getMActivity(),
                        getRootView() as ViewGroup,
                        getString(R.string.toast_network_error, ""),
                        R.drawable.icon_toast_alert, true
                    )
                    val exception = args[1] as? Exception
                }
            }
            "account_logout" -> {
                // Logout resets the row to the same set_backup label that initView uses for the
                // name, clears the avatar URL and reloads the sync state.
                val accountRow = getContainerView()?.findRowDescriptor(R.id.setting_account) as SyncUserDataJob?
                accountRow?.avatarUrl = null
                accountRow?.userName = getMActivity().getString(R.string.set_backup)
                accountRow?.syncState = getSyncStatus()
                refreshAccountRow(accountRow)
            }
            "sync_data_event" -> {
                if (isAdded) {
                    val accountRow = getContainerView()?.findRowDescriptor(R.id.setting_account) as SyncUserDataJob?
                    accountRow?.syncState = getSyncStatus()

                    // Status 2 means the sync succeeded, 3 that it failed
                    if (accountRow?.syncState?.status == 2) {
                        AppUtils.showToastMessage(
                            getMActivity(),
                            getRootView() as ViewGroup,
                            getString(R.string.sync_successfully),
                            R.drawable.icon_toast_success,
                            true
                        )
                    } else if (accountRow?.syncState?.status == 3) {
                        AppUtils.showToastMessage(
                            getMActivity(),
                            getRootView() as ViewGroup,
                            getString(R.string.sync_failed),
                            R.drawable.icon_toast_alert,
                            true
                        )
                    }
                    // The row is rebound for every sync status, whether or not a toast was shown.
                    refreshAccountRow(accountRow)
                }

                // Runs for every sync event, after the account row has been handled.
                refreshUnitText()
            }
            "change_unit" -> refreshUnitText()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        ActivityStateHelper.update(true, getMActivity())
        // Each return to visibility reports the active state and clears the navigation flag.
        hasNavigated = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login handler gets the result of the sign-in screen it started.
        LoginManager.onActivityResult(requestCode, resultCode, data)
        // A success toast anchored to cl_root appears only when the result for this request code
        // is RESULT_OK; other result codes show nothing.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            AppUtils.showToastMessage(
                getMActivity(),
                view?.findViewById<ConstraintLayout>(R.id.cl_root),
                getMActivity().getString(R.string.feedback_poor_translation_success_reply),
                R.drawable.icon_toast_success, true
            )
        }
        // Any result for this request code refreshes the unit text, whatever its resultCode.
        if (requestCode == 555) {
            refreshUnitText()
        }
    }

    override fun onSettingClick(id: Int) {
        // Passes null where onSettingToggle passes the switch state; both forward the row id to
        // the same presenter method.
        presenter.handleMenuItem(getMActivity(), this, id, null)
    }

    override fun onSettingToggle(id: Int, enabled: Boolean) {
        presenter.handleMenuItem(getMActivity(), this, id, enabled)
    }

    override fun setLoading(show: Boolean) {
        if (show) {
            // Any dialog already shown is dismissed first, so repeated setLoading(true) calls
            // leave at most one dialog open.
            dismissLoading()
            // Opens a dialog with no title, showing only the loading text.
            loadingDialog = ProgressDialog.show(
                getMActivity(),
                null,
                getString(R.string.loading)
            )
            // The dialog is cancelable, so the back button can close it before setLoading(false)
            // is called.
            loadingDialog?.setCancelable(true)
        } else {
            dismissLoading()
        }
    }

    /**
     * The type value picks the message, 0 for feedback and 1 for sharing, and target must be a
     * SettingFragment or the cast throws. A toast appears only when the emitted value equals
     * Boolean true; null, false or any other value shows nothing.
     */
    class ToastObserver<T>(private val type: Int, private val target: Any) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            when (type) {
                0 -> {
                    if (value == true) {
                        (target as SettingFragment).apply {
                            AppUtils.showToastMessage(
                                getMActivity(),
                                view?.findViewById<ConstraintLayout>(R.id.cl_root),
                                getString(R.string.toast_feedback_text, ""),
                                R.drawable.icon_toast_success, true
                            )
                        }
                    }
                }
                1 -> {
                    if (value == true) {
                        (target as SettingFragment).apply {
                            AppUtils.showToastMessage(
                                getMActivity(),
                                view?.findViewById<ConstraintLayout>(R.id.cl_root),
                                getString(R.string.thanks_for_sharing),
                                R.drawable.icon_toast_success, true
                            )
                        }
                    }
                }
            }
        }
    }
}
