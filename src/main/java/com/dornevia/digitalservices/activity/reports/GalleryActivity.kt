/*
 * Fetches banner items for the current member and shows them in a horizontally paged image slider
 * that advances on its own. onCreate lays out the screen, starts the banner request and installs
 * the page transformer. The network callback parses the response and passes the item list to
 * showSlides, which builds the adapter. A single main-thread Handler and slideRunnable drive
 * auto-advance: each page selection cancels and re-posts the runnable for 2000 ms, onPause cancels
 * it and onResume posts it again.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import adapter.ImageSliderAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RechargeBannerApi
import binding.GalleryBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.MobileBannerSliderItem
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.abs

class GalleryActivity : AppCompatActivity() {

    private lateinit var imageAdapter: ImageSliderAdapter
    private lateinit var handler: Handler
    lateinit var binding: GalleryBinding

    /**
     * Lets the anonymous Retrofit callback reach this activity as a Context or Activity without a
     * qualified this.
     */
    val appContext: Context by lazy { this }
    val activity: Activity by lazy { this }


    private val apiService: RechargeBannerApi =
        ApiClient.rechargeService

    /**
     * Loads the banners from the API
     */
    private fun getBanner() {
        LoadingOverlay.hideLoading(activity)
        // The stored member id is the only argument sent with the banner request.
        val memberId: String = PreferenceStore.getMemberId(appContext)

        // enqueue runs the call asynchronously, and Retrofit delivers onResponse and onFailure on
        // the main thread on Android, so views can be touched inside them.
        apiService.getRechargeBanner(memberId).enqueue(object : Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // string() reads the whole body once; a null body skips the let block and
                    // falls through to the "no data found" toast.
                    val res = response.body()?.string()

                    res?.let {
                        // The raw text is matched before any parsing; on a match the session is
                        // ended and no slides are shown.
                        if (res.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("session expired")
                            SessionHandler.logoutAndRestart(appContext)

                        } else {
                            LoadingOverlay.hideLoading(activity)
                            try {
                                val json = JSONObject(res)
                                // The response is expected as {"Table":[...]}, so a two-element
                                // array yields two slides; an empty object or empty array shows
                                // nothing and no toast, while a missing "Table" key throws and
                                // lands in the catch.
                                if (json.length() > 0) {
                                    val table = json.getJSONArray("Table")

                                    if (table.length() > 0) {
                                        val itemType =
                                            object : TypeToken<ArrayList<MobileBannerSliderItem>>() {}.type
                                        // The TypeToken keeps the generic element type, so Gson
                                        // maps each array element onto a MobileBannerSliderItem.
                                        val list: ArrayList<MobileBannerSliderItem> =
                                            Gson().fromJson(table.toString(), itemType)
                                        showSlides(list)

                                    }
                                }
                            } catch (e: JSONException) {
                                Log.d("Error ", e.message.toString())
                                ToastHelper.showAppToast("no data found")
                            }
                        }
                    } ?: ToastHelper.showAppToast("no data found")
                } else ToastHelper.showAppToast("Error : ${response.message()}")
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.d("Error ", t.message.toString())
                ToastHelper.showAppToast("Error : ${t.message}")
            }
        })
    }

    /**
     * Display slider
     */
    private fun showSlides(imageSlideItemList: ArrayList<MobileBannerSliderItem>) {
        // Debug log
        imageSlideItemList.forEach {
            println("ID: ${it.id}, Image: ${it.image}, Description: ${it.description}")
        }

        // A new adapter replaces any earlier one each time a list arrives.
        imageAdapter = ImageSliderAdapter(imageSlideItemList, binding.viewPager2)
        binding.viewPager2.adapter = imageAdapter

        // Keep three pages on each side of the current one
        binding.viewPager2.offscreenPageLimit = 3

        // Let neighbouring pages show and turn off the overscroll effect
        binding.viewPager2.setClipToPadding(false)
        binding.viewPager2.setClipChildren(false)
        // Child 0 of a ViewPager2 is its internal RecyclerView, which does the actual scrolling,
        // so the overscroll mode has to be set there.
        binding.viewPager2.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

    }


    private fun setupPlaceholder() {

    }

    /**
     * Adds a page margin and a scale effect to the slider
     */
    private fun setupPageTransformer() {
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(40))
        // Scale is 0.99 for the centred page (position 0), 0.92 at position ±0.5 and 0.85 at ±1,
        // so side pages look shorter.
        transformer.addTransformer { page, position ->
            val r = 1 - abs(position)
            page.scaleY = 0.85f + r * 0.14f
        }
        binding.viewPager2.setPageTransformer(transformer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = GalleryBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // With edge-to-edge enabled, the root view takes the system bar sizes as padding so
        // content is not drawn under them; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainHome)) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        // onCreate runs on the main thread, so this handler posts slideRunnable to the UI looper.
        handler = Handler(Looper.myLooper()!!)
        getBanner()
        setupPlaceholder()
        // The transformer can be set before the adapter arrives; it takes effect once pages exist.
        setupPageTransformer()

        // Restart the auto-slide timer
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Removing first keeps at most one pending advance, so a manual swipe restarts the
                // full 2 second wait.
                handler.removeCallbacks(slideRunnable)
                handler.postDelayed(slideRunnable, 2000)
            }
        })
    }

    // Auto-slide: moves to the next page
    private val slideRunnable = Runnable {
        // Each run moves one page forward; the resulting onPageSelected re-posts the runnable,
        // which keeps the loop going.
        binding.viewPager2.currentItem = binding.viewPager2.currentItem + 1
    }

    override fun onPause() {
        super.onPause()
        // Stops auto-advance while the activity is not in the foreground.
        handler.removeCallbacks(slideRunnable)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(slideRunnable, 2000)
    }
}
