/*
 * Lets ViewModelProvider build MBizViewModel with a supplied repository, because it has no
 * no-argument constructor; any other requested class gets IllegalArgumentException.
 */
package com.dornevia.digitalservices.m_biz.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.MBizRepository

class MBizViewModelFactory(
    private val repository: MBizRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MBizViewModel::class.java)) {
            return MBizViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
