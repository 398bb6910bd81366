/*
 * Screen with a single email feedback button: it inflates its binding, hides the activity toolbar
 * title and hands button clicks to FragmentClickListener with this fragment.
 */
package com.example.metronome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.metroapps.modernmetronome.R
import databinding.FragmentSendFeedbackBinding
import app.metronome.support.PortraitOrientationFragment as BaseFragment
import app.metronome.support.FragmentClickListener

class SendFeedbackFragment : BaseFragment() {
    companion object { const val defaultFlags = 0 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding stays a local variable and is never kept in a field, so no reference to its
        // views outlives this call.
        val binding = FragmentSendFeedbackBinding.inflate(inflater, container, false)
        val view = binding.root

        activity?.findViewById<TextView?>(R.id.main_activity_toolbar_title)?.visibility  = View.GONE

        binding.sendFeedbackEmailButton.setOnClickListener(FragmentClickListener(this))

        return view
    }
}
