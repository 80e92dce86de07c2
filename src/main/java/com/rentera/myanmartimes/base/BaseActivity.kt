/*
 * Serves as the shared parent for the app's screens. It forces the stored app language onto each
 * activity's context, configuration and theme, copies stored preferences into LiveData on
 * creation, and builds an overflow popup menu. Showing the menu takes two steps:
 * showPopUpMenuWindow stores the tag, anchor and callback and asks mainViewModel to refresh the
 * notification badge count, then the observer registered in onCreate inflates and shows the popup
 * once a count arrives. Menu items dismiss the popup and then switch theme, language, text size or
 * login state, or open other screens; a language switch restarts the app from the splash screen.
 * Companion constants, image-picking helpers and a lookup from category name to icon are shared
 * with subclasses.
 */
package com.rentera.myanmartimes.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.LocaleList
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.app.App
import com.rentera.myanmartimes.app.PreferenceViewModel
import com.rentera.myanmartimes.main.MainViewModel
import com.rentera.myanmartimes.notification.NotificationListActivity
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.settings.SettingsActivity
import com.rentera.myanmartimes.splash.SplashActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.ContextUtils
import com.rentera.myanmartimes.utils.MMFontUtils
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.checkContains
import com.rentera.myanmartimes.utils.confirmDialog
import com.rentera.myanmartimes.utils.isConnected
import com.rentera.myanmartimes.utils.onChangedLanguageSubscribeCorrectTopic
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.views.dialogs.textsizedialog.TextSizeDialog

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import me.zalvivan.mdetect.MDetect
import me.zalvivan.mdetect.MMTextView

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.singleTop
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * Abstract, so it is never instantiated itself; only subclasses are real screens, and they inherit
 * the locale, theme and popup behaviour.
 */
@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Looked up through Koin's global component rather than the activity-scoped viewModel()
     * delegate used just below. onCreate posts the stored preference values into its LiveData, and
     * the text size handler posts new choices to it.
     */
    private val preferenceViewModel: PreferenceViewModel by KoinJavaComponent.inject(PreferenceViewModel::class.java)
    /**
     * Scoped to this activity. Its notificationBadgeCount LiveData drives both the count shown in
     * the popup and the deferred display of the popup itself.
     */
    val mainViewModel: MainViewModel by viewModel()
    /**
     * Initialised in onCreate. The text size and night mode handlers write through it, so those
     * handlers must not run before onCreate.
     */
    private lateinit var sharedPreference : SharedPreferences

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var currentToolbar: Toolbar? = null
    /**
     * These fields hold a pending popup request. showPopUpMenuWindow fills them, and the badge
     * observer in onCreate consumes them, clearing showPopupWindow so later badge updates do not
     * reopen the menu.
     */
    private var view : View? = null
    private var tag  = ""
    private var showPopupWindow = false
    private var callback : (Int) -> Unit = {}
    /**
     * Public so subclasses can pass it to a runtime permission request; nothing in this class
     * requests these permissions itself.
     */
    val cameraImagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Subclasses assign their badge view here. setUpBadge only toggles its visibility and does
     * nothing while it is null.
     */
    protected var tvNotificationBadge: TextView? = null

    /**
     * Both are recreated on every trulyShowPopUpMenu call. bindPopupMenuTexts and
     * setupPopUpMenuOnClicks act on the latest inflated view, and onDestroy dismisses the window
     * if it is still showing.
     */
    private var popupView: View? = null
    private var popupWindow: PopupWindow? = null

    /**
     * Wraps the base context with the stored language code before the activity uses it, so
     * resources resolve in that language from the first lookup.
     */
    override fun attachBaseContext(newBase: Context) {
        val ctx = ContextUtils.updateLocale(newBase, PaperUtils.readAppLanguage())
        Log.d("CONTEXT_UTIL","attach override")
        super.attachBaseContext(ctx)
    }

    /**
     * On API 24 and later, replaces the locale list with the single stored language and also makes
     * it the process default, so derived configuration contexts keep the app language. Older
     * versions pass the configuration through unchanged.
     */
    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        Log.d("CONTEXT_UTIL","create configuration context.")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(Locale(PaperUtils.readAppLanguage()))
            LocaleList.setDefault(localeList)
            overrideConfiguration.setLocales(localeList)
            Log.d("CONTEXT_UTIL","create configuration context inside 0ver. ${overrideConfiguration.locales}")
            super.createConfigurationContext(overrideConfiguration)
        } else {
            Log.d("CONTEXT_UTIL","create configuration context else.")
            super.createConfigurationContext(overrideConfiguration)
        }
    }

    /**
     * Writes the stored language into the override configuration before delegating. API 24 and
     * later set a locale list plus the process default, API 17 to 23 set a single locale, and
     * older versions leave the locale untouched.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        Log.d("CONTEXT_UTIL","apply override configuration")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(Locale(PaperUtils.readAppLanguage()))
            LocaleList.setDefault(localeList)
            Log.d("CONTEXT_UTIL","apply override configuration inside 0ver. ${overrideConfiguration.locales}")
            overrideConfiguration.setLocales(localeList)
            super.applyOverrideConfiguration(overrideConfiguration)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            overrideConfiguration.setLocale(Locale(PaperUtils.readAppLanguage()))
            Log.d("CONTEXT_UTIL","apply override configuration 1ver.")
            super.applyOverrideConfiguration(overrideConfiguration)
        } else{
            Log.d("CONTEXT_UTIL","apply override configuration else.")
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }

    /**
     * Applies a language-specific style on top of the base theme every time the theme is
     * requested. Any language other than "en", such as "my", gets AppTheme_mm. Passing true lets
     * the overlay's attributes replace ones that are already set.
     */
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()

        if (PaperUtils.readAppLanguage() == LANGUAGE_EN)
            theme.applyStyle(R.style.AppTheme_en, true)
        else
            theme.applyStyle(R.style.AppTheme_mm, true)

        return theme
    }

    /**
     * Runs on every start, so returning to the screen while offline shows the snackbar again. When
     * connected, the badge count is refreshed, and that refresh also releases a pending popup
     * request.
     */
    override fun onStart() {
        super.onStart()
        if (!applicationContext.isConnected) {
            showSnackBar("No Internet Connection.")
        }else{
            mainViewModel.notificationBadgeCount()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)

        // Copies the stored image download, text size and offline save values into the LiveData,
        // with defaults of true, 0 and false. postValue delivers them later on the main thread,
        // not before onCreate returns.
        preferenceViewModel.imageDownloadLiveData.postValue(android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("image_download", true))
        preferenceViewModel.textSizeLiveData.postValue(android.preference.PreferenceManager.getDefaultSharedPreferences(this).getInt("text_size", 0))
        preferenceViewModel.offlineSaveLiveData.postValue(android.preference.PreferenceManager.getDefaultSharedPreferences(this).getBoolean("offline_save", false))

        // A pending popup menu is shown once the badge count has been refreshed
        mainViewModel.notificationBadgeCount.observe(this, Observer {
            // The observer ignores the emitted value, because bindPopupMenuTexts reads the count
            // from the LiveData itself. Nothing happens if no anchor view was ever set or no
            // request is pending.
            view?.let {
                if (showPopupWindow) {
                    trulyShowPopUpMenu(tag, it, callback)
                    showPopupWindow = false
                }
            }
        })
    }

    /**
     * Stores the toolbar, applies the title style and installs it as the support action bar with
     * an up arrow. The navigation click runs back if one was given. finish runs only when back is
     * null, because invoking a non-null lambda returns Unit, never null.
     */
    open fun setUpActionBar(toolbar: Toolbar, title: String = "", back: (() -> Unit)? = null) {
        currentToolbar = toolbar
        toolbar.setTitleTextAppearance(this,R.style.Toolbar_TitleText)
        toolbar.title = title
        this.setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            if (back?.invoke() == null) finish()
        }
    }

    /**
     * Empty hook for subclasses to wire their click listeners; nothing in this class calls it.
     */
    open fun setUpOnClicks() {
    }

    /**
     * Only shows or hides the badge view and never sets its text. For example, count 0 gives GONE
     * and count 5 gives VISIBLE.
     */
    open fun setUpBadge(count : Int) {
        tvNotificationBadge?.let {
            if (count != 0)
                it.visibility = View.VISIBLE
            else
                it.visibility = View.GONE
        }
    }

    /**
     * Records the request and triggers a badge refresh instead of showing the menu at once. The
     * menu appears only when notificationBadgeCount emits, so the count it displays is current.
     */
    fun showPopUpMenuWindow(tag : String = "", view: View, callback : (Int) -> Unit = {}) {
        this.showPopupWindow = true
        this.tag = tag
        this.view = view
        this.callback = callback
        mainViewModel.notificationBadgeCount()
    }

    /**
     * Inflates a fresh menu on every call and hides the text size item for the home, author and
     * detail tags. The window is focusable (the last constructor argument is true) and
     * outside-touchable, so a tap elsewhere closes it. The offsets shift it 80 px left of the
     * anchor, and gravity 80 is Gravity.BOTTOM. Showing is skipped while the activity is
     * finishing, but the click listeners are still attached.
     */
    private fun trulyShowPopUpMenu(tag : String = "", view: View, callback : (Int) -> Unit = {}) {
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_overflow_menu, null)

        if (tag == "home" || tag == "author" || tag == "detail") {
            popupView!!.findViewById<MMTextView>(R.id.tvTextSize).visibility = View.GONE
        }

        bindPopupMenuTexts()
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.let { popupWindow ->
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            popupWindow.isOutsideTouchable = true
            popupWindow.elevation = 80.0f
            if (!isFinishing) {
                popupWindow.showAsDropDown(view, -80, 0, 80)
            }
        }
        setupPopUpMenuOnClicks(callback)
    }

    /**
     * Sets every label in the current app language. English uses the plain string resources;
     * otherwise the _cheat or _mm variants are passed through MDetect.getText. The text size label
     * always goes through MDetect with a single resource. The night switch reflects the stored
     * theme mode, and the login item reads login for guest accounts and logout for all other
     * account types.
     */
    private fun bindPopupMenuTexts(){
        popupView?.apply {
            findViewById<MMTextView>(R.id.tvNightMode).text = MDetect.getText(if (PaperUtils.readAppLanguage() == LANGUAGE_EN)
                    resources.getString(R.string.night_mode) else resources.getString(R.string.night_mode_cheat))
            findViewById<MMTextView>(R.id.tvLanguage).text = MDetect.getText(if (PaperUtils.readAppLanguage() == LANGUAGE_EN)
                    resources.getString(R.string.language) else resources.getString(R.string.language_cheat))

            val switchNightMode : Switch = findViewById(R.id.switchNightMode)
            switchNightMode.isChecked = PaperUtils.readThemeMode() == AppCompatDelegate.MODE_NIGHT_YES

            if (PaperUtils.readAccountType() == GUEST_ACCOUNT) {
                val text : CharSequence =  if (PaperUtils.readAppLanguage() == LANGUAGE_EN)
                    resources.getString(R.string.login) else MDetect.getText(resources.getString(R.string.login_mm))
                findViewById<MMTextView>(R.id.tvLogin).text = text
            } else {
                val text : CharSequence =  if (PaperUtils.readAppLanguage() == LANGUAGE_EN)
                    resources.getString(R.string.logout) else MDetect.getText(resources.getString(R.string.logout_mm))
                findViewById<MMTextView>(R.id.tvLogin).text = text
            }

            findViewById<MMTextView>(R.id.tvTextSize).text = MDetect.getText(resources.getString(R.string.text_size))
            findViewById<MMTextView>(R.id.tvPersonalise).text = if (PaperUtils.readAppLanguage() == LANGUAGE_EN) resources.getString(R.string.personalise)
            else MDetect.getText(resources.getString(R.string.personalise_mm))
            findViewById<MMTextView>(R.id.tvNotification).text = if (PaperUtils.readAppLanguage() == LANGUAGE_EN) resources.getString(R.string.notifications)
            else MDetect.getText(resources.getString(R.string.notifications_mm))
            findViewById<MMTextView>(R.id.tvSubscribe ).text = if (PaperUtils.readAppLanguage() == LANGUAGE_EN) resources.getString(R.string.subscribe)
            else MDetect.getText(resources.getString(R.string.subscribe_mm))
            findViewById<MMTextView>(R.id.tvSetting).text = if (PaperUtils.readAppLanguage() == LANGUAGE_EN) resources.getString(R.string.setting)
            else MDetect.getText(resources.getString(R.string.setting_mm))

            // Only an exact 0 hides the count. Any other value is shown as its text; for example,
            // 3 shows "3".
            val notificationBadgeCount = mainViewModel.notificationBadgeCount.value
            findViewById<com.rentera.myanmartimes.views.customviews.mmtextview.MMTextView>(R.id.tvNotificationCount).apply {
                if (notificationBadgeCount == 0) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = notificationBadgeCount.toString()
                }
            }
        }
}

    /**
     * Every handler dismisses the popup. The callback comes in as a parameter rather than from the
     * field, so it is the one captured when this menu was built.
     */
    private fun setupPopUpMenuOnClicks(callback: (Int) -> Unit) {
        popupView?.findViewById<MMTextView>(R.id.tvTextSize)?.setOnClickListener {

            // The dialog returns the chosen size index. That index is committed synchronously
            // under the text_size key that onCreate reads, then posted to the LiveData so
            // observers update. fontSize in the companion maps the index to a size.
            TextSizeDialog.builder(this){
                sharedPreference.edit(commit = true) {
                    putInt("text_size", it)
                }
                preferenceViewModel.textSizeLiveData.postValue(it)
            }.show(
                supportFragmentManager,
                "Me The Tag"
            )

            popupWindow?.dismiss()
        }

        // Toggles from the stored theme mode, not from the switch's checked state. The AppCompat
        // default night mode and the stored mode flip together, and the night_mode preference
        // records the result. Changing the default night mode can recreate running activities.
        popupView?.findViewById<Switch>(R.id.switchNightMode)?.setOnClickListener {
            popupWindow?.dismiss()
            var isNightMode = true
            if (PaperUtils.readThemeMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                PaperUtils.writeThemeMode(AppCompatDelegate.MODE_NIGHT_NO)
                isNightMode = false
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                PaperUtils.writeThemeMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            sharedPreference.edit(commit = true) {
                putBoolean("night_mode", isNightMode)
            }
        }

        // Flips between "en" and "my", stores the new value, and updates topic subscriptions for
        // it. It then clears the whole task and reopens the splash screen with SECOND_SPLASH set,
        // so every screen is rebuilt under the new locale through attachBaseContext and getTheme.
        popupView?.findViewById<MMTextView>(R.id.tvLanguage)?.setOnClickListener {
            popupWindow?.dismiss()
            val switchToLanguage = if (PaperUtils.readAppLanguage() == LANGUAGE_EN) LANGUAGE_MM else LANGUAGE_EN
            PaperUtils.writeAppLanguage(switchToLanguage)
            onChangedLanguageSubscribeCorrectTopic()

            startActivity(intentFor<SplashActivity>(SECOND_SPLASH to true).singleTop())
            finishAffinity()
        }
        popupView?.findViewById<MMTextView>(R.id.tvPersonalise)?.setOnClickListener {
            startActivity<PersonaliseActivity>("extra flag" to 2)
            popupWindow?.dismiss()
        }
        popupView?.findViewById<LinearLayout>(R.id.frameNotification)?.setOnClickListener {
            popupWindow?.dismiss()
            startActivity<NotificationListActivity>()
        }
        // Signed-in users must confirm first. The user id is sent only for APP_ACCOUNT, other
        // non-guest types send an empty id, and callback receives NO_ACCOUNT once logout
        // completes. Guests instead leave this screen and open the login screen.
        popupView?.findViewById<MMTextView>(R.id.tvLogin)?.setOnClickListener {
            if (PaperUtils.readAccountType() != GUEST_ACCOUNT) {
                confirmDialog("${resources.getString(R.string.txt_title_logout)}",
                    "${resources.getString(R.string.txt_message)}",
                    "${resources.getString(R.string.logout)}",
                    ok = {
                        val userId = if (PaperUtils.readAccountType() == APP_ACCOUNT) PaperUtils.readUserVO().id else ""
                        mainViewModel.logout(userId, false) { callback(NO_ACCOUNT) }
                    })
            } else {
                finish()
                startActivity(LoginActivity.newIntent(this,true))
            }
            popupWindow?.dismiss()

        }
        popupView?.findViewById<MMTextView>(R.id.tvSubscribe)?.setOnClickListener {
            startActivity<SubscribePlanActivity>("extra flag" to 2)
            popupWindow?.dismiss()
        }
        popupView?.findViewById<MMTextView>(R.id.tvSetting)?.setOnClickListener {
            startActivity<SettingsActivity>()
            popupWindow?.dismiss()
        }
    }

    /**
     * rcCamera and rcGallery are the request codes handed to showImagePickerDialog's callback. The
     * account constants are compared against PaperUtils.readAccountType().
     */
    companion object {
        const val SECOND_SPLASH = "splash-again"
        const val cameraImagePermissionRequest = 1
        const val cameraPermissionRequest = 2
        const val rcCamera = 1
        const val rcGallery = 2

        const val LANGUAGE_MM = "my"
        const val LANGUAGE_EN = "en"

        const val NO_ACCOUNT = 0
        const val APP_ACCOUNT = 3
        const val GUEST_ACCOUNT = 4

        /**
         * Converts a stored text size index to sp by dividing a pixel dimension by scaledDensity.
         * Indices 0 to 3 pick text_regular, _2x, _3x and _3_5x; any other value, negatives
         * included, falls back to _3_5x. For example, a 32 px dimension at scaledDensity 2 gives
         * 16.
         */
        fun Context.fontSize(it: Int): Float {
            return when (it) {
                0 -> resources.getDimension(R.dimen.text_regular) / resources.displayMetrics.scaledDensity
                1 -> resources.getDimension(R.dimen.text_regular_2x) / resources.displayMetrics.scaledDensity
                2 -> resources.getDimension(R.dimen.text_regular_3x) / resources.displayMetrics.scaledDensity
                3 -> resources.getDimension(R.dimen.text_regular_3_5x) / resources.displayMetrics.scaledDensity
                else -> resources.getDimension(R.dimen.text_regular_3_5x) / resources.displayMetrics.scaledDensity
            }

        }

        /**
         * Checks against the application context on each call, so the result does not depend on
         * any particular activity.
         */
        fun supportUnicode() : Boolean = MMFontUtils.isSupportUnicode(App.context)
    }


    private fun cameraIntent() = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    private fun pickImageIntent() = Intent(
        Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    )

    /**
     * Declared as a Context extension, but the intents come from this activity's private helpers.
     * Item 0 passes a capture intent with rcCamera, item 1 passes a gallery pick intent with
     * rcGallery, and the caller decides how to launch it. Cancelling the dialog calls nothing.
     */
    fun Context.showImagePickerDialog(callback : (Intent, Int) -> Unit = {_,_ -> }) {
        // setup the alert builder
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Select Image From:")

        // add a list
        val animals = arrayOf("Take new image", "Choose existing image")
        builder.setItems(animals) { di: DialogInterface?, i : Int ->
            when(i) {
                0 -> callback(cameraIntent(), rcCamera)
                1 -> callback(pickImageIntent(), rcGallery)
            }
        }

        // create and show the alert dialog
        val dialog: AlertDialog = builder.create()

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app's external DCIM folder, named
     * yyyyMMdd_HHmmss.jpg from the current time. Two calls in the same second share a name, so the
     * second overwrites the first. Locale.US keeps the digits ASCII whatever the app language.
     * getExternalFilesDir must not return null, or the !! throws.
     */
    fun Bitmap.bitmapToFile() : File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

        val storageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM)?.path!!
        File(storageDir).mkdirs()
        val image = File(storageDir, "$timeStamp.jpg")
        image.deleteOnExit()
        val fo: OutputStream = FileOutputStream(image)
        compress(Bitmap.CompressFormat.JPEG, 100, fo)
        fo.flush()
        fo.close()
        return image

    }

    /**
     * Builds the Graph API large profile picture address for a Facebook user id; the id is
     * inserted as given, without encoding.
     */
    fun facebookProfileUrl(id : String) : String {
        return "https://graph.facebook.com/$id/picture?type=large"
    }

    /**
     * Performs the same restart as the language switch, but finishes the task before starting the
     * splash screen. Subclasses may override it.
     */
    open fun restartActivity() {
        finishAffinity()
        startActivity(intentFor<SplashActivity>(SECOND_SPLASH to true).singleTop())
    }

    /**
     * Picks an icon by testing keywords in order, so the first match wins. For example, a name
     * containing both "business" and "world" gets the business icon. Keywords are English words or
     * Myanmar-script phrases, checkContains decides what counts as a match, and names matching
     * none get the placeholder.
     */
    fun getCategoryMenuIcon(menuName: String) = when {
        menuName.checkContains("ပြည်တွင်း") || menuName.checkContains("national") -> R.drawable.ic_national_news

        menuName.checkContains("business") || menuName.checkContains("စီးပွားရေး") -> R.drawable.ic_business

        menuName.checkContains("world") || menuName.checkContains("ကမ္ဘာ") -> R.drawable.ic_world_news

        menuName.checkContains("focus") -> R.drawable.ic_focus

        menuName.checkContains("lifestyle") || menuName.checkContains("လူမှုဘဝ") -> R.drawable.ic_lifestyle

        menuName.checkContains("metro") || menuName.checkContains("မြို့ပြ") -> R.drawable.ic_the_metro

        menuName.checkContains("sports") || menuName.checkContains("အားကစား") -> R.drawable.ic_sports

        menuName.checkContains("sponsored") || menuName.checkContains("ကြော်ငြာ") -> R.drawable.ic_sponsor

        menuName.checkContains("covid") -> R.drawable.ic_covid

        menuName.checkContains("အာရှသတင်း") || menuName.checkContains("asia") || menuName.checkContains("asean") -> R.drawable.ic_asia_news

        menuName.checkContains("လမ်းညွှန်") -> R.drawable.ic_guide

        menuName.checkContains("\u101f\u102d\u102f\u1010\u101a\u103a\u1014\u103e\u1004\u1037\u103a\u1001\u101b\u102e\u1038\u101e\u103d\u102c\u1038") -> R.drawable.ic_hotel_and_travel

        menuName.checkContains("စားသောက်ဆိုင်အညွှန်း") || menuName.checkContains("restaurant review") -> R.drawable.ic_restaurant_review

        menuName.checkContains("မှုခင်းသတင်း") || menuName.checkContains("crime") -> R.drawable.ic_crime

        menuName.checkContains("ရွေးကောက်ပွဲ") || menuName.checkContains("election") -> R.drawable.ic_elections

        menuName.checkContains("property watch") -> R.drawable.ic_property_watch

        menuName.checkContains("quotes") -> R.drawable.ic_quotes

        menuName.checkContains("career advice") -> R.drawable.ic_career_advice

        // Tested late because "main" is a short keyword. A name that also matches an earlier test,
        // such as one containing both "main" and "sports", takes that earlier icon.
        menuName.checkContains("main") -> R.drawable.ic_main

        menuName.checkContains("in depth") -> R.drawable.ic_in_depth

        menuName.checkContains("opinion") -> R.drawable.ic_opinion

        menuName.checkContains("20th anni") -> R.drawable.ic_20th_anni

        menuName.checkContains("top 10") -> R.drawable.ic_top_10

        menuName.checkContains("environment") -> R.drawable.ic_environment

        menuName.checkContains("what's on in yangon") -> R.drawable.ic_what_on_in_yangon

        menuName.checkContains("week in review") -> R.drawable.ic_week_in_review

        menuName.checkContains("technology") -> R.drawable.ic_technology

        menuName.checkContains("mandalay") -> R.drawable.ic_mandalay_neighbours

        menuName.checkContains("chef") -> R.drawable.ic_chat_with_chefs

        menuName.checkContains("mttv") -> R.drawable.ic_mttv

        menuName.checkContains("article") || menuName.checkContains("ဆောင်းပါး") -> R.drawable.ic_article

        else -> R.drawable.ic_mm_placeholder
    }

    /**
     * Dismisses a popup that is still on screen, so the window does not stay attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        popupWindow?.apply {
            if (isShowing)
                dismiss()
        }
    }

}
