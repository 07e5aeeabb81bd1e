/*
 * Shows SendViewModel's text in the fragment_send layout. onCreateView gets the view model scoped
 * to this fragment, so the view model outlives any re-creation of the view, then inflates the
 * layout and binds text_send to the LiveData.
 */
package com.solneto.btsearch.ui.send

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.solneto.btsearch.R

class SendFragment : Fragment() {

    private lateinit var sendViewModel: SendViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sendViewModel =
                ViewModelProviders.of(this).get(SendViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_send, container, false)
        val textView: TextView = root.findViewById(R.id.text_send)
        // Using viewLifecycleOwner removes this observer when the view is destroyed, so a rebuilt
        // view does not leave a stale observer behind.
        sendViewModel.text.observe(viewLifecycleOwner, Observer {
            textView.text = it
        })
        return root
    }
}
