/*
 * Hosts the practice screen: a three-page ViewPager2 with one PracticeModeFragment per
 * PracticeMode, a TabLayout mirroring the pages, and an extended FAB that hides and shows as tabs
 * change. onCreateView opens on the page matching the shared view model's practiceMode and may
 * navigate to the practice intro dialog based on two stored flags and the view model's
 * elapsedVisible. It also observes showValidationMessage through MainFragmentValueObserver. The
 * binding lives from onCreateView to onDestroyView, where any snackbar is dismissed first.
 */
package com.example.metronome.practice

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.mainscreen.listeners.MainClickListener
import app.mainscreen.listeners.MainFragmentValueObserver
import app.metronome.support.PortraitOrientationFragment as BaseFragment
import app.metronome.support.MetronomeViewModel
import app.metronome.support.ValueCallback
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.example.metronome.getPrefs
import com.example.metronome.putPrefs
import com.example.metronome.setFullscreen
import com.metroapps.modernmetronome.R
import databinding.PracticeModeMainFragmentBinding
import practice.looper.PracticeModeFragment

class PracticeModeMainFragment : BaseFragment() {

    private var _binding: PracticeModeMainFragmentBinding? = null

    private val sharedViewModel: MetronomeViewModel by activityViewModels()

    private val binding get() = _binding!!

    @JvmField
    var snackbar: Snackbar? = null

    companion object {
        const val DEFAULT_TAB = 0
    }

    @SuppressLint("ShowToast")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PracticeModeMainFragmentBinding.inflate(inflater, container, false)

        val toolbarTitle = activity?.findViewById<TextView>(R.id.main_activity_toolbar_title)
        toolbarTitle?.visibility = View.GONE

        // Title order must follow PracticeMode ordinals, matching TabPagerAdapter.createFragment
        // and the start position chosen below.
        val headlines = arrayOf(
            getString(R.string.practice_mode__increase_tempo_tab_title),
            getString(R.string.practice_mode__decrease_tempo_tab_title),
            getString(R.string.practice_mode__increase_and_decrease_tempo_tab_title)
        ).asList()

        binding.viewPager.adapter = TabPagerAdapter(this)

        val mediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager,
            ValueCallback(headlines)
        )
        // attach() needs the adapter already set on the pager, hence the adapter is assigned
        // first.
        mediator.attach()


        // Maps ordinal to page index one to one; any ordinal above 2 throws, so a fourth mode
        // would need a fourth page, tab title and branch.
        val position = when (sharedViewModel.practiceMode.ordinal) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> throw NoWhenBranchMatchedException()
        }

        // Passing false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(position, false)

        binding.fab.setShowMotionSpecResource(R.animator.mtrl_extended_fab_show_motion_spec)
        binding.fab.setHideMotionSpecResource(R.animator.mtrl_extended_fab_hide_motion_spec)

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(binding))

        binding.fab.setOnClickListener(MainClickListener(this))

        // Defaults to true when unset, so on first run the intro opens whatever the other
        // conditions are.
        val brandNew = getPrefs(
            activity,
            R.string.saved_first_time_show_practice_intro_flag_key,
            true
        )

        // Defaults to false when unset; the intro dialog's markIntroShown writes false here.
        val wasntShownYetInThisSession = getPrefs(
            activity,
            R.string.saved_show_practice_intro_flag_key,
            false
        )

        // the intro is only offered in the free flavor
        if ("free" == "free" && (brandNew || (!sharedViewModel.elapsedVisible && wasntShownYetInThisSession))) {

            val navController = NavHostFragment.findNavController(this)
            navController.navigate(
                R.id.practiceIntroDialog,
                null,
                null
            )

            // Cleared after navigating, so later visits depend only on the other two conditions,
            // e.g. with elapsedVisible false the intro opens again only if the stored show flag is
            // true.
            putPrefs(
                activity,
                R.string.saved_first_time_show_practice_intro_flag_key,
                false
            )
        }

        // Bound to viewLifecycleOwner so observation stops when this view is destroyed and starts
        // afresh with the next one.
        sharedViewModel.showValidationMessage.observe(viewLifecycleOwner, MainFragmentValueObserver(this, binding))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed before the binding is released.
        snackbar?.dismiss()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        activity?.setFullscreen(binding.root)
    }

    inner class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Must equal the number of PracticeMode values and tab titles, since createFragment
         * indexes values() directly by position.
         */
        override fun getItemCount() = 3

        // Page position equals the PracticeMode ordinal, as with the tab titles.
        override fun createFragment(position: Int): Fragment = PracticeModeFragment(PracticeMode.values()[position])
    }

    class TabSelectionListener(
        private val binding: PracticeModeMainFragmentBinding,
    ) : TabLayout.OnTabSelectedListener {
        /**
         * Switching tabs calls onTabUnselected for the old tab and then onTabSelected for the new
         * one, so the FAB hides and reappears using the motion specs set in onCreateView.
         */
        override fun onTabSelected(tab: TabLayout.Tab) {
            (binding.fab as ExtendedFloatingActionButton).show()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            (binding.fab as ExtendedFloatingActionButton).hide()
        }

        /**
         * Reselecting the current tab leaves the FAB as it is.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Returns the activity-scoped model, the same instance the intro dialog gets through
     * activityViewModels.
     */
    fun getPracticeViewModel(): MetronomeViewModel {
        return sharedViewModel
    }

}
