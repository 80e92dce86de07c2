/*
 * Opens the author screen for one author on click.
 */
package com.rentera.myanmartimes.main.newdetail

import android.view.View
import com.rentera.myanmartimes.author.AuthorActivity
import com.rentera.myanmartimes.data.vos.AuthorVO
import org.jetbrains.anko.startActivity

class AuthorClickListener(private val bindView: View, private val vo: AuthorVO): View.OnClickListener{
    override fun onClick(v: View) {
        // Starts from bindView's context, not v, and passes the author under the "extra-author"
        // key.
        bindView.context.startActivity<AuthorActivity>("extra-author" to vo)
    }
}
