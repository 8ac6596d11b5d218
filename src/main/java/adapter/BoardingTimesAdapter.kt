/*
 * Feeds a two-page ViewPager2: the pager reads getItemCount for its page count and calls
 * createFragment per position, which builds a fresh fragment holding one of the two lists given at
 * construction.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dornevia.digitalservices.booking.bus_testing.fragments.BoardingFragment
import com.dornevia.digitalservices.booking.bus_testing.fragments.DroppingFragment
import com.dornevia.digitalservices.booking.bus_testing.pojo.BusPoint

/**
 * The two pages of a trip's points: 0 the boarding points, 1 the dropping points.
 */
class BoardingTimesAdapter(
    activity: FragmentActivity,
    private val boardingPoints: ArrayList<BusPoint>,
    private val droppingPoints: ArrayList<BusPoint>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    /**
     * Only position 0 maps to boarding; every other position, which with a count of 2 means 1,
     * yields the dropping page.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) BoardingFragment.newInstance(boardingPoints)
        else DroppingFragment.newInstance(droppingPoints)
}
