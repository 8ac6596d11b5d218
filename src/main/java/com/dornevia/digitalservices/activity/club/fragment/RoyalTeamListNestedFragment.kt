/*
 * Shows one member's team as a searchable list loaded from a POST endpoint, with pickers for level
 * and premium status that each trigger a new load. onCreateView reads the member id, name and
 * level from the arguments and starts the first load; onViewCreated then binds the views and
 * attaches the listeners. fetchTeamList parses the "Table" array into memberList, passes it to
 * showMembers (which builds a fresh adapter and hides the loading overlay), and reads the total
 * count from "Table1". The search box filters memberList on the device with no network call. A
 * row's team action stacks another instance of this fragment for that row's member.
 */
package com.dornevia.digitalservices.activity.club.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.royalty.RoyaltyTeamAdapter
import app.royalty.RoyaltyTeamListData
import app.ui.binding.SearchPanelBinding

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

import java.util.Calendar

import org.json.JSONObject

/**
 * Reads a "memberID" and a "name" string and an "id" int from its arguments; openTeamFragment
 * passes only the two strings, so nested instances get level 0 from the absent "id" key.
 */
class RoyalTeamListNestedFragment : Fragment() {

    lateinit var recycler: RecyclerView
    lateinit var dialog: Dialog
    /**
     * Sent as LevelId when the show button, view button or a picker starts a load; the level
     * picker's entry labelled "0" and a typed 0 both become 99.
     */
    var levelId = 1
    /**
     * The premium picker can also set 10 to 13, 22 or 23, and that value is sent unchanged as
     * IsPremium.
     */
    var isPremium = 99  // 99=All, 1=Premium, 0=Non-Premium
    /**
     * Anyone can read this, but only this class can assign it; every successful response replaces
     * it with a new list, and the search box always filters against it.
     */
    var memberList = ArrayList<RoyaltyTeamListData>()
        private set
    /**
     * Rebuilt from scratch on every non-empty search edit, so it never carries matches from an
     * earlier keyword.
     */
    private var filteredList = ArrayList<RoyaltyTeamListData>()
    /**
     * Both pickers share this field, and each opening refills it with that picker's own options.
     */
    private var levelList = ArrayList<KeyValue>()
    lateinit var binding : SearchPanelBinding
    lateinit var tvSelectLevel : TextView
    lateinit var tvTotalCount : TextView
    lateinit var tvMemberCount : TextView
    lateinit var tv_show_btn : TextView
    lateinit var tvTeamCount : TextView
    lateinit var calendar : Calendar
    lateinit var tvPremiumStatus : TextView
    lateinit var tvViewData : TextView
    lateinit var etLevelId : EditText
    /**
     * Holds the id string of the last premium pick, which the view button copies into isPremium;
     * until a pick is made it stays "0", so the view button then sends IsPremium 0 instead of the
     * initial 99.
     */
    private  var statusId :String = "0"
    private var placeholderText1: String = ""
    private var placeholderText2: String = ""
    private var placeholderText3: String = ""
    private var placeholderText4: String = ""
    private var memberId = ""
    private  var memberName = ""
    /**
     * Resolved on first use and kept afterwards, so the first read must happen while the fragment
     * is attached.
     */
    val hostContext: Context by lazy { requireContext() }
    val hostActivity : Activity by lazy { requireActivity()}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View{
        binding = SearchPanelBinding.inflate(layoutInflater,container,false)
        // getInt returns the default 0 when the bundle lacks "id".
        levelId = arguments?.getInt("id", 0)!!
        Log.d("RoyalTeamLevelFragment", levelId.toString())
        // If the key is absent, Kotlin's toString on null gives the text "null", and that text is
        // sent as MemberId.
        memberId = arguments?.getString("memberID").toString()
        memberName = arguments?.getString("name").toString()
        Log.d("memberID", memberId)
        Log.d("memberName",memberName)
        // The first load always asks for level 1, whatever level the arguments held; later loads
        // use levelId.
        fetchTeamList(memberId,1)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calendar = Calendar.getInstance()
        binding.actionText.setText(memberName+"'s Team")
        recycler = view.findViewById(R.id.recyclerView)
        tvTeamCount = view.findViewById(R.id.tvTeamCount)
        tvMemberCount = view.findViewById(R.id.idCount)
        tv_show_btn = view.findViewById(R.id.tvShowBtn)
        etLevelId = view.findViewById(R.id.etLevelId)
        tvPremiumStatus = view.findViewById(R.id.tvPremiumStatus)
        tvViewData = view.findViewById(R.id.tvViewData)
        tvTotalCount = view.findViewById(R.id.tvTotalCount)
        tvSelectLevel = view.findViewById(R.id.tvSelectLevel)
        // Reloads with the current levelId and isPremium, which the level box watcher and the
        // pickers keep updated.
        tv_show_btn.setOnClickListener{
            fetchTeamList(memberId, levelId)
        }
        // The level box shows 99 as "0". The text is set before the watcher is attached below, so
        // it does not feed back into levelId.
        if (levelId == 99) {
            etLevelId.setText("0")
        }
        else
            binding.tagText.text = levelId.toString()

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clearing the search shows the full last-loaded list again without a network call.
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString().lowercase()
                if (keyword.isNotEmpty()) {
                    filterMembers(keyword)
                } else {
                    showMembers(memberList)
                }
            }
        })

        etLevelId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A typed "5" sets levelId to 5 and a typed "0" sets it to 99; an empty box leaves
            // levelId unchanged.
            override fun afterTextChanged(s: Editable?) {
                val levelVal = s.toString()
                if (levelVal.isNotEmpty()) {
                    val level = s.toString().toInt()
                    if (level != 0) {
                        val levelIds = etLevelId.text.toString()
                        levelId = levelIds.toInt()
                    } else levelId = 99
                }
            }
        })

        tvPremiumStatus.setOnClickListener {
            showPremiumDialog()
        }

        tvViewData.setOnClickListener {
            // Applies the premium pick only at this point, then reloads with the current level.
            isPremium = statusId.toInt()
            fetchTeamList(memberId, levelId)
        }

        tvSelectLevel.setOnClickListener {
            showLevelDialog()
        }
    }

    /**
     * Keeps members whose lowercased first name contains the keyword, or whose contact number
     * contains it as is. For example, "ra" matches "Ravi" and "98" matches a number containing 98.
     */
    private fun filterMembers(keyword: String) {
        filteredList = ArrayList()
        for (p in memberList) {
            // Rows with a null first name are skipped even when their contact number would match.
            if (p.firstName != null) {
                val name = p.firstName.lowercase()
                if (name.contains(keyword) || p.contactNo.contains(keyword)) {
                    filteredList.add(p)
                }
            }
        }
        showMembers(filteredList)

    }

    /**
     * Opens the level-wise screen for the row's LId, in place of this fragment, with a back-stack
     * entry so Back returns here.
     */
    private fun showLevelWiseFragment(royaltyTeamListData: RoyaltyTeamListData) {
        val otherFrag = RoyalTeamLevelWiseFragment.newInstance("other", royaltyTeamListData.LId )
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.container, otherFrag)
            .commit()
    }
    /**
     * Pushes a fresh copy of this fragment for the chosen member, so the user can drill down one
     * team at a time and come back with Back.
     */
    private fun openTeamFragment(memberID: String,name: String) {
        val nextFrag = RoyalTeamListNestedFragment()
        val bundle = Bundle()
        bundle.putString("memberID", memberID)
        bundle.putString("name",name)
        nextFrag.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, nextFrag)
            .addToBackStack(null)
            .commit()
    }


    /**
     * Builds a new adapter on every call instead of updating the old one. Hiding the overlay here
     * ends loading for every path that shows rows.
     */
    private fun showMembers(members: ArrayList<RoyaltyTeamListData>) {
        recycler.visibility = View.VISIBLE

        val adapter = RoyaltyTeamAdapter(hostContext, members,object : RoyaltyTeamAdapter.OnTeamActionListener {
            override fun onItemAction(member: RoyaltyTeamListData, action: String) {
                // The adapter reports which control was tapped as a string; "team" drills into
                // that member's own team, "level" opens the level-wise screen, and any other value
                // is ignored.
                if (action == "team") {
                    openTeamFragment(member.LId.toString(), member.firstName.toString())
                }
                else if (action == "level") {
                    showLevelWiseFragment(member)
                }

            }
        },1)
        recycler.layoutManager = LinearLayoutManager(hostContext)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(binding.root,hostActivity)
    }



    // tag 1: premium status filter, tag 2: level filter
    private fun showSelectionDialog(tag: Int = 0) {
        // The new dialog is stored in the shared field before showSelectionList reads its
        // RecyclerView from it, so that order must hold; any tag other than 1 or 2 does nothing.
        when (tag) {
            1 -> {
                dialog = Dialog(hostContext)
                dialog.setContentView(R.layout.layout_filter_dialog)
                levelList = ArrayList()
                // Each option pairs a label with an id string; the picked id becomes statusId and
                // then isPremium.
                levelList!!.add(KeyValue("All", "99"))
                levelList!!.add(KeyValue("Premium", "1"))
                levelList!!.add(KeyValue("Non-Premium", "0"))
                levelList!!.add(KeyValue("Bronze", "10"))
                levelList!!.add(KeyValue("Silver", "11"))
                levelList!!.add(KeyValue("Gold", "12"))
                levelList!!.add(KeyValue("Platinum", "13"))
                levelList!!.add(KeyValue("MBiz", "22"))
                levelList!!.add(KeyValue("Non-MBiz", "23"))
                dialog.show()
                showSelectionList(
                    options = levelList,
                    tag = 1
                )
            }

            2 -> {
                dialog = Dialog(hostContext)
                dialog.setContentView(R.layout.layout_filter_dialog)
                levelList = ArrayList()
                // The label "0" carries id 99, while labels 1 to 25 carry their own numbers as
                // ids.
                levelList!!.add(KeyValue("0", "99"))
                levelList!!.add(KeyValue("1", "1"))
                levelList!!.add(KeyValue("2", "2"))
                levelList!!.add(KeyValue("3", "3"))
                levelList!!.add(KeyValue("4", "4"))
                levelList!!.add(KeyValue("5", "5"))
                levelList!!.add(KeyValue("6", "6"))
                levelList!!.add(KeyValue("7", "7"))
                levelList!!.add(KeyValue("8", "8"))
                levelList!!.add(KeyValue("9", "9"))
                levelList!!.add(KeyValue("10", "10"))
                levelList!!.add(KeyValue("11", "11"))
                levelList!!.add(KeyValue("12", "12"))
                levelList!!.add(KeyValue("13", "13"))
                levelList!!.add(KeyValue("14", "14"))
                levelList!!.add(KeyValue("15", "15"))
                levelList!!.add(KeyValue("16", "16"))
                levelList!!.add(KeyValue("17", "17"))
                levelList!!.add(KeyValue("18", "18"))
                levelList!!.add(KeyValue("19", "19"))
                levelList!!.add(KeyValue("20", "20"))
                levelList!!.add(KeyValue("21", "21"))
                levelList!!.add(KeyValue("22", "22"))
                levelList!!.add(KeyValue("23", "23"))
                levelList!!.add(KeyValue("24", "24"))
                levelList!!.add(KeyValue("25", "25"))
                dialog.show()
                showSelectionList(
                    options = levelList,
                    tag = 2
                )
            }

        }
    }

    private fun showLevelDialog() {
        showSelectionDialog(tag = 2)
    }

    private fun showPremiumDialog() {
        showSelectionDialog(tag = 1)
    }

    /**
     * Fills the open dialog's list and handles a pick by updating the matching filter and its
     * label, closing the dialog and reloading.
     */
    private fun showSelectionList(options: List<KeyValue>, tag: Int) {
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.dialogRecyclerView)
        val adapter = OptionListAdapter(
            hostContext,
            options,
            tag
        ) { pos, selectedValue ->
            when (pos) {
                // The branch is chosen by comparing the callback's first argument with 1 and 2,
                // the same values passed as tag.
                1 -> {
                    statusId = selectedValue?.id.toString()
                    isPremium = statusId.toInt()
                    tvPremiumStatus.text = selectedValue?.name.toString()
                    dialog.dismiss()
                }

                2 -> {
                    // A null option or id falls back to level 0.
                    val levelIds = selectedValue?.id?.toInt() ?: 0
                    levelId = levelIds
                    tvSelectLevel.text = selectedValue?.name.toString()
                    dialog.dismiss()
                }

            }
            // Runs after either branch, so every pick reloads at once with both current filters;
            // for example, picking "Gold" sends IsPremium 12.
            fetchTeamList(memberId, levelId)
            Log.d("statusID", statusId)
            Log.d("status", selectedValue?.name.toString())
        }
        recyclerView.layoutManager = LinearLayoutManager(hostContext)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        // These views belong to the fragment's own layout, not the dialog; the shown callers
        // always pass options, so the list branch is the one taken.
        if (options.isEmpty()) {
            binding.resultsList.visibility = View.GONE

            binding.emptyState.emptyView.visibility = View.VISIBLE

        } else {
            binding.resultsList.visibility = View.VISIBLE
            binding.emptyState.emptyView.visibility = View.GONE
        }
    }

    /**
     * The levelId parameter hides the field of the same name, so the request sends the value
     * passed in.
     */
    private fun fetchTeamList(memberID: String, levelId:Int) {
        LoadingOverlay.showLoading(binding.root,hostActivity)
        val url = "https://api.portal.example/api/Masters/RoyaltyTeam_List_Other"
        Log.d("MemberId", memberID)
        Log.d("LevelId", levelId.toString())
        Log.d("IsPremium",isPremium.toString())
        Log.d("HeaderAuthName",PreferenceStore.getAuthName(context))
        Log.d("LoginType",PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId",PreferenceStore.getMemberId(context))

        val request = object : StringRequest(
            Method.POST,
            url,
            Response.Listener { response ->
                Log.d("MemberInfo", response)
                // A plain substring match on the raw body, tested before any JSON parsing; on a
                // match the user is sent to the splash screen and this activity is finished.
                if (response.contains("Authantication Failed"))
                {
                    LoadingOverlay.hideLoading(binding.root,hostActivity)
                    Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(context,SplashScreenActivity::class.java))
                    hostActivity.finish()
                } else {
                    try {
                        // Each response replaces the whole list, and a later search filters this
                        // new one.
                        memberList = ArrayList()
                        val json = JSONObject(response)
                        val memberArray = json.getJSONArray("Table")
                        if (memberArray.length() > 0) {
                            for (i in 0 until memberArray.length()) {
                                val item = memberArray.getJSONObject(i)
                                // optInt and optString yield 0 and "" for missing keys, so a
                                // sparse row still produces an entry.
                                val teamOfMember = item.optInt("TeamOfMember")
                                val firstName = item.optString("firstname")
                                val contactNo = item.optString("ContactNo")
                                val refName = item.optString("ReferralName")
                                val levelid = item.optInt("LevelId")
                                // This local hides the isPremium field inside the loop; the filter
                                // value is not changed by parsing.
                                val isPremium = item.optInt("IsPremium")
                                val premiumStatus = item.optString("PremiumStatus")
                                val lId = item.optInt("LId")
                                val premiumDate = item.optString("PremiumDate")
                                val doj = item.optString("DOJ")
                                val totalTeamMember = item.optInt("TotalTeamMember")
                                val totalPremium = item.optInt("TotalPremium")
                                val totalFreeUser = item.optInt("TotalFreeUser")
                                val directPremium = item.optInt("DirectPremium")
                                val directFreeUser = item.optInt("DirectFreeUser")
                                val totalDirectMember = item.optInt("TotalDirectMember")
                                val totalDirectBizUser = item.optInt("TotalDirectBizUser")
                                val totalDirectNonBizUser = item.optInt("TotalDirectNonBizUser")
                                val totalBiz = item.optInt("TotalBIz")
                                val totalNonBiz = item.optInt("TotalNonBiz")
                                val mbizStatus = item.optString("MbizStatus")
                                memberList.add(
                                    RoyaltyTeamListData(
                                        teamOfMember = teamOfMember,
                                        firstName = firstName,
                                        contactNo = contactNo,
                                        refName = refName,
                                        levelId = levelid,
                                        isPremium = isPremium,
                                        premiumStatus = premiumStatus,
                                        LId = lId,
                                        premiumDate = premiumDate,
                                        joiningDate = doj,
                                        TotalTeamMember = totalTeamMember,
                                        TotalPremium = totalPremium,
                                        TotalFreeUser = totalFreeUser,
                                        DirectPremium = directPremium,
                                        DirectFreeUser = directFreeUser,
                                        TotalDirectMember = totalDirectMember,
                                        TotalDirectBizUser = totalDirectBizUser,
                                        TotalDirectNonBizUser = totalDirectNonBizUser,
                                        TotalBIz = totalBiz,
                                        TotalNonBiz = totalNonBiz,
                                        MbizStatus = mbizStatus
                                    )
                                )
                            }
                            // Shows every row even if the search box still holds text; that text
                            // filters again only after its next edit.
                            showMembers(memberList)
                        } else {
                            LoadingOverlay.hideLoading(binding.root,hostActivity)
                            Toast.makeText(context, "No team found", Toast.LENGTH_SHORT).show()
                            recycler.visibility = View.GONE
                        }
                        // Read after the rows are handled, so a missing or empty "Table1" throws
                        // into the catch after the rows are already on screen, and the total is
                        // not updated.
                        val statusArray = json.getJSONArray("Table1")
                        val statusObj = statusArray.getJSONObject(0)
                        val totalTeam = statusObj.optInt("TotalTeam")
                        tvTotalCount.text = totalTeam.toString()
                        LoadingOverlay.hideLoading(binding.root,hostActivity)
                    } catch (e: Exception) {
                        // Any parse failure hides the overlay and shows the exception text as a
                        // toast.
                        LoadingOverlay.hideLoading(binding.root,hostActivity)
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            },
            Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(binding.root,hostActivity)
                Log.d("Volley Error ",error.toString())
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
                // A network or HTTP failure hides the list and resets the total to 0.
                recycler.visibility = View.GONE
                tvTotalCount.text ="0"
            }
        ) {
            // Volley calls this while building the form body, so isPremium is read at that moment
            // rather than when the request was created.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["MemberId"] = memberID
                params["LevelId"] = levelId.toString()
                params["IsPremium"] = isPremium.toString()
                return params
            }
            override fun getHeaders(): Map<String, String> {
                // Null header values are sent as empty strings.
                return SessionHeaders.buildHeaders(hostContext).mapValues { it.value.orEmpty() }.toMutableMap()
            }
        }
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // The request runs on the shared queue; both listeners report back on the main thread,
        // where they touch the views.
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

}
