/*
 * Shows one subscription plan as a tab page, with its description, a stepper of its services and
 * one button per price, and turns a button tap into a purchase request through a view model shared
 * with the host activity. When the view is created, the plan list already held in that view model
 * is read at the tab position from the arguments, and the chosen plan is written back as the
 * current plan. A tap goes ahead only when the agreement box is checked. Account type 3 then buys
 * at once, or after a confirm dialog if the plan has an expiry date; any other account type is
 * asked to log in. View state changes drive the loading view, a web page on success and an error
 * dialog on failure.
 */
package com.rentera.myanmartimes.subscribeplan.fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.rentera.myanmartimes.BuildConfig
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.vos.PriceVO
import com.rentera.myanmartimes.data.vos.SubscribePlanVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanViewModel
import com.rentera.myanmartimes.subscribeplan.SubscribePlanViewState
import com.rentera.myanmartimes.subscribeplan.adapters.SubscribePlanAStepperAdapter
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.articleDateFormat
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.confirmDialog
import com.rentera.myanmartimes.utils.makeLinks
import com.rentera.myanmartimes.utils.numberFormat
import com.rentera.myanmartimes.views.customviews.verticalstepperview.VerticalStepperView
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.webview.WebViewActivity

import me.zalvivan.mdetect.MDetect
import me.zalvivan.mdetect.MMButtonView
import me.zalvivan.mdetect.MMTextView

import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SubscribePlanFragment : Fragment() {

    companion object {
        /**
         * Argument key for the tab index; subscribeUI uses it to pick this fragment's plan out of
         * the shared list.
         */
        const val TAB_POSITION = "pos"
        private const val SUBSCRLBE_PLAN_ID = "subscribe_plan_id"

        /**
         * Values go into the arguments bundle rather than fields, so the fragment that Android
         * re-creates later still has them.
         */
        fun newInstance(subscribePlanId: String, position: Int): SubscribePlanFragment {
            val fragment = SubscribePlanFragment()
            val args = Bundle()
            args.putString(SUBSCRLBE_PLAN_ID, subscribePlanId)
            args.putInt(TAB_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so every tab page and the activity
     * share one viewState and one subscribePlanVO.
     */
    private val subscribePlanViewModel: SubscribePlanViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_subscribe_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty adapter is set first, and it stays when the view model holds no plan list yet.
        view.findViewById<VerticalStepperView>(R.id.stepper_list)
            .setStepperAdapter(SubscribePlanAStepperAdapter(view.context, arrayListOf()))

        this.requireView().findViewById<MMTextView>(R.id.agreement).setMMText(resources.getString(R.string.agreement_subscribe))
        subscribeUI()
        setupOnClicks()
    }

    private fun setupOnClicks() {
        // Checking the box hides the warning and unchecking shows it; a price tap with the box
        // unchecked also shows it.
        requireView().findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<LinearLayout>(R.id.agreementWarning).visibility =
                if (isChecked) View.GONE else View.VISIBLE
        }
        // The link text goes through MDetect.getText, matching the way the agreement text was set
        // with setMMText, so the span can be found in the displayed text.
        requireView().findViewById<MMTextView>(R.id.agreement).makeLinks(
            Pair(MDetect.getText(resources.getString(R.string.terms_of_service)), View.OnClickListener {
                gotoTermsOfService()
            })
        )
    }

    private fun subscribeUI() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // render never touches a dead view.
        subscribePlanViewModel.viewState.observe(viewLifecycleOwner, Observer { render(it) })
        arguments?.let {
            // The plan list is read once, not observed, so it must be loaded before this view
            // exists; otherwise the page keeps no description, no buttons and an empty stepper.
            if (subscribePlanViewModel.subscribePlanLiveData.value != null) {
                subscribePlanViewModel.subscribePlanLiveData.value?.get(it.getInt(TAB_POSITION))
                    ?.let { subscribePlanVO ->
                        requireView().findViewById<AppCompatTextView>(R.id.tvDesc).text =
                            subscribePlanVO.description.trim()
                        // Each tab writes its own plan here as its view is created, so the value
                        // ends up as the plan of the tab created last.
                        subscribePlanViewModel.subscribePlanVO = subscribePlanVO
                        if (subscribePlanVO.price != null) {
                            buildPriceButton(subscribePlanVO)
                        }
                        requireView().findViewById<VerticalStepperView>(R.id.stepper_list)
                            .setStepperAdapter(
                                SubscribePlanAStepperAdapter(
                                    requireContext(),
                                    subscribePlanVO.services.toMutableList()
                                )
                            )
                    }
            }
        }
    }

    /**
     * The when covers the three states handled here and has no else branch.
     */
    private fun render(state: SubscribePlanViewState) {
        when (state) {
            is SubscribePlanViewState.OnLoadingSubscribePlan -> renderSubscribePlanLoading()
            is SubscribePlanViewState.OnSuccessSubscribedPlan -> {
                renderPostSubscribedPlanSuccess(state)
            }
            is SubscribePlanViewState.OnFailSubscribedPlan -> {
                renderPostSubscribedPlanFail(state)
            }
        }
    }

    /**
     * One button per PriceVO, appended to ll_layout in list order, and every button shares the
     * plan's expireDate.
     */
    private fun buildPriceButton(subscribePlanVO: SubscribePlanVO) {
        subscribePlanVO.price?.let {
            it.forEach { priceVO ->
                bindPriceButton(priceVO, subscribePlanVO.expireDate)
            }
        }
    }

    private fun getUserId(): String {
        return if (PaperUtils.readAccountType() == 3) PaperUtils.readUserVO().id else ""
    }

    private fun bindPriceButton(priceVO: PriceVO, expireDate: String) {
        val button = buildButton()
        // Calling toString() on the parsed HTML keeps only its characters, so setMMText receives
        // plain text with the tags removed.
        button.setMMText(Html.fromHtml(getPriceBtnText(priceVO)).toString())
        requireView().findViewById<LinearLayout>(R.id.ll_layout).addView(button)
        button.setOnClickListener {
            // The agreement box is read at tap time, not when the button is built.
            if (requireView().findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                priceBtnWorks(priceVO, expireDate)
            } else {
                requireView().findViewById<LinearLayout>(R.id.agreementWarning).visibility =
                    View.VISIBLE
            }
        }
    }

    private fun buildButton(): MMButtonView {
        val button = MMButtonView(requireContext())
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so these margins do not scale with screen density.
        params.setMargins(0, 8, 0, 16)
        button.layoutParams = params
        button.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.colorAccent, null
            )
        )
        button.setBackgroundResource(R.drawable.white_bg_black_border)

        return button
    }

    /**
     * With promoPrice "0" the result is "<price> <currency> / <duration>"; any other promoPrice
     * gives "<strike><price> <currency></strike> <promo> <currency> / <duration>". Both
     * comparisons are exact strings, so "USD" or "0.00" fall into the other branch.
     */
    private fun getPriceBtnText(priceVO: PriceVO): String {
        val stringBuilder = java.lang.StringBuilder()
        val currency = if (priceVO.currency == "usd") "USD" else getString(R.string.mmk)
        if (priceVO.promoPrice == "0") {
            stringBuilder.append(numberFormat(priceVO.price)).append(" ").append(currency)
        } else {
            stringBuilder.append("<strike>").append(numberFormat(priceVO.price)).append(" ")
                .append(currency)
                .append("</strike> ").append(numberFormat(priceVO.promoPrice)).append(" ")
                .append(currency)
        }
        stringBuilder.append(" / ").append(priceVO.duration)
        return stringBuilder.toString()
    }

    //checking user state to buy plan
    private fun priceBtnWorks(priceVO: PriceVO, expireDate: String) {
        if (PaperUtils.readAccountType() == 3) {
            if (expireDate.isNullOrEmpty()) {
                proceedToBuy(priceVO) //no plan bought before, so continue to buy plan
            } else {
                planIsAlreadyBought(priceVO, expireDate) //One of the plans is bought now
            }
        } else
            askToLogin()
    }

    /**
     * Only the continue button of the confirm dialog goes on to proceedToBuy; cancel does nothing
     * more.
     */
    private fun planIsAlreadyBought(priceVO: PriceVO, expireDate: String) {
        requireContext().confirmDialog(
            resources.getString(R.string.title_to_confirm_subscribe),
            String.format(
                resources.getString(R.string.msg_to_confirm_subscribe),
                expireDate.articleDateFormat()
            ),
            resources.getString(R.string.btn_continue_buy), resources.getString(R.string.btn_cancel_buy)
        ) {
            proceedToBuy(priceVO)
        }
    }

    private fun proceedToBuy(priceVO: PriceVO) {
        // The result comes back through viewState, which render handles for the loading, success
        // and failure states.
        subscribePlanViewModel.postSubscribedPlan(getUserId(), priceVO.id)
    }


    private fun askToLogin() {
        requireContext().askToDialog(
            resources.getString(R.string.hello),
            resources.getString(R.string.msg_to_login_subscribe),
            resources.getString(R.string.lb_login_now),
            {
                // finish() only schedules the activity's end, so its context is still usable for
                // starting the login screen on the next line.
                requireActivity().finish()
                requireContext().startActivity(LoginActivity.newIntent(requireContext(), true))
            }
        )
    }

    private fun renderSubscribePlanLoading() {
        // The progress text is a fixed English string, not a string resource.
        LoadingView.showLoadingProgress(requireContext(), "Subscribing this plan")
    }

    private fun renderPostSubscribedPlanSuccess(state: SubscribePlanViewState.OnSuccessSubscribedPlan) {
        LoadingView.hideLoadingProgress()
        // Only a message of exactly "Success" opens the web view, with state.data.data passed as
        // its address; any other message only hides the loading view.
        if (state.data.message == "Success") {
            requireActivity().finish()
            requireActivity().startActivityForResult(
                WebViewActivity.newIntent(
                    requireContext(),
                    resources.getString(R.string.subscibe_webview_title), state.data.data
                ), 1
            )
        }
    }

    private fun renderPostSubscribedPlanFail(state: SubscribePlanViewState.OnFailSubscribedPlan) {
        LoadingView.hideLoadingProgress()
        // Every failure shows the dialog.
        run {
            // Closing the dialog finishes the activity and, when isIntro is 1, opens
            // PersonaliseActivity afterwards.
            ErrorDialog.Builder(requireContext(), "Plan Subscribe Failed") {
                requireActivity().finish()
                if (subscribePlanViewModel.isIntro == 1)
                    AnkoInternals.internalStartActivity(
                        requireContext(),
                        PersonaliseActivity::class.java,
                        arrayOf()
                    )
            }.show(
                requireActivity().supportFragmentManager,
                SubscribePlanFragment::class.java.simpleName
            )
        }
    }

    private fun gotoTermsOfService() {
        // App language "my" picks the Unicode or the Zawgyi Myanmar page according to
        // MDetect.isUnicode(); any other language gets the English page. Each path is appended to
        // API_HOST directly, so that value must end with a slash.
        val url = if (PaperUtils.readAppLanguage() == "my") {
            if (MDetect.isUnicode()) {
                "${BuildConfig.API_HOST}terms-service-template-mm"
            } else {
                "${BuildConfig.API_HOST}terms-service-template-mm-zawgyi"
            }
        } else
            "${BuildConfig.API_HOST}terms-service-template-en"
        startActivity(
            WebViewActivity.newIntent(
                requireContext(),
                resources.getString(R.string.terms_of_service), url
            )
        )
    }

}
