/*
 * Handles taps on the like control of the detail screen. An account of type 3 toggles the like and
 * syncs the count; any other account type is asked to log in.
 */
package com.rentera.myanmartimes.main.newdetail

import android.view.View
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.askToDialog

class LikeClickListener(private val detailActivity: NewDetailActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if(PaperUtils.readAccountType() == 3){
            // The flag is flipped before the icon is recoloured and the count call runs, so both
            // happen after the state change.
            detailActivity.newDetailViewModel.liked = !detailActivity.newDetailViewModel.liked
            detailActivity.colorLikeIcon()
            detailActivity.newDetailViewModel.updateLikeCount()
        }else{
            detailActivity.askToDialog(detailActivity.resources.getString(R.string.hello),  detailActivity.resources.getString(R.string.msg_to_login_like), detailActivity.resources.getString(R.string.lb_login_now),{
                detailActivity.startActivity(LoginActivity.newIntent(detailActivity,true))
            })
        }
    }
}
