/*
 * Lists ArticleVO items in one row layout, item_new_small, with each row a NewSmallViewHolder that
 * receives the adapter's lifecycle owner and article delegate; it behaves the same as
 * BookMarkRecyclerAdapter.
 */
package com.rentera.myanmartimes.views.adapters.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.rentera.myanmartimes.R
import com.rentera.myanmartimes.data.uivos.ArticleVO
import com.rentera.myanmartimes.views.model.ArticleDelegate
import com.rentera.myanmartimes.views.viewholders.BaseNewsViewHolder
import com.rentera.myanmartimes.views.viewholders.NewSmallViewHolder

class PlainNewRecyclerAdapter(private val owner: LifecycleOwner, private val delegate: ArticleDelegate):com.rentera.myanmartimes.base.BaseRecyclerAdapter<BaseNewsViewHolder,ArticleVO>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder {
        // Uses the parent for layout params without attaching the view to it.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_new_small, parent, false)
        return NewSmallViewHolder(view,owner,delegate)

    }


}
