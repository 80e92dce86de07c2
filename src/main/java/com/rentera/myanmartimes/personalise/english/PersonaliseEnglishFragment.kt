/*
 * Loads English personalisation data and lets the user pick English categories as chips. On first
 * creation it asks the activity-shared view model for personalisation, using the stored user id
 * when the account type is 3 and an empty id otherwise. Results come back as view states. Render
 * passes each success payload into a view model LiveData, and that LiveData's observer starts the
 * next step: personalisation data triggers a request for persisted English categories, and
 * category data is bound as chips.
 */
package com.rentera.myanmartimes.personalise.english

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.material.chip.ChipGroup
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.personalise.PersonaliseViewModel
import com.rentera.myanmartimes.personalise.PersonaliseViewState
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PersonaliseEnglishFragment : Fragment() {
    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity see the same selections and states.
     */
    private val personaliseViewModel by sharedViewModel<PersonaliseViewModel>()

    companion object {
        // Assigned only on a first creation in onViewCreated, so reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var mChipGroup: ChipGroup
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_personalise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation from saved state, the request and chip-group assignment are skipped,
        // but the observers below are still attached.
        if (savedInstanceState == null) {
            val userId = if (PaperUtils.readAccountType() == 3) {
                val userVO = PaperUtils.readUserVO()
                userVO.id
            } else {
                ""
            }

            personaliseViewModel.engPersonalisation(userId)
            mChipGroup = requireView().findViewById(R.id.chipGroup)
        }
        subscribeUi()
    }

    private fun subscribeUi() {
        // These observers are tied to the view's lifecycle, so they are removed when the
        // view is destroyed.
        personaliseViewModel.viewState.observe(viewLifecycleOwner, Observer {
            render(it)
        })

        // Any emitted value triggers the follow-up request, whatever its content.
        personaliseViewModel.englishPersonalisationLiveData.observe(viewLifecycleOwner, Observer {
            personaliseViewModel.persistedCategoriesByLanguage("english")
        })

        personaliseViewModel.categoriesLiveDataEnglish.observe(viewLifecycleOwner, Observer {
            // Checking a chip adds its category to the shared English selection, and unchecking
            // removes it.
            PersonaliseActivity().bindChips(
                requireView().findViewById(R.id.chipGroup),
                it,
                { category -> personaliseViewModel.selectedEnglishCategories.add(category) },
                { category -> personaliseViewModel.selectedEnglishCategories.remove(category) }
            )
            // Resetting to OnIdeal means a newly attached observer, which LiveData hands the
            // latest value, does nothing instead of replaying the last success state.
            personaliseViewModel.viewState.postValue(PersonaliseViewState.OnIdeal)
        })

    }

    private fun render(viewstate: PersonaliseViewState) {
        // OnIdeal and any state not listed fall through to the empty branch.
        when (viewstate) {
            is PersonaliseViewState.OnLoadingPersonalise -> renderPersonaliseLoading()
            is PersonaliseViewState.OnSuccessGetEngCategories -> renderPersistedEnglishCategoriesSuccess(
                viewstate
            )
            is PersonaliseViewState.OnSuccessEngPersonalisation -> renderEngPersonalisationSuccess(
                viewstate
            )
            is PersonaliseViewState.OnFailedPersonalise -> renderPersonaliseFailed(viewstate)
            else -> {}
        }
    }

    private fun renderPersistedEnglishCategoriesSuccess(state: PersonaliseViewState.OnSuccessGetEngCategories) {
        LoadingView.hideLoadingProgress()
        // Posting here drives the chip-binding observer in subscribeUi.
        personaliseViewModel.categoriesLiveDataEnglish.postValue(state.data)
    }

    private fun renderEngPersonalisationSuccess(state: PersonaliseViewState.OnSuccessEngPersonalisation) {
        LoadingView.hideLoadingProgress()
        personaliseViewModel.englishPersonalisationLiveData.postValue(state.data)
    }

    private fun renderPersonaliseLoading() {
        LoadingView.showLoadingProgress(requireContext())
    }

    private fun renderPersonaliseFailed(state: PersonaliseViewState.OnFailedPersonalise) {
        LoadingView.hideLoadingProgress()

        // The dialog's callback hides the progress again, in case a loading state has shown it
        // since.
        ErrorDialog.Builder(requireContext(), state.message) {
            LoadingView.hideLoadingProgress()
        }
            .show(
                requireActivity().supportFragmentManager,
                PersonaliseActivity::class.java.simpleName
            )
        // This reset keeps a re-attached observer from showing the error dialog a second time.
        personaliseViewModel.viewState.postValue(PersonaliseViewState.OnIdeal)
    }

}
