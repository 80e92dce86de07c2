/*
 * Shows English e-papers in a three-column grid, with pull-to-refresh, a start/end date filter,
 * paging at the list end and opening a tapped paper as a PDF. Data moves in a loop through the
 * shared view model: getEPapers or searchEPaper emits a viewState, render posts the raw list into
 * engEPaperLiveData, that observer runs synchronizeEPapers and posts the result into
 * engEPaperUiLiveData, and the last observer fills the adapter or shows the empty view. The paging
 * counters, the isSearch flag and both date values live in the view model, and this fragment both
 * reads and writes them.
 */
package com.rentera.myanmartimes.epaper.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.uivos.EPaperUiVO
import com.rentera.myanmartimes.epaper.EPaperViewModel
import com.rentera.myanmartimes.epaper.EPaperViewState
import com.rentera.myanmartimes.epaper.adapters.EPaperRecyclerAdapter
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.subscribeplan.SubscribePlanActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.PdfViewerUtils
import com.rentera.myanmartimes.utils.SmartScrollListener
import com.rentera.myanmartimes.utils.SmartScrollListenerDelegate
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.selectedDate
import com.rentera.myanmartimes.utils.showDatePickerDialog
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.utils.yyyyMMDDFormat
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.model.PdfDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import com.rentera.myanmartimes.views.viewpods.EmptyViewPodDelegate
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.layout_epaper_fragment.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as its own delegate for the empty view's retry, the adapter's PDF taps and the scroll
 * listener's list-end callback.
 */
class EPaperEnglishFragment : Fragment(), EmptyViewPodDelegate, PdfDelegate, SmartScrollListenerDelegate {

    private lateinit var mEmptyViewPod: EmptyViewPod

    private lateinit var recyclerAdapter: EPaperRecyclerAdapter
    /**
     * Obtained through Koin's viewModel() delegate, so list data and paging state are held outside
     * the fragment's view.
     */
    internal val ePaperViewModel: EPaperViewModel by viewModel()

    /**
     * Re-runs synchronization over the last fetched raw list each time the fragment starts, which
     * rebuilds the UI list without a new request; it is skipped until something has been loaded.
     */
    override fun onStart() {
        super.onStart()
        val list = ePaperViewModel.engEPaperLiveData.value ?: emptyList()
        if (list.isNotEmpty()) {
            ePaperViewModel.synchronizeEPapers(requireContext(), list) {
                ePaperViewModel.engEPaperUiLiveData.postValue(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and attachToRoot false, so the container is not used to
        // resolve the root's layout params.
        return inflater.inflate(R.layout.layout_epaper_fragment, null, false)
    }

    /**
     * The setup order matters: the UI-list observer added in subscribeUI uses the lateinit
     * mEmptyViewPod and recyclerAdapter, so both are assigned first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEmptyView()
        setUpRecyclerView()
        subscribeUI()
        setupOnClicks()
        setUpSwipeRefresh()
    }

    private fun setUpSwipeRefresh() {
        // A refresh reloads the unfiltered list and clears any date filter.
        swipeRefresh.setOnRefreshListener {
            ePaperViewModel.getEPapers("english")
            resetDateFilter()
        }
    }

    /**
     * Clears both dates with empty strings; the end-date observer ignores empty values, so
     * clearing never starts a search.
     */
    private fun resetDateFilter() {
        ePaperViewModel.englishCurrentPage = 1
        ePaperViewModel.engStartDate.postValue("")
        ePaperViewModel.engEndDate.postValue("")
        hideResultText()
        btnStartDate.text = resources.getString(R.string.start_date)
        btnEndDate.text = resources.getString(R.string.end_date)
        ePaperViewModel.isSearch = false
    }

    /**
     * The first load starts before the observers are attached; results reach the screen only
     * through the viewState, raw-list and UI-list chain below.
     */
    private fun subscribeUI() {
        ePaperViewModel.getEPapers("english")
        ePaperViewModel.viewState.observe(viewLifecycleOwner, Observer(::render))
        ePaperViewModel.engEPaperLiveData.observe(viewLifecycleOwner, Observer {
            ePaperViewModel.synchronizeEPapers(requireContext(), it) {
                ePaperViewModel.engEPaperUiLiveData.postValue(it)
            }
        })
        ePaperViewModel.engEPaperUiLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
                recyclerAdapter.setNewData(it.toMutableList())
            }
        })
        // Only a non-empty end date triggers a search; picking a start date alone does not. Each
        // new search restarts at page 1.
        ePaperViewModel.engEndDate.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                ePaperViewModel.englishCurrentPage = 1
                ePaperViewModel.searchEPaper("english")
                ePaperViewModel.isSearch = true
            }
        })
    }

    private fun render(viewState: EPaperViewState) {
        when (viewState) {
            is EPaperViewState.OnLoadingEPaper -> renderOnLoadingEPaper()
            is EPaperViewState.OnSuccessEnglishEPaper -> renderOnSuccessEnglishEPaper(viewState)
            is EPaperViewState.OnFailEPaper -> renderOnFailedEPaper(viewState)
            is EPaperViewState.OnSuccessSearchEnglishEPaper -> renderOnSuccessSearchEnglishEPaper(
                viewState
            )
            is EPaperViewState.OnFailSearchEPaper -> renderOnFailSearchEPaper(viewState)
        }
    }

    private fun renderOnLoadingEPaper() {
        swipeRefresh.isRefreshing = true
    }

    /**
     * A success with null data only stops the spinner and leaves the current list as it is.
     */
    private fun renderOnSuccessEnglishEPaper(viewState: EPaperViewState.OnSuccessEnglishEPaper) {
        swipeRefresh.isRefreshing = false
        if (viewState.data != null) {
            ePaperViewModel.englishTotalPages = viewState.data.totalPages
            ePaperViewModel.engEPaperLiveData.postValue(viewState.data.epaperListVO)
        }
    }

    private fun renderOnFailedEPaper(viewState: EPaperViewState.OnFailEPaper) {
        swipeRefresh.isRefreshing = false
        ErrorDialog.Builder(requireContext(), viewState.message)
            .show(requireActivity().supportFragmentManager, EPaperEnglishFragment::class.java.simpleName)

    }

    /**
     * Page 1 replaces the raw list and later pages append to it; for example, 12 items already
     * loaded plus 12 from page 2 posts a list of 24.
     */
    private fun renderOnSuccessSearchEnglishEPaper(viewState: EPaperViewState.OnSuccessSearchEnglishEPaper) {
        swipeRefresh.isRefreshing = false
        ePaperViewModel.englishTotalPages = viewState.data.totalPages
        if (ePaperViewModel.englishCurrentPage == 1) {
            ePaperViewModel.engEPaperLiveData.postValue(viewState.data.epaperListVO)
        } else {
            // Before any load the value is null, so appending starts from an empty list.
            val preList = ePaperViewModel.engEPaperLiveData.value?.toMutableList() ?: mutableListOf()
            preList.addAll(viewState.data.epaperListVO)
            ePaperViewModel.engEPaperLiveData.postValue(preList)
        }
        searchUI()
    }

    /**
     * A failed search clears the filter fields and flags before the error dialog is shown.
     */
    private fun renderOnFailSearchEPaper(viewState: EPaperViewState.OnFailSearchEPaper) {
        swipeRefresh.isRefreshing = false
        resetDateFilter()
        ErrorDialog.Builder(requireContext(), viewState.message)
            .show(requireActivity().supportFragmentManager, EPaperEnglishFragment::class.java.simpleName)
    }

    private fun setUpRecyclerView() {
        // The listener gets this fragment as its delegate, whose onListEndReach asks for the next
        // page.
        recyclerview.addOnScrollListener(SmartScrollListener(this))
        recyclerAdapter = EPaperRecyclerAdapter(this)
        val layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = recyclerAdapter
    }

    private fun setupEmptyView() {
        // The view found through the synthetic import is cast to EmptyViewPod to reach its data
        // and delegate setters.
        mEmptyViewPod = emptyViewPod as EmptyViewPod
        mEmptyViewPod.setEmptyData("You don't have EPapers")
        mEmptyViewPod.setDelegate(this)
    }

    /**
     * When a search success arrives while isSearch is false, the date buttons and result text are
     * reset instead of shown.
     */
    private fun searchUI() {
        if (ePaperViewModel.isSearch) {
            showResultText()
        } else {
            resetDateFilter()
        }
    }

    private fun showEmptyView() {
        mEmptyViewPod.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
    }

    private fun hideEmptyView() {
        mEmptyViewPod.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE
    }

    private fun showResultText() {
        tv_epaper_result.visibility = View.VISIBLE
    }

    private fun hideResultText() {
        tv_epaper_result.visibility = View.GONE
    }

    private fun setupOnClicks() {
        btnStartDate.setOnClickListener {
            showStartDatePicker()
        }
        btnEndDate.setOnClickListener {
            showEndDatePicker()
        }
    }

    override fun onTapTryAgain() {
        resetDateFilter()
        ePaperViewModel.getEPapers("english")
    }

    /**
     * Reading the end date may throw; in that case the catch leaves the start picker without an
     * upper bound.
     */
    private fun showStartDatePicker() {
        val endDate = try {
            btnEndDate.selectedDate()
        } catch (e: Exception) {
            null
        }
        // The picked text is shown on the button as is, then parsed with the "dd MMM yyyy" pattern
        // in the US locale and converted with yyyyMMDDFormat before it is posted.
        requireContext().showDatePickerDialog(maxDate = endDate) {
            btnStartDate.text = it
            ePaperViewModel.engStartDate.postValue(
                SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .parse(it)?.yyyyMMDDFormat()
            )
        }
    }

    private fun showEndDatePicker() {
        // An end date can be picked only after a start date, and the start date becomes the
        // picker's minimum.
        val startDate = btnStartDate.selectedDate()
        if (startDate != null) {
            requireContext().showDatePickerDialog(minDate = startDate) {
                btnEndDate.text = it
                ePaperViewModel.engEndDate.postValue(
                    SimpleDateFormat("dd MMM yyyy", Locale.US)
                        .parse(it)?.yyyyMMDDFormat()
                )
            }
        } else {
            requireActivity().showSnackBar("Please Select Start Date")
        }
    }

    /**
     * The tapped item is stored first because showEPaper reads it from the view model. It opens
     * only when readAccountType returns 3 and the item is either saved or valid; other account
     * types get the login prompt.
     */
    override fun onTapPdf(uiVo: EPaperUiVO) {
        ePaperViewModel.currentEPaperVo = uiVo
        if (PaperUtils.readAccountType() == 3) {
            if (!uiVo.saved && !uiVo.ePaper.valid) {
                // not valid
                askToSubscribe()
            } else {
                showEPaper()
            }
        } else {
            askToLogin()
        }
    }

    private fun askToSubscribe() {
        requireActivity().askToDialog(resources.getString(R.string.hello),
            resources.getString(R.string.msg_to_subscribe_epaper),
            resources.getString(R.string.action_subscribe),
            {
                // Starts the subscription screen with the value 2 under the key "extra flag".
                requireActivity().startActivity<SubscribePlanActivity>("extra flag" to 2)
            })
    }

    private fun askToLogin() {
        requireActivity().askToDialog(resources.getString(R.string.hello),
            resources.getString(R.string.msg_to_login_epaper),
            resources.getString(R.string.lb_login_now),
            {
                // Finishes the host activity before starting the login screen, passing true to
                // newIntent.
                requireActivity().finish()
                requireActivity().startActivity(LoginActivity.newIntent(requireContext(), true))
            })
    }

    private fun showEPaper() {
        // The safe-call chain also catches a null current item, so the !! below runs only when a
        // non-empty URL was found.
        if (ePaperViewModel.currentEPaperVo?.ePaper?.epaperurl.isNullOrEmpty()) {
            requireActivity().showSnackBar("EPaper Url is invalid.")
        } else {
            PdfViewerUtils.pdfViewer(ePaperViewModel.currentEPaperVo!!, requireContext())
        }
    }

    /**
     * Paging uses the same "english" key as the initial load and the search.
     */
    override fun onListEndReach() {
        ePaperViewModel.loadMore("english")
    }
}
