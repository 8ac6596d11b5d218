/*
 * Lists the shop items of one category as a two-column grid and opens a detail screen for the
 * chosen item. onCreate reads the "categoryId" and "categoryName" extras that CategoriesActivity
 * sets and shows the name as the title. Only when the id is non-zero does loadItemsForCategory
 * build a hard-coded list for that id and bind it through ShopItemAdapter in setupRecycler.
 * openItemDetails sends a whole item and a tag to ShopItemDetailsActivity. The list is rebuilt in
 * memory each time the activity is created.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import com.dornevia.digitalservices.R
import app.shop.adapter.ShopItemAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dornevia.digitalservices.mc_bazaar.store.ShopItemDetailsActivity
import com.lantetor.m2cbazaar.store.pojos.ShopItemData

class CategoryItemsActivity : AppCompatActivity() {

    lateinit var recycler: RecyclerView
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    /**
     * Assigned only in loadItemsForCategory, so it stays uninitialised when categoryId is 0.
     * Reading it in that state throws.
     */
    lateinit var bestOfferList: ArrayList<ShopItemData>
    lateinit var tvTitle: TextView
    /**
     * Zero means no category. It stays 0 when the intent has no extras or no categoryId key,
     * because Bundle.getInt returns 0 for a missing key.
     */
    private var categoryId = 0
    /**
     * Replaced from the extras in onCreate, and otherwise left empty.
     */
    private var categoryName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_is_items)
        // The root view with id main is padded by the system-bar insets after edge-to-edge is
        // enabled, the same way as on the category screen.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            applyInsets(v, insets)
        }
        context = this
        activity = this
        backIcon = findViewById(R.id.iv_back)
        backIcon.setOnClickListener {
            onBackClick(this)
        }
        recycler = findViewById(R.id.rec_cat_items)
        tvTitle = findViewById(R.id.tv_cat_title)

        // extras is null when the launching intent carries none. In that case the title keeps its
        // layout text and no items load.
        val extras = intent.extras
        if (extras != null) {
            categoryId = extras.getInt("categoryId")
            // getString returns null for a missing key, and toString turns that into the text
            // "null", which then becomes the title.
            categoryName = extras.getString("categoryName").toString()
            tvTitle.text = categoryName

            Log.d("categoryId", categoryId.toString())
            Log.d("categoryName", categoryName)
        }
        // With id 0 the recycler never gets an adapter and shows nothing.
        if (categoryId != 0) {
            loadItemsForCategory(categoryId)
        }

    }

    private fun loadItemsForCategory(categoryId: Int) {
        bestOfferList = ArrayList()

        // Ids 1 to 7 each get their own items. Any other id, including 8 to 13 from the category
        // screen, falls to else and shows the same two citrus items as id 1.
        when (categoryId) {
            1 -> {
                // Every item gets the same leading value 1 and R.drawable.no_image as its last
                // argument. The two numeric values, here "209" and "150", are passed as text.
                bestOfferList.add(ShopItemData(1, "Oranges (2kg per Beg)", "Citrus", "209", "150", "https://www.jiomart.com/images/product/150x150/590000025/orange-imported-1-kg-product-images-o590000025-p590000025-0-202203171007.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Grapefruits (1kg per Beg)", "Citrus", "190", "90", "https://www.jiomart.com/images/product/150x150/599990884/grapefruit-pink-premium-imported-1-pc-approx-300-g-450-g-product-images-o599990884-p590860280-0-202207282046.jpg", R.drawable.no_image))
            }
            2 -> {
                bestOfferList.add(ShopItemData(1, "Trikaya Lettuce Romaine Green 250 g ", "Trikaya", "69", "59", "https://www.jiomart.com/images/product/150x150/590009680/trikaya-lettuce-romaine-green-250-g-product-images-o590009680-p590364600-0-202204291052.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Trueganic Oakleaf Lettuce (Approx 150 g - 200 g) ", "Trueganic", "190", "119", "https://www.jiomart.com/images/product/150x150/600531072/trueganic-oakleaf-lettuce-approx-150-g-200-g-product-images-o600531072-p590086873-0-202206011123.jpg", R.drawable.no_image))
            }
            3 -> {
                bestOfferList.add(ShopItemData(1, "Trustbasket Multicolor Open Pollinated Cabbage Seeds (1) ", "TrustBasket", "209", "150", "https://www.jiomart.com/images/product/150x150/rvo1ata52m/trustbasket-multicolor-open-pollinated-cabbage-seeds-1-product-images-orvo1ata52m-p591000230-0-202201130609.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Red Cabbage 1 kg", "Private Label", "250", "146", "https://www.jiomart.com/images/product/150x150/590000102/red-cabbage-1-kg-product-images-o590000102-p590000102-0-202203151949.jpg", R.drawable.no_image))
            }
            4 -> {
                bestOfferList.add(ShopItemData(1, "Pumpkin Whole per pc (Approx 900 g - 1200 g) ", "Private Label", "79", "59", "https://www.jiomart.com/images/product/150x150/590001278/pumpkin-whole-per-pc-approx-900-g-1200-g-product-images-o590001278-p590049202-0-202203170955.jpg", R.drawable.no_image))
                // Values such as "64.60" show that these text fields can hold decimals, not just
                // whole numbers.
                bestOfferList.add(ShopItemData(1, "Zucchini Green 500 g ", "Private Label", "100", "64.60", "https://www.jiomart.com/images/product/150x150/590000110/zucchini-green-500-g-product-images-o590000110-p590000110-0-202203170200.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Zucchini Yellow 500 g ", "Private Label", "100", "64.60", "https://www.jiomart.com/images/product/150x150/590000111/zucchini-yellow-500-g-product-images-o590000111-p590000111-0-202203150714.jpg", R.drawable.no_image))
            }
            5 -> {
                bestOfferList.add(ShopItemData(1, "Potato Low Sugar 2 kg ", "Private Label", "150", "90", "https://www.jiomart.com/images/product/150x150/590001788/potato-low-sugar-2-kg-product-images-o590001788-p590001788-0-202207272007.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Yam Whole per pc (Approx. 900 g - 1500 g) ", "Private Label", "184", "64", "https://www.jiomart.com/images/product/150x150/590001264/yam-whole-per-pc-approx-900-g-1500-g-product-images-o590001264-p590049201-0-202203171136.jpg", R.drawable.no_image))
            }
            6 -> {
                bestOfferList.add(ShopItemData(1, "Celery (Approx 225 g - 300 g) ", "Private Label", "165", "65", "https://www.jiomart.com/images/product/150x150/590003898/celery-approx-225-g-300-g-product-images-o590003898-p590034373-0-202203151909.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Grapefruits (1kg per Beg)", "Citrus", "190", "90", "https://www.jiomart.com/images/product/150x150/599990884/grapefruit-pink-premium-imported-1-pc-approx-300-g-450-g-product-images-o599990884-p590860280-0-202207282046.jpg", R.drawable.no_image))
            }
            // Case 7 adds one item, so the grid shows a single cell.
            7 -> {
                bestOfferList.add(ShopItemData(1, "Trikaya Celery 200 g ", "Trikaya", "69", "59", "https://www.jiomart.com/images/product/150x150/590009695/trikaya-celery-200-g-product-images-o590009695-p590364615-0-202204291052.jpg", R.drawable.no_image))
            }
            else -> {
                // Same two items as case 1, so an unknown id still shows a non-empty grid.
                bestOfferList.add(ShopItemData(1, "Oranges (2kg per Beg)", "Citrus", "209", "150", "https://www.jiomart.com/images/product/150x150/590000025/orange-imported-1-kg-product-images-o590000025-p590000025-0-202203171007.jpg", R.drawable.no_image))
                bestOfferList.add(ShopItemData(1, "Grapefruits (1kg per Beg)", "Citrus", "190", "90", "https://www.jiomart.com/images/product/150x150/599990884/grapefruit-pink-premium-imported-1-pc-approx-300-g-450-g-product-images-o599990884-p590860280-0-202207282046.jpg", R.drawable.no_image))
            }
        }
        // Tag 1 goes to ShopItemAdapter. openItemDetails sends whatever tag it receives as the
        // "tag" extra.
        setupRecycler(bestOfferList, 1)
    }

    private fun onBackClick(categoryItemsActivity: CategoryItemsActivity) {
        // onBackPressed only calls the superclass, so this finishes with the default back
        // behaviour.
        categoryItemsActivity.onBackPressed()
    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )
        // Returned unchanged, so child views still receive the insets.
        return insets
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The whole item goes into the intent under "items", so ShopItemData has to be a type that
     * putExtra accepts, such as Serializable or Parcelable. The detail screen must read the same
     * "items" and "tag" keys.
     */
    fun openItemDetails(shopItem: ShopItemData, tag:Int) {
        val intent = Intent(context, ShopItemDetailsActivity::class.java)
        intent.putExtra("items", shopItem)
        intent.putExtra("tag", tag)
        startActivity(intent)
    }

    private fun setupRecycler(bestOfferList: ArrayList<ShopItemData>, tag:Int) {
        val adapter = ShopItemAdapter(context, bestOfferList, tag)
        // Two columns: case 4's three items fill two rows, and the second row holds one cell.
        val layoutManager = GridLayoutManager(context,2)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // With nested scrolling off, the grid does not coordinate its scrolling with a scrolling
        // parent.
        recycler.isNestedScrollingEnabled = false
    }
}
