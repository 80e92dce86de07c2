/*
 * Lists ArticleVO items with a single row type. Every holder is a NewSmallViewHolder built from
 * item_new_small and given the lifecycle owner and article delegate passed to the adapter, so all
 * rows share them.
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

class BookMarkRecyclerAdapter(private val owner: LifecycleOwner, private val delegate: ArticleDelegate):com.rentera.myanmartimes.base.BaseRecyclerAdapter<BaseNewsViewHolder,ArticleVO>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNewsViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_small,parent,false)
        return NewSmallViewHolder(view,owner,delegate)

    }
}
