/*
 * Replaces a settings preference's default look with a profile card. Every constructor blanks the
 * title and sets the profile_setting_preference layout, and each bind fills that layout from
 * stored account data. When PaperUtils reports account type 3, the saved UserVO supplies picture,
 * name and status; otherwise guest texts are shown. correctUserType then maps the status string to
 * an icon and label.
 */
package com.rentera.myanmartimes.views.customviews

import com.rentera.myanmartimes.BuildConfig
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.vos.UserVO
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.load

import kotlinx.android.synthetic.main.profile_setting_preference.view.*

class ProfilePreference : Preference {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        // The non-null assertion throws if the preference is built without a Context.
        init(context!!)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context!!)}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!)
    }
    constructor(context: Context?) : super(context) {
        init(context!!)
    }

    private fun init(context: Context) {
        setTitle("")
        layoutResource = R.layout.profile_setting_preference
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        super.onBindViewHolder(holder)
        // This blanks the title again after super has bound the row.
        setTitle("")
        // With a null holder the method returns before filling the card.
        correctUserProfileUi((holder?.itemView) ?: return)
    }

    private fun correctUserProfileUi(view: View) {
        // The check runs on every bind, so a change in the stored account type shows the next time
        // the row is bound.
        if (PaperUtils.readAccountType() == 3) {
            updateUserProfileUi(view)
        } else {
            guestUserProfile(view)
        }
    }

    private fun guestUserProfile(view: View) {
        view.userProfileImage.load("")
        view.userName.text = context.resources.getString(R.string.guest_user)
        correctUserType(context.resources.getString(R.string.guest_user), view)
    }

    private fun updateUserProfileUi(view: View) {
        val user: UserVO = PaperUtils.readUserVO()

        // Relative image paths are served from the API host
        if (user.imageurl.startsWith(".")) {
            view.userProfileImage.load(BuildConfig.API_HOST + user.imageurl)
        } else {
            view.userProfileImage.load(user.imageurl)
        }
        // A stored userName of "" shows the fixed text "User Name" instead.
        view.userName.text = user.userName.ifEmpty { "User Name" }
        correctUserType(user.status, view)
    }

    // The match is exact, so "Premium" or any unknown value gets the guest icon and label.
    private fun correctUserType(userType: String, view: View) {
        when (userType) {
            "premium" -> {
                view.userTypeIcon.setImageResource(R.drawable.ic_premium_user)
                view.userType.text = context.resources.getString(R.string.premium_user)
            }
            "register" -> {
                view.userTypeIcon.setImageResource(R.drawable.ic_register_user)
                view.userType.text = context.resources.getString(R.string.regiserted_user)
            }
            else -> {
                view.userTypeIcon.setImageResource(R.drawable.ic_guest_user)
                view.userType.text = context.resources.getString(R.string.guest_user)
            }
        }
    }

}
