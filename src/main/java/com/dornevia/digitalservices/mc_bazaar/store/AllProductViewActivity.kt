/*
 * Shows a searchable two-column grid of products loaded from the API. onCreate sets up the layout
 * and insets, then starts a first fetch on the IO dispatcher. A TextWatcher copies the edit text
 * into searchQuery, and the search button cancels the running fetch job before starting a new one
 * that reads that query. fetchAllProducts parses the JSON response into AllProductModel items and
 * passes them to setupProductGrid, which builds a fresh ProductAdapter. Tapping a product goes
 * through ItemClickListener, which opens ProductDescriptionActivity for that item.
 */
package com.dornevia.digitalservices.mc_bazaar.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.api.RetrofitClient
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import helpers.navigateToActivity
import app.shop.adapter.ProductAdapter
import app.ui.binding.ActivityAllProductViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.mc_bazaar.models.AllProductModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class AllProductViewActivity : AppCompatActivity() {
    lateinit var binding: ActivityAllProductViewBinding
    /**
     * Both lazy properties resolve to this same activity instance, so code inside coroutines and
     * lambdas can use them without a qualified this.
     */
    val context: Context by lazy { this@AllProductViewActivity }
    val activity: Activity by lazy { this@AllProductViewActivity }
    /**
     * The API service is fetched once, when the activity is constructed, and every fetch reuses
     * it.
     */
    private val api = RetrofitClient.getApiService()
    /**
     * Starts empty, so the first fetch from onCreate sends an empty query string until the user
     * types.
     */
    var searchQuery: String = ""
    /**
     * Holds the most recently launched fetch so the search button can cancel it before starting
     * another.
     */
    private var fetchJob: Job? = null

    /**
     * Loads the product list for the current searchQuery and shows it in a two-column grid.
     * Callers run it on Dispatchers.IO, and all view work is switched to the main thread. Any
     * exception other than cancellation, including JSON parse errors, ends in the catch below as a toast.
     */
    private suspend fun fetchAllProducts() {
        try {
            val key = PreferenceStore.getMemberId(context).toString()
            val response: Response<ResponseBody> =
                api.getProductList(searchQuery, 1, 1000000, key)
            // Calling toString on the ResponseBody logs the object, not its text, so the stream is
            // still unread when string() is called below.
            Log.d("GET_ALL_PRODUCT_BODY", response.body().toString())

            if (response.isSuccessful) {
                val body = response.body()
                // Parsing and all view changes below run on the main thread.
                withContext(Dispatchers.Main) {
                    if (body != null) {
                        // string() consumes the body, so it can be read only once per response.
                        val json_decode = JSONObject(body.string())
                        // A "ress" key clears the stored data and sends the user back to the splash screen
                        if (json_decode.has("ress")) {
                            PreferenceStore.clearAll(context)
                            navigateToActivity(this@AllProductViewActivity, SplashScreenActivity::class.java)
                            finish()
                        } else {
                            // Expects the shape {"data":{"Table":[...]}}. A missing key throws
                            // JSONException, which the catch block turns into a toast.
                            val json = json_decode.getJSONObject("data")
                            val gs = json.getJSONArray("Table")
                            val model_list_all = ArrayList<AllProductModel>()
                            if (gs.length() > 0) {
                                val gson = Gson()
                                // Gson parses the array text again into typed models. The
                                // TypeToken keeps the generic element type that erasure would
                                // otherwise lose.
                                model_list_all.addAll(
                                    gson.fromJson(
                                        gs.toString(),
                                        object : TypeToken<ArrayList<AllProductModel>>() {}.type
                                    ))
                                // A new adapter replaces any previous one, so each search result
                                // fully replaces the grid.
                                setupProductGrid(context, model_list_all)
                            } else {
                                dismissProgressDialog()
                                runOnUiThread {
                                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT)
                                        .show()
                                }
                                // INVISIBLE keeps the grid's layout space. The next non-empty
                                // result makes it visible again in setupProductGrid.
                                binding.productRecyclerView.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        Log.d("ERROR_FOUND", "EMPTY BODY")
                    }
                }
            } else {
                response.code()
                // If the error body is null, msg.toString() yields the text "null", and that is
                // what the toast shows.
                val msg = response.errorBody()?.string()
                runOnUiThread {
                    ToastHelper.showToast(context, msg.toString())
                }
                Log.d("ERROR_FOUND", msg.toString())
            }
        } catch (e: Exception) {
            // Cancellation must propagate, so a fetch cancelled by a new search ends quietly
            // instead of showing a toast.
            if (e is CancellationException) throw e
            Log.d("ERROR_FOUND", e.toString())
            runOnUiThread {
                ToastHelper.showToast(context, e.toString())
            }
        }
    }

    private fun dismissProgressDialog() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun setupProductGrid(
        ctx: Context,
        model_list_all: ArrayList<AllProductModel>
    ) {
        val recyclerViewproduct = binding.productRecyclerView
        // Clicks are routed through ItemClickListener, which holds this activity so it can start
        // the detail screen.
        val adapter = ProductAdapter(
            ctx,
            model_list_all,
            1,
            ItemClickListener(ctx, this)
        )
        // Two columns, so items fill the grid left to right and then wrap to the next row.
        recyclerViewproduct.layoutManager = GridLayoutManager(ctx, 2)
        recyclerViewproduct.adapter = adapter
        recyclerViewproduct.isNestedScrollingEnabled = true
        recyclerViewproduct.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAllProductViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets, so content drawn edge to edge is not
        // covered by the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainn)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.backButton.setOnClickListener {
            // Goes through the dispatcher, so any registered back callbacks run before the default
            // finish.
            onBackPressedDispatcher.onBackPressed()
        }

        // Initial load. The job is kept so a later search can cancel it.
        fetchJob = lifecycleScope.launch(Dispatchers.IO) {
            fetchAllProducts()
        }

        binding.searchButton.setOnClickListener {
            // Each tap cancels the previous request and starts a new one, so only the latest
            // query fills the grid.
            fetchJob?.cancel()
            fetchJob = lifecycleScope.launch(Dispatchers.IO) {
                fetchAllProducts()
            }
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed
            }

            override fun afterTextChanged(editable: Editable?) {
                // Assign the current text to the class-level variable
                searchQuery = editable.toString()
            }
        })

    }

    /**
     * A nested class, not an inner one, so the activity is passed in explicitly instead of being
     * captured.
     */
    private class ItemClickListener(
        private val context: Context,
        private val activity: AllProductViewActivity
    ) : ProductAdapter.OnItemClickListener {
        override fun onItemClick(allProductModel: AllProductModel) {
            val intent: Intent = Intent(context, ProductDescriptionActivity::class.java)
            // This compiles only because AllProductModel is Parcelable or Serializable. The
            // product id is also sent on its own under "ID".
            intent.putExtra("items", allProductModel)
            intent.putExtra("ID", allProductModel.ProductId)
            intent.putExtra("tag", 1)
            activity.startActivity(intent)
        }
    }
}
