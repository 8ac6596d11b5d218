package com.dornevia.digitalservices.activity.income_report

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.helper.PreferenceStore
import backend.BackendStandIn
import backend.Screens
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.MemberTeamData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The member's team (J42): MemberTeamActivity lists the whole downline the backend stand-in keeps,
 * each member with its sponsor and its level below the member.
 */
@RunWith(RobolectricTestRunner::class)
class MemberTeamJobTest {
    @Before
    fun setUp() {
        BackendStandIn.start()
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
    }

    private fun teamOf(memberId: String): RecyclerView {
        PreferenceStore.setMemberId(RuntimeEnvironment.getApplication(), memberId)
        val activity: MemberTeamActivity = Screens.open(Screens.homeTile("My Team"))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_team_list_get_member_team)!!
        // Polls for up to ten seconds, idling the main looper every 20 ms so posted callbacks run.
        // On timeout it returns the list anyway, and the caller's adapter!! then throws.
        val deadline = System.currentTimeMillis() + 10000
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return list
    }

    @Test
    fun downlineIsListedLevelByLevelWithSponsors() {
        val list = teamOf("1001")
        // Two rows: DS1002 at level 1 under DS1001, and DS1003 at level 2 under DS1002.
        assertEquals(2, list.adapter!!.itemCount)
        @Suppress("UNCHECKED_CAST")
        val rows = list.adapter!!.javaClass.getDeclaredField("members").apply { isAccessible = true }
            .get(list.adapter) as ArrayList<MemberTeamData>
        assertEquals(listOf("DS1002", "DS1003"), rows.map { it.memberCode })
        assertEquals(listOf("DS1001", "DS1002"), rows.map { it.introcode })
        assertEquals(listOf("1", "2"), rows.map { it.levelId })
    }

}
