/*
 * Fetches the signed-in member's salary module stats from the server and shows them as a list,
 * where tapping an item opens a bottom sheet with that item's details. onCreate builds the views
 * and then calls loadRoyaltyTeamStats. That method posts the stored MemberId, turns the response's
 * "Table" array into SalaryModuleStatsData objects with Gson, and hands them to populateList.
 * populateList attaches a SalaryAdapter whose click callback calls showSalaryDetails. If the
 * response carries the authentication failure text, the user is sent to SplashScreenActivity and
 * this screen finishes.
 */
package com.dornevia.digitalservices.activity.salary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SalaryAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.ui.binding.SalaryModuleStatsBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.pojos.SalaryModuleStatsData
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

class SalaryModuleStatsActivity : AppCompatActivity() {

    lateinit var recycler: RecyclerView
    /**
     * Reset to a fresh empty list on every successful, authenticated response.
     */
    lateinit var salaryList: ArrayList<SalaryModuleStatsData>
    lateinit var backIcon: ImageView
    /**
     * Holds the sheet most recently opened by showSalaryDetails, so its OK button can dismiss it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Both lazy delegates resolve to this activity, giving callbacks and helpers a Context and an
     * Activity reference.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    lateinit var binding: app.ui.binding.SalaryModuleStatsBinding

    private fun populateList(list: ArrayList<SalaryModuleStatsData>) {
        // Only a click reported with i == 1 opens the details sheet; any other value is ignored.
        val adapter = SalaryAdapter(context, list, object : SalaryAdapter.OnSalaryClickListener {
            override fun onItemClick(salaryModuleStatsData: SalaryModuleStatsData, i: Int) {

                if (i == 1) {
                    showSalaryDetails(salaryModuleStatsData)
                }

            }
        })
        val layoutManager = LinearLayoutManager(context)
        // recycler must already be assigned by onCreate, because this runs from the network
        // callback and the property is lateinit.
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter

        // Stops the list from sending nested scroll events to a scrolling parent.
        recycler.isNestedScrollingEnabled = false
    }


  /**
   * The request map holds one key, MemberId, read from PreferenceStore when this method is called.
   */
  private fun loadRoyaltyTeamStats() {
      val requestBody = RequestBodyFactory.instance.toRequestBody(
          mapOf("MemberId" to PreferenceStore.getMemberId(context))
      )

      lifecycleScope.launch {
          // The overlay stays up until a success branch hides it or the call after execute hides
          // it.
          LoadingOverlay.showLoading(activity)

          ResponseHandler.execute(
              apiCall = {
                  ApiClient.instance.memberService.postToEndpoint(
                      endpoint = "V1_SalaryModule_Stats_Ver2",
                      request = requestBody
                  )
              },
              onSuccess = { responseBody: ResponseBody ->
                  try {
                      // The body can be read only once, so the text is kept and used both for the
                      // auth check and for the JSON parse.
                      val jsonString = responseBody.string()

                      // Session no longer valid: send the user back to the splash screen
                      if (jsonString.contains("Authantication Failed")) {
                          Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()
                          val intent = Intent(context, SplashScreenActivity::class.java)
                          startActivity(intent)
                          finish()
                      } else {
                          LoadingOverlay.hideLoading(activity)

                          salaryList = ArrayList<SalaryModuleStatsData>()
                          val jsonObject = JSONObject(jsonString)
                          // getJSONArray throws when "Table" is missing; the catch logs it and
                          // tells the user the stats could not be loaded.
                          val jsonArray = jsonObject.getJSONArray("Table")

                          // An empty "Table" leaves the list unpopulated and shows a toast
                          // instead.
                          if (jsonArray.length() > 0) {
                              val gson = Gson()
                              // The TypeToken keeps the generic element type, so Gson builds
                              // SalaryModuleStatsData objects rather than untyped maps.
                              val items = gson.fromJson<ArrayList<SalaryModuleStatsData>>(
                                  jsonArray.toString(),
                                  object : TypeToken<ArrayList<SalaryModuleStatsData>>() {}.type
                              )
                              populateList(items)
                          } else {
                              LoadingOverlay.hideLoading(activity)
                              Toast.makeText(context, "No stat found", Toast.LENGTH_SHORT).show()
                          }
                      }
                  } catch (e: Exception) {
                      ToastHelper.logDebug(e.message.toString())
                      Toast.makeText(context, "Unable to load stats", Toast.LENGTH_SHORT).show()
                  }
              },
              onError = { error ->
                  ToastHelper.logDebug(error)
              }
          )

          // Runs after execute returns, so the overlay is also removed on the error path, where
          // onError only logs.
          LoadingOverlay.hideLoading(activity)
      }
  }


    fun showSalaryDetails(asd: SalaryModuleStatsData) {
        // Every call builds a new sheet and replaces the stored reference with it.
        val dialog = BottomSheetDialog(this)
        bottomSheetDialog = dialog
        dialog.setContentView(R.layout.royalty_salary_details_sheet)
        // Forces the sheet fully open instead of the collapsed peek height.
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Each lookup gives null if the sheet layout has no view with that id, and the safe calls
        // below then skip that view.
        val txtSalaryAmount = bottomSheetDialog?.findViewById<TextView>(R.id.txt_salary_amount)
        val txtTotalEarned = bottomSheetDialog?.findViewById<TextView>(R.id.txt_total_earned)
        val txtDuration = bottomSheetDialog?.findViewById<TextView>(R.id.txt_duration)
        val txtDurationCompleted = bottomSheetDialog?.findViewById<TextView>(R.id.txt_duration_completed)
        val txtDurationRemaining = bottomSheetDialog?.findViewById<TextView>(R.id.txt_duration_remaining)
        val txtOk = bottomSheetDialog?.findViewById<TextView>(R.id.txt_ok)
        val rewardImage = bottomSheetDialog?.findViewById<ImageView>(R.id.imgView_img)

        // For example, a MonthlySalary of 5000 shows as the rupee sign, a space, then 5000.
        val salarycomplete = context.getString(R.string.rupee_sign) + " " + asd.MonthlySalary
        val totalearned = context.getString(R.string.rupee_sign) + " " + asd.AmountCompleted
        // For example, a Duration of 12 shows as "12 Months".
        val duration = "${asd.Duration} Months"
        val durationCompleted = "${asd.DurationCompleted} Months"
        val reward = "${asd.Reward}"

        txtSalaryAmount?.text = salarycomplete
        txtTotalEarned?.text = totalearned
        txtDuration?.text = duration
        txtDurationCompleted?.text = durationCompleted
        txtDurationRemaining?.text = reward

        bottomSheetDialog?.show()

        // The listener goes through the stored field, which points at the sheet created in this
        // same call.
        txtOk?.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }

        if (rewardImage != null) {
            // Each known reward name picks a matching drawable; any other value, including null,
            // falls back to the app logo.
            Glide.with(context).load(
                when (asd.Reward) {
                    "Lantetor Kit" -> R.drawable.mobiteqr
                    "Thailand Tour" -> R.drawable.thailand
                    "4 BHK Flat" -> R.drawable.flatr
                    "2 BHK Flat" -> R.drawable.royalty_flat
                    else -> R.drawable.applogo
                }
            ).into(rewardImage)
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding root becomes the content view, so the findViewById calls below search inside
        // it.
        binding = SalaryModuleStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recycler = findViewById(R.id.allSignals_Recycler)
        backIcon = findViewById(R.id.img_back)
        // The back icon goes through onBackPressed, so it acts the same as the system back action.
        backIcon.setOnClickListener {
            onBackPressed()
        }
        // Loading starts only after recycler is assigned, which populateList relies on.
        loadRoyaltyTeamStats()
    }
}
