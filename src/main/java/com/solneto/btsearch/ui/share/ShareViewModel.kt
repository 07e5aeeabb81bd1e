/*
 * Holds a fixed placeholder string that only this class can change through _text, and exposes it
 * read-only as text.
 */
package com.solneto.btsearch.ui.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShareViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is share Fragment"
    }
    val text: LiveData<String> = _text
}
