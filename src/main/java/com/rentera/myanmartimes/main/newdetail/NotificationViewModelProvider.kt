/*
 * Works like NewDetailViewModelProvider but resolves NotificationViewModel from Koin for the given
 * owner when invoked.
 */
package com.rentera.myanmartimes.main.newdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.rentera.myanmartimes.notification.NotificationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class NotificationViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?):()-> ViewModel {
    override fun invoke(): ViewModel {
        // Resolution goes through the owner's ViewModelStore, so repeated calls for one owner
        // return the same instance while that owner lives.
        return owner.getViewModel(NotificationViewModel::class, qualifier, parameters)
    }
}
