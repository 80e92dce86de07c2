/*
 * Acts as a function that resolves NewDetailViewModel through Koin, scoped to the given
 * ViewModelStoreOwner.
 */
package com.rentera.myanmartimes.main.newdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class NewDetailViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?): () -> ViewModel {
    override fun invoke(): ViewModel {
        // The qualifier and parameters are passed through unchanged; null means none is applied.
        return owner.getViewModel(NewDetailViewModel::class, qualifier, parameters)
    }
}
