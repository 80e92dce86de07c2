/*
 * Loads the user's Myanmar-language category personalisation and shows it as selectable chips. On
 * first creation it asks the shared view model for the personalisation, then reacts to view
 * states. A loading state shows a spinner. A personalisation success republishes the list, which
 * triggers a lookup of stored Myanmar categories, and a categories success republishes them so the
 * chips get bound. Chip taps add to or remove from the view model's selected Myanmar set, and the
 * state is reset to OnIdeal after binding or an error.
 */
package com.rentera.myanmartimes.personalise.myanmar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.chip.ChipGroup
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.personalise.PersonaliseActivity
import com.rentera.myanmartimes.personalise.PersonaliseViewModel
import com.rentera.myanmartimes.personalise.PersonaliseViewState
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.views.dialogs.LoadingView
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class PersonaliseMyanmarFragment : Fragment() {

    /**
     * Resolved on first access, from onViewCreated, with no locking. It is scoped to the activity,
     * so the selection set is shared with it.
     */
    internal val personaliseViewModel: PersonaliseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<PersonaliseViewModel>()
    }


    companion object {
        /**
         * Shared by every instance of this fragment and assigned only on first view creation, so
         * reading it before then throws.
         */
        lateinit var mChipGroup: ChipGroup
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_personalise, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped on restore, so the request is not resent; the observers below still receive the
        // latest values that the shared LiveData replays.
        if (savedInstanceState == null) {
            var userId = ""
            // Account type 3 is a signed-in user whose id is sent with the request
            if (PaperUtils.readAccountType() == 3)
                userId = PaperUtils.readUserVO()!!.id
            personaliseViewModel.mmPersonalisation(userId)
            mChipGroup = this.view!!.findViewById(R.id.chipGroup)
        }
        subscribeUi()
    }

    private fun subscribeUi() {

        // Observers are tied to this view's lifecycle, and the view model is
        // shared with the activity.
        personaliseViewModel.viewState.observe(
            viewLifecycleOwner,
            Observer<PersonaliseViewState> { personaliseViewState ->
                render(personaliseViewState)
            }
        )

        // The list itself is not read here; its arrival only triggers loading of the stored
        // Myanmar categories.
        personaliseViewModel.myanmarPersonalisationLiveData.observe(viewLifecycleOwner, Observer<List<String>> {
            personaliseViewModel.persistedCategoriesByLanguage("myanmar")
        })
        personaliseViewModel.categoriesLiveDataMyanmar.observe(viewLifecycleOwner, Observer<List<CategoryVO>> {
            // The callbacks change the shared selection set directly, so each chip toggle reaches
            // the view model at once.
            PersonaliseActivity().bindChips(
                view!!.findViewById<ChipGroup>(R.id.chipGroup),
                oldCategories = it,
                selectedCategory = {
                    personaliseViewModel.selectedMyanmarCategories.add(it)
                },
                unselectedCategory = {
                    personaliseViewModel.selectedMyanmarCategories.remove(it)
                },
                isMyanmar = true
            )
            // render ignores OnIdeal, so a success state replayed to a new observer does not
            // rebind the chips.
            personaliseViewModel.viewState.postValue(PersonaliseViewState.OnIdeal)
        })
    }

    private fun render(viewState: PersonaliseViewState) {
        // OnIdeal and any other state fall to else and do nothing.
        when (viewState) {
            is PersonaliseViewState.OnLoadingPersonalise -> renderPersonaliseLoading()
            is PersonaliseViewState.OnSuccessGetMmCategories -> renderPersistedMmCategoriesSuccess(viewState)
            is PersonaliseViewState.OnSuccessMmPersonalisation -> renderMmPersonalisationSuccess(viewState)
            is PersonaliseViewState.OnFailedPersonalise -> renderPersonaliseFailed(viewState)
            else -> {}
        }

    }


    private fun renderPersonaliseLoading() = LoadingView.showLoadingProgress(requireContext())

    private fun renderPersistedMmCategoriesSuccess(data: PersonaliseViewState.OnSuccessGetMmCategories) {
        LoadingView.hideLoadingProgress()
        personaliseViewModel.categoriesLiveDataMyanmar.postValue(data.data)
    }

    private fun renderMmPersonalisationSuccess(data: PersonaliseViewState.OnSuccessMmPersonalisation) {
        LoadingView.hideLoadingProgress()
        personaliseViewModel.myanmarPersonalisationLiveData.postValue(data.data)
    }

    private fun renderPersonaliseFailed(data: PersonaliseViewState.OnFailedPersonalise) {
        LoadingView.hideLoadingProgress()
        ErrorDialog.Builder(requireContext(), data.message) {
            LoadingView.hideLoadingProgress()
        }.show(requireActivity().supportFragmentManager, PersonaliseActivity::class.java.simpleName)
        // Resetting the state keeps the same failure from reopening the dialog when the state is
        // replayed.
        personaliseViewModel.viewState.postValue(PersonaliseViewState.OnIdeal)
    }

}
