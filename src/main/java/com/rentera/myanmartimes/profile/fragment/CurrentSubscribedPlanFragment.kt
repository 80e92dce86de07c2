/*
 * Shows one subscription plan's details inside a tab. The tab index comes from the fragment
 * arguments. It picks the plan from the activity-scoped profile view model and fills a stepper
 * with duration, price, description and services, plus the formatted expiry date. The view model's
 * plan lists must already be populated before the view is created, or indexing fails.
 */
package com.rentera.myanmartimes.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.profile.ProfileViewModel
import com.rentera.myanmartimes.subscribeplan.adapters.SubscribePlanAStepperAdapter
import com.rentera.myanmartimes.utils.articleDateFormat
import kotlinx.android.synthetic.main.fragment_current_subscribed_plan.*
import kotlinx.android.synthetic.main.fragment_current_subscribed_plan.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CurrentSubscribedPlanFragment : Fragment() {
    companion object {
        const val TAB_POSITION = "pos"

        /**
         * Create tabs through this factory so the position travels in arguments, which Android
         * keeps when it recreates the fragment.
         */
        fun newInstance(position: Int): CurrentSubscribedPlanFragment {
            val currentSubscribedPlanFragment = CurrentSubscribedPlanFragment()
            val bundle = Bundle().apply { putInt(TAB_POSITION, position) }

            currentSubscribedPlanFragment.arguments = bundle
            return currentSubscribedPlanFragment
        }
    }

    /**
     * The view model comes from sharedViewModel, so this instance is owned by the host activity,
     * and its lists are the ones filled elsewhere in that activity.
     */
    private val currentSubscribedPlanViewModel: ProfileViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_current_subscribed_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stepper gets an empty adapter right away; subscribeUI then swaps in the populated
        // one.
        view.current_stepper_list.setStepperAdapter(SubscribePlanAStepperAdapter(view.context, mutableListOf()))
        subscribeUI()
    }

    private fun subscribeUI() {
        // Without arguments, for example when the fragment is built without newInstance, the whole
        // block is skipped and the stepper stays empty.
        arguments?.let {
            // getInt returns 0 when the key is absent.
            val itemPosition = it.getInt(TAB_POSITION)
            // Fall back to the history entry of this tab when no filtered plans exist
            val selectedSubscribe = if (currentSubscribedPlanViewModel.subscribedPlanFilterList.isEmpty()) {
                // itemPosition must be within the bounds of the history list.
                currentSubscribedPlanViewModel.subscribedPlanHistoryList[itemPosition]
            } else {
                currentSubscribedPlanViewModel.subscribedPlanFilterList[itemPosition]
            }
            val stepperItemList = mutableListOf<String>()
            // The order here sets the step order: duration, price, description, services.
            stepperItemList.add(selectedSubscribe.duration)
            // A price of 5 with currency "usd" gives "5 USD". Any other value gives the mmk string
            // resource, and the match is case-sensitive.
            stepperItemList.add("${selectedSubscribe.price} ${if (selectedSubscribe.currency == "usd") "USD" else getString(R.string.mmk)}")
            stepperItemList.add(selectedSubscribe.description)
            stepperItemList.add(selectedSubscribe.services)

            current_stepper_list.setStepperAdapter(SubscribePlanAStepperAdapter(requireContext(), stepperItemList))
            // An empty expiry date leaves the text view showing whatever the layout sets.
            if (selectedSubscribe.expireDate.isNotEmpty()) {
                tv_valid_subscribe_date_value.text = selectedSubscribe.expireDate.articleDateFormat()
            }
        }
    }
}
