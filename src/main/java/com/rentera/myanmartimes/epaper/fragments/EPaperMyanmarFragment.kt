/*
 * Shows Myanmar e-papers in a three-column grid, with pull-to-refresh, a date-range search, paging
 * at the end of the list and opening a tapped paper as a PDF. The fragment asks EPaperViewModel
 * for data, and results come back through viewState into render. Each success posts the raw list
 * to mmEPaperLiveData. That list's observer runs synchronizeEPapers and posts the outcome to
 * mmEPaperUiLiveData, which fills the adapter or shows the empty view. The page counter, total
 * pages, date range and isSearch flag live on the view model and decide whether search results
 * replace or extend the list.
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
import com.rentera.myanmartimes.epaper.EPaperViewState.OnFailEPaper
import com.rentera.myanmartimes.epaper.EPaperViewState.OnFailSearchEPaper
import com.rentera.myanmartimes.epaper.EPaperViewState.OnLoadingEPaper
import com.rentera.myanmartimes.epaper.EPaperViewState.OnSuccessMyanmarEPaper
import com.rentera.myanmartimes.epaper.EPaperViewState.OnSuccessSearchMyanmarEPaper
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
import kotlinx.android.synthetic.main.layout_epaper_fragment.view.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the delegate for three callbacks: the empty view's try-again tap, PDF taps from the
 * adapter, and the end-of-list scroll event.
 */
class EPaperMyanmarFragment : Fragment(), EmptyViewPodDelegate, PdfDelegate,SmartScrollListenerDelegate {

    /**
     * Obtained through Koin's viewModel(), so its paging, date and search state survives when the
     * view is recreated.
     */
    internal val ePaperViewModel: EPaperViewModel by viewModel()
    private lateinit var mEmptyViewPod: EmptyViewPod

    /**
     * Assigned in setUpRecyclerView; the mmEPaperUiLiveData observer uses it, so it must be set
     * before subscribeUI runs.
     */
    private lateinit var recyclerAdapter: EPaperRecyclerAdapter

    /**
     * When a list is already loaded, it is run through synchronizeEPapers again each time the
     * fragment starts, and the result is posted for display. A null value becomes empty through
     * orEmpty, and an empty list is skipped.
     */
    override fun onStart() {
        super.onStart()
        ePaperViewModel.mmEPaperLiveData.value.orEmpty()
            .takeIf { it.isNotEmpty() }
            ?.let {
                ePaperViewModel.synchronizeEPapers(requireContext(), it) {
                    ePaperViewModel.mmEPaperUiLiveData.postValue(it)
                }
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_epaper_fragment, null, false)

    /**
     * The order matters: subscribeUI's observers use mEmptyViewPod and recyclerAdapter, which are
     * both lateinit, so the two setup calls must come first.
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
        // A pull reloads the unfiltered list and clears any date search at the same time.
        requireView().swipeRefresh.setOnRefreshListener {
            ePaperViewModel.getEPapers("myanmar")
            resetDateFilter()
        }
    }

    /**
     * Returns paging to page 1 and clears both dates with empty strings; the mmEndDate observer
     * ignores empty values, so clearing does not start a search.
     */
    private fun resetDateFilter() {
        ePaperViewModel.myanmarCurrentPage = 1
        ePaperViewModel.mmStartDate.postValue("")
        ePaperViewModel.mmEndDate.postValue("")
        hideResultText()
        requireView().btnStartDate.text = resources.getString(R.string.start_date)
        requireView().btnEndDate.text = resources.getString(R.string.end_date)
        ePaperViewModel.isSearch = false
    }

    private fun subscribeUI() {
        // Fetches the first page every time a view is created.
        ePaperViewModel.getEPapers("myanmar")

        ePaperViewModel.viewState.observe(viewLifecycleOwner, Observer {
            render(it)
        })

        // Every new raw list passes through synchronizeEPapers before it reaches the UI list, and
        // the result is posted, not set.
        ePaperViewModel.mmEPaperLiveData.observe(viewLifecycleOwner, Observer {
            ePaperViewModel.synchronizeEPapers(requireContext(), it) {
                ePaperViewModel.mmEPaperUiLiveData.postValue(it)
            }
        })

        // An empty list swaps the grid for the empty view; otherwise the adapter gets a mutable
        // copy.
        ePaperViewModel.mmEPaperUiLiveData.observe(viewLifecycleOwner, Observer { ePapers ->
            if (ePapers.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
                recyclerAdapter.setNewData(ePapers.toMutableList())
            }
        })
        // Posting a non-empty end date starts a search from page 1. isSearch is set after the call
        // and is read later by searchUI, once the result arrives.
        ePaperViewModel.mmEndDate.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                ePaperViewModel.myanmarCurrentPage = 1
                ePaperViewModel.searchEPaper("myanmar")
                ePaperViewModel.isSearch = true
            }
        })
    }

    private fun render(viewState: EPaperViewState) {
        when (viewState) {
            is OnLoadingEPaper -> {
                renderOnLoadingEPaper()
            }
            is OnSuccessMyanmarEPaper -> {
                renderOnSuccessMyanmarEPaper(viewState)
            }
            is OnFailEPaper -> {
                renderOnFailedEPaper(viewState)
            }
            is OnSuccessSearchMyanmarEPaper -> {
                renderOnSuccessSearchMyanmarEPaper(viewState)
            }
            is OnFailSearchEPaper -> {
                renderOnFailSearchEPaper(viewState)
            }
        }
    }

    private fun renderOnLoadingEPaper() {
        requireView().swipeRefresh.isRefreshing = true
    }

    /**
     * A null payload only stops the spinner. Otherwise totalPages is kept for paging and the list
     * enters the synchronize chain through mmEPaperLiveData.
     */
    private fun renderOnSuccessMyanmarEPaper(state: OnSuccessMyanmarEPaper) {
        requireView().swipeRefresh.isRefreshing = false
        state.data?.let {
            ePaperViewModel.myanmarTotalPages = it.totalPages
            ePaperViewModel.mmEPaperLiveData.postValue(it.epaperListVO)
        }
    }

    /**
     * Only stops the refresh indicator; the list already on screen stays as it is.
     */
    private fun renderOnFailedEPaper(state: OnFailEPaper) {
        requireView().swipeRefresh.isRefreshing = false
    }

    /**
     * Page 1 replaces the list; later pages are appended to the current value. For example, on
     * page 2 with 12 shown and 12 returned, 24 items are posted.
     */
    private fun renderOnSuccessSearchMyanmarEPaper(state: OnSuccessSearchMyanmarEPaper) {
        requireView().swipeRefresh.isRefreshing = false
        ePaperViewModel.myanmarTotalPages = state.data.totalPages
        if (ePaperViewModel.myanmarCurrentPage == 1) {
            ePaperViewModel.mmEPaperLiveData.postValue(state.data.epaperListVO)
        } else {
            val oldList = ePaperViewModel.mmEPaperLiveData.value?.toMutableList() ?: mutableListOf()
            oldList.addAll(state.data.epaperListVO)
            ePaperViewModel.mmEPaperLiveData.postValue(oldList)
        }
        // Decides between showing the result label and clearing the filter, based on isSearch.
        searchUI()
    }

    /**
     * A failed search clears the date filter and its labels and shows an ErrorDialog carrying the
     * state's message; the current list is kept.
     */
    private fun renderOnFailSearchEPaper(state: OnFailSearchEPaper) {
        requireView().swipeRefresh.isRefreshing = false
        resetDateFilter()
        ErrorDialog.Builder(requireContext(), state.message)
            .show(requireActivity().supportFragmentManager, EPaperMyanmarFragment::class.java.simpleName)
    }

    /**
     * The result label appears only while a date search is active; otherwise the filter state is
     * reset to match a plain listing.
     */
    private fun searchUI() {
        if (ePaperViewModel.isSearch) {
            showResultText()
        } else {
            resetDateFilter()
        }
    }

    private fun showResultText() {
        requireView().tv_epaper_result.visibility = View.VISIBLE
    }

    private fun hideResultText() {
        requireView().tv_epaper_result.visibility = View.GONE
    }

    private fun setUpRecyclerView() {
        // This fragment is the scroll listener's delegate; onListEndReach below is its callback
        // for fetching more.
        requireView().recyclerview.addOnScrollListener(SmartScrollListener(this))
        recyclerAdapter = EPaperRecyclerAdapter(this)
        // Lays items out three per row.
        val manager = GridLayoutManager(requireContext(), 3)
        requireView().recyclerview.layoutManager = manager
        requireView().recyclerview.adapter = recyclerAdapter
    }

    private fun setupEmptyView() {
        // The empty view has a fixed message and reports try-again taps back to this fragment.
        mEmptyViewPod = requireView().findViewById(R.id.emptyViewPod) as EmptyViewPod
        mEmptyViewPod.setEmptyData("You don't have EPapers")
        mEmptyViewPod.setDelegate(this)
    }

    private fun showEmptyView() {
        mEmptyViewPod.visibility = View.VISIBLE
        requireView().recyclerview.visibility = View.GONE
    }

    private fun hideEmptyView() {
        mEmptyViewPod.visibility = View.GONE
        requireView().recyclerview.visibility = View.VISIBLE
    }

    /**
     * Clears the filter and reloads page 1, the same path as a pull-to-refresh.
     */
    override fun onTapTryAgain() {
        resetDateFilter()
        ePaperViewModel.getEPapers("myanmar")
    }

    private fun setupOnClicks() {
        requireView().btnStartDate.setOnClickListener { showStartDatePicker() }
        requireView().btnEndDate.setOnClickListener { showEndDatePicker() }
    }

    /**
     * The chosen end date caps the start picker. If reading it throws, the cap is null. Picking a
     * start date only stores it, converted from the "dd MMM yyyy" button text to yyyyMMDDFormat;
     * the search does not run until an end date is posted.
     */
    private fun showStartDatePicker() {
        val currentDate = try {
            requireView().btnEndDate.selectedDate()
        } catch (e: Exception) {
            null
        }
        requireContext().showDatePickerDialog(maxDate = currentDate, formatDate = {
            requireView().btnStartDate.text = it
            ePaperViewModel.mmStartDate.postValue(
                SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .parse(it)?.let { it1 -> it1.yyyyMMDDFormat() }
            )
        })
    }

    /**
     * An end date can only be picked once a start date exists; the start date is passed as the
     * picker's first argument. Without one, a snackbar asks for it.
     */
    private fun showEndDatePicker() {
        val endDate = requireView().btnStartDate.selectedDate()
        endDate?.let {
            requireContext().showDatePickerDialog(endDate, formatDate = {
                requireView().btnEndDate.text = it
                ePaperViewModel.mmEndDate.postValue(
                    SimpleDateFormat("dd MMM yyyy", Locale.US)
                        .parse(it)?.let { it1 -> it1.yyyyMMDDFormat() }
                )
            })
        } ?: requireActivity().showSnackBar("Please Select Start Date")
    }

    override fun onTapPdf(uiVo: EPaperUiVO) {
        // Stored first so that showEPaper can read the tapped item.
        ePaperViewModel.currentEPaperVo = uiVo
        // Account type 3 may open e-papers; any other type is asked to log in
        when (PaperUtils.readAccountType()) {
            3 -> {
                // A paper that is saved or whose ePaper is valid opens at once; otherwise the user
                // is offered a subscription.
                if (uiVo.saved || uiVo.ePaper.valid) {
                    showEPaper()
                } else {
                    askToSubscribe()
                }
            }
            else -> {
                askToLogin()
            }
        }
    }

    /**
     * Opens the subscription plans with "extra flag" set to 2 when the positive action is chosen.
     */
    private fun askToSubscribe() =
        requireActivity().askToDialog(
            title = resources.getString(R.string.hello),
            message = resources.getString(R.string.msg_to_subscribe_epaper),
            positiveLabel = resources.getString(R.string.action_subscribe),
            positive = {
                requireActivity().startActivity<SubscribePlanActivity>("extra flag" to 2)
            }
        )

    /**
     * Finishes the hosting activity before starting LoginActivity with the flag true.
     */
    private fun askToLogin() =
        requireActivity().askToDialog(
            title = resources.getString(R.string.hello),
            message = resources.getString(R.string.msg_to_login_epaper),
            positiveLabel = resources.getString(R.string.lb_login_now),
            positive = {
                requireActivity().finish()
                requireContext().startActivity(
                    LoginActivity.newIntent(
                        requireContext(),
                        true
                    )
                )
            }
        )

    /**
     * A null or empty epaperurl shows a snackbar. Otherwise the stored item goes to
     * PdfViewerUtils; the !! holds, because a non-empty link means currentEPaperVo was not null.
     */
    private fun showEPaper() {
        val pdfLink = ePaperViewModel.currentEPaperVo?.ePaper?.epaperurl
        if (pdfLink.isNullOrEmpty()) {
                requireActivity().showSnackBar("EPaper Url \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b")
        } else {
            PdfViewerUtils.pdfViewer(
                ePaperViewModel.currentEPaperVo!!,
                requireContext()
            )
        }
    }

    /**
     * Reaching the end of the list asks the view model for the next page; the page bookkeeping
     * lives there.
     */
    override fun onListEndReach() {
        ePaperViewModel.loadMore("myanmar")
    }
}
