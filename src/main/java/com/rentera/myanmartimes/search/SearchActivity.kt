/*
 * Lets the user search articles by text and an optional start/end date range, and shows the
 * results in a paged list. The text field, search button, keyboard search action and date pickers
 * write to SearchViewModel's query, startDate and endDate LiveData and to its search flag. The
 * query observer clears the list and, when search is true, calls searchArticles. The resulting
 * view states come back through render: success states write each page into engArticles or
 * mmArticles, and those observers fill the adapter or show the empty view.
 */
package com.rentera.myanmartimes.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.base.BaseActivity
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.login.login.LoginActivity
import com.rentera.myanmartimes.main.newdetail.NewDetailActivity
import com.rentera.myanmartimes.utils.PaperUtils
import com.rentera.myanmartimes.utils.SmartScrollListener
import com.rentera.myanmartimes.utils.SmartScrollListenerDelegate
import com.rentera.myanmartimes.utils.actionSend
import com.rentera.myanmartimes.utils.askToDialog
import com.rentera.myanmartimes.utils.hideSoftKeyboard
import com.rentera.myanmartimes.utils.selectedDate
import com.rentera.myanmartimes.utils.showDatePickerDialog
import com.rentera.myanmartimes.utils.showSnackBar
import com.rentera.myanmartimes.utils.yyyyMMDDFormat
import com.rentera.myanmartimes.views.adapters.recycleradapters.PlainNewRecyclerAdapter
import com.rentera.myanmartimes.views.dialogs.errordialog.ErrorDialog
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewpods.EmptyViewPod
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_search.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the article delegate for the adapter and the empty view pod, the scroll delegate for
 * paging, and the touch listener for the search field's cancel icon.
 */
class SearchActivity : BaseActivity(), ArticleDelegate, SmartScrollListenerDelegate, View.OnTouchListener {

    private lateinit var recyclerAdapter: PlainNewRecyclerAdapter
    private lateinit var mEmptyViewPod: EmptyViewPod
    private val searchViewModel: SearchViewModel by viewModel()
    /**
     * Holds the icon from the most recent onTapBookmark; the two bookmark success renderers read
     * it, so they rely on a tap having set it first.
     */
    private lateinit var bookmark: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setUpActionBar(toolbar)
        // Must run before subscribeUi, because the query observer calls recyclerAdapter, which is
        // lateinit and is only assigned in setupRecycler.
        setUpUi()
        setUpOnClicks()
        subscribeUi()
        setUpCancelable()
    }

    private fun setUpUi() {
        mEmptyViewPod = findViewById(R.id.emptyViewPod) as EmptyViewPod
        mEmptyViewPod.setEmptyData(getString(R.string.msg_empty_search))
        mEmptyViewPod.setDelegate(this)
        // The list area stays visible at start; the empty view appears only after an empty result.
        hideEmptyView()
        setupRecycler()
    }

    private fun setUpCancelable() {
        etSearch.requestFocus()
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // The cancel icon is shown only while there is text; once the touch listener is
                // attached it stays attached even after the text is cleared.
                if (p0.isNullOrEmpty()) {
                    etSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    etSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_black_24dp, 0);
                    etSearch.setOnTouchListener(this@SearchActivity)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
    }

    /**
     * On every ACTION_DOWN anywhere on the screen, focus moves back to the search field before the
     * event goes on to normal dispatch; returning super keeps child views receiving it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            etSearch.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
            hideSoftKeyboard()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setUpOnClicks() {
        search.setOnClickListener {
            // postValue delivers later on the main thread, so the flag set on the next line is
            // already true when the query observer reads it and decides to search. The text is
            // trimmed, e.g. "  yangon " becomes "yangon".
            searchViewModel.query.postValue(etSearch.text.toString().trim())
            searchViewModel.search = true
        }

        // Consumes only IME_ACTION_SEARCH; any other action returns false so the default handling
        // still runs.
        etSearch.setOnEditorActionListener { p0, p1, p2 ->
            if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                searchViewModel.query.postValue(etSearch.text.toString().trim())
                searchViewModel.search = true
                true
            } else {
                false
            }
        }

        btnStartDate.setOnClickListener {
            showStartDatePicker()
        }

        btnEndDate.setOnClickListener {
            showEndDatePicker()
        }
    }

    /**
     * Sets the dates to "" synchronously; the endDate observer ignores an empty value, so clearing
     * the filter does not start a new query.
     */
    private fun resetFilter(){
        btnStartDate.text = resources.getString(R.string.start_date)
        btnEndDate.text = resources.getString(R.string.end_date)
        searchViewModel.startDate.value = ""
        searchViewModel.endDate.value = ""
    }

    private fun subscribeUi() {
        // Every emission empties the adapter first. With search false, the header is hidden, and
        // the date filter is also reset only when the query is empty, as when the cancel icon
        // posts "".
        searchViewModel.query.observe(this, { query ->
            recyclerAdapter.deleteAllData()
            if (searchViewModel.search) {
                searchedUi()
                searchViewModel.searchArticles()
            } else {
                if (query.isEmpty() && !searchViewModel.search){
                    resetFilter()
                    noSearchUi()
                }else{
                    noSearchUi()
                }
            }

        })

        // Picking an end date reposts the current text. showEndDatePicker has already set search
        // to true, so this reruns the search with the new range.
        searchViewModel.endDate.observe(this,{
            if (it.isNotEmpty()){
                searchViewModel.query.postValue(etSearch.text.toString().trim())
            }
        })

        // Renderers post the accumulated pages here, so setNewData replaces the adapter contents
        // with the full list, not just the latest page.
        searchViewModel.engArticles.observe(this, { articles ->
            if (articles.isEmpty()) {
                tvSearchResult.text = getString(R.string.msg_empty_search)
                showEmptyView()
            } else {
                recyclerAdapter.setNewData((articles as List<ArticleVO>).toMutableList())
            }
        })

        // Feeds the same adapter as engArticles, so whichever list emits last is what the user
        // sees.
        searchViewModel.mmArticles.observe(this, { articles ->
            if (articles.isEmpty()) {
                tvSearchResult.text = getString(R.string.msg_empty_search)
                showEmptyView()
            } else {
                recyclerAdapter.setNewData((articles as List<ArticleVO>).toMutableList())
            }
        })

        searchViewModel.viewState.observe(this, { viewState -> render(viewState) })
    }

    private fun render(state: SearchViewState) {
        when (state) {
            is SearchViewState.OnLoadingSearch -> renderOnSearchLoading()
            is SearchViewState.OnFailedSearch -> renderOnSearchFailed(state)
            is SearchViewState.OnSuccessEnglishSearch -> renderOnSearchEnglishSuccess(state)
            is SearchViewState.OnSuccessMyanmarSearch -> renderOnSearchMyanmarSuccess(state)
            is SearchViewState.OnSuccessAddBookmarkSearch -> renderOnAddBookmarkSuccess(state)
            is SearchViewState.OnSuccessRemoveBookmarkSearch -> renderOnRemoveBookmarkSuccess(state)
        }
    }

    private fun renderOnSearchLoading() {
        hideEmptyView()
    }

    private fun renderOnSearchFailed(state: SearchViewState.OnFailedSearch) {
        hideEmptyView()
        ErrorDialog.Builder(this, state.message)
            .show(supportFragmentManager, SearchActivity::class.java.simpleName)
    }

    private fun renderOnSearchEnglishSuccess(data: SearchViewState.OnSuccessEnglishSearch) {
        hideEmptyView()
        // totalPage is stored for loadMore. Page 1 replaces the list; later pages append. For
        // example, 10 items on page 1 plus 10 on page 2 posts 20, and the observer resets the
        // adapter with all 20.
        searchViewModel.totalPage = data.data.totalPages
        if (searchViewModel.currentPage == 1) {
            searchViewModel.engArticles.postValue(data.data.data)
        } else {
            val temp = searchViewModel.engArticles.value?.toMutableList() ?: mutableListOf()
            temp.addAll(data.data.data)
            searchViewModel.engArticles.postValue(temp)
        }
    }

    private fun renderOnSearchMyanmarSuccess(data: SearchViewState.OnSuccessMyanmarSearch) {
        hideEmptyView()
        // Same replace-or-append rule as the English renderer, applied to mmArticles.
        searchViewModel.totalPage = data.data.totalPages
        if (searchViewModel.currentPage == 1) {
            searchViewModel.mmArticles.postValue(data.data.data)
        } else {
            val temp = searchViewModel.mmArticles.value?.toMutableList() ?: mutableListOf()
            temp.addAll(data.data.data)
            searchViewModel.mmArticles.postValue(temp)
        }
    }

    private fun renderOnAddBookmarkSuccess(data: SearchViewState.OnSuccessAddBookmarkSearch) {
        // Updates the icon saved by onTapBookmark, then passes the article and true to
        // synchronise.
        bookmark.setImageResource(R.drawable.ic_bookmark_black)
        showSnackBar("Bookmarked this article.")
        searchViewModel.synchronise(data.data, true)
    }

    private fun renderOnRemoveBookmarkSuccess(data: SearchViewState.OnSuccessRemoveBookmarkSearch) {
        // Passes false to synchronise, the opposite of the add case.
        bookmark.setImageResource(R.drawable.ic_bookmark_gray)
        showSnackBar("Remove Bookmark this article.")
        searchViewModel.synchronise(data.data, false)
    }

    private fun showEmptyView() {
        mEmptyViewPod.visibility = View.VISIBLE
        recyclerview.visibility = View.GONE
    }

    private fun hideEmptyView() {
        mEmptyViewPod.visibility = View.GONE
        recyclerview.visibility = View.VISIBLE
    }

    private fun setupRecycler() {
        // Registers this activity as the scroll listener's delegate; onListEndReach is the
        // callback used for paging.
        recyclerview.addOnScrollListener(SmartScrollListener(this))
        recyclerAdapter = PlainNewRecyclerAdapter(this, this)
        val linearLayoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerview.layoutManager = linearLayoutManager
        recyclerview.adapter = recyclerAdapter
    }

    override fun onTapArticle(article: ArticleVO) {
        startActivity(NewDetailActivity.intent(this, article))
    }

    override fun onTapBookmark(article: ArticleVO, bookmark: AppCompatImageView) {
        // Only account type 3 calls bookmark; any other value shows a dialog whose action opens
        // LoginActivity.
        if (PaperUtils.readAccountType() == 3) {
            this.bookmark = bookmark
            searchViewModel.bookmark(article)
        } else {
            askToDialog(
                resources.getString(R.string.hello),
                resources.getString(R.string.msg_to_login_bookmark),
                resources.getString(R.string.lb_login_now),
                {
                    startActivity(LoginActivity.newIntent(this, true))
                }
            )
        }
    }

    /**
     * The subject falls back to "" when the title is null. A string template would render a null
     * title or link as the text "null" in the body.
     */
    override fun onTapShare(article: ArticleVO) {
        actionSend(
            article.title_ ?: "",
            "${article.title_} ${article.shareLink_}"
        )
    }

    /**
     * Reruns searchArticles with whatever query, dates and page the view model currently holds.
     */
    override fun onTapTryAgain() {
        searchViewModel.searchArticles()
    }

    private fun showStartDatePicker() {
        var sDate: Date? = null
        // Any exception while reading the end-date button leaves sDate null, and null is passed to
        // the picker instead.
        try {
            sDate = btnEndDate.selectedDate()
        } catch (e: java.lang.Exception) {
        }
        showDatePickerDialog(
            null,
            sDate
        ) {
            btnStartDate.text = it
            // The picked text is parsed with the "dd MMM yyyy" pattern in the US locale, e.g. "05
            // Mar 2021", then reformatted by yyyyMMDDFormat before posting. An unparseable string
            // makes parse throw.
            searchViewModel.startDate.postValue(
                SimpleDateFormat("dd MMM yyyy", Locale.US).parse(
                    it
                )?.yyyyMMDDFormat()
            )
        }
    }


    private fun showEndDatePicker() {
        // An end date can be picked only after a start date, which is passed to the picker;
        // otherwise a snackbar asks for one.
        btnStartDate.selectedDate().let {
            if (it != null) {
                showDatePickerDialog(
                    it
                ) {
                    btnEndDate.text = it
                    searchViewModel.endDate.postValue(
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            Locale.US
                        ).parse(it)?.yyyyMMDDFormat()
                    )
                }
                // Set as soon as the dialog opens, before any date is chosen, so the later endDate
                // post triggers a real search.
                searchViewModel.search = true
            } else {
                showSnackBar("Please select Start Date.")
            }
        }
    }

    private fun searchedUi() {
        divider.visibility = View.VISIBLE
        tvSearchResult.visibility = View.VISIBLE
        // Runs inside the query observer, so query.value is already the trimmed text being
        // searched.
        tvSearchResult.text =
            resources.getString(R.string.lb_search_result, searchViewModel.query.value ?: "")
        hideEmptyView()
    }

    private fun noSearchUi() {
        divider.visibility = View.GONE
        tvSearchResult.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // When results are already shown, e.g. on returning from the detail screen, synchronise is
        // called with no arguments; an empty screen skips it.
        val engArticles = searchViewModel.engArticles.value ?: emptyList()
        val mmArticles = searchViewModel.mmArticles.value ?: emptyList()
        if (engArticles.isNotEmpty() || mmArticles.isNotEmpty()) {
            searchViewModel.synchronise()
        }
    }

    override fun onListEndReach() {
        // Paging is left to the view model; the completion lambda does nothing here.
        searchViewModel.loadMore {

        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // v is force-unwrapped, so a null view would throw before any check runs.
        when (v!!.id) {
            R.id.etSearch -> {
                // A tap on the trailing cancel icon clears the query
                if (event != null)
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Counts an ACTION_UP as a tap on the cancel icon when its view-local x falls
                        // inside the end compound padding, where the trailing drawable is drawn.
                        if (event.x >= (etSearch.width - etSearch.compoundPaddingEnd)) {
                            // Clearing the field, turning search off and posting "" makes the
                            // query observer empty the list, reset the date filter and hide the
                            // result header.
                            etSearch.text = null
                            searchViewModel.search = false
                            searchViewModel.query.postValue("")
                            // Returns true to consume the tap on the icon; every other touch
                            // returns false so the EditText still handles it normally.
                            return true
                        }
                    }
            }
        }
        return false
    }
}
