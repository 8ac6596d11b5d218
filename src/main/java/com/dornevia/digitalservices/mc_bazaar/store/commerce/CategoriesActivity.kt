/*
 * Shows a fixed list of thirteen produce categories as a two-column grid and opens an item screen
 * for the chosen category. onCreate sets up edge-to-edge padding and the back icon, then
 * loadCategories builds the list in memory and hands it to setupRecycler, which binds it through
 * CategoriesAdapter. openCategory sends the category's id and name to CategoryItemsActivity as
 * extras. The receiving screen reads the same "categoryId" and "categoryName" keys, so those keys
 * must change together in both files.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import com.dornevia.digitalservices.R
import app.shop.adapter.CategoriesAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantetor.m2cbazaar.store.pojos.CategoriesData

class CategoriesActivity : AppCompatActivity() {

    lateinit var categoriesRecycler: RecyclerView
    /**
     * Both context and activity are set to this activity in onCreate, and they must be assigned
     * before setupRecycler or openCategory read context.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var categoryList: ArrayList<CategoriesData>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_categories)
        // Edge-to-edge lets the layout draw under the system bars, so the root view with id main
        // is padded by the bar sizes each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            applyInsets(v, insets)
        }
        context = this
        activity = this
        backIcon = findViewById(R.id.iv_back)
        backIcon.setOnClickListener {
            onBackClick(this)
        }
        categoriesRecycler = findViewById(R.id.rec_categories)
        // Runs after categoriesRecycler is looked up, because setupRecycler writes that view's
        // layout manager and adapter.
        loadCategories()
    }

    private fun loadCategories() {
        // A new list on each call, so calling this again replaces the entries rather than
        // appending to them.
        categoryList = ArrayList()

        // The leading numbers run 1 to 13 without repeats, while the MOB codes repeat (MOB-03 on
        // the first and tenth entries), so only the number tells categories apart.
        categoryList.add(CategoriesData(1,"Citrus","MOB-03", "https://www.jiomart.com/images/product/150x150/599990884/grapefruit-pink-premium-imported-1-pc-approx-300-g-450-g-product-images-o599990884-p590860280-0-202207282046.jpg"))
        categoryList.add(CategoriesData(2,"Leafy green","MOB-04", "https://www.jiomart.com/images/product/150x150/590009684/trikaya-lettuce-mix-500-g-product-images-o590009684-p590364604-0-202204291052.jpg"))
        categoryList.add(CategoriesData(3,"Cruciferous","MOB-05", "https://www.jiomart.com/images/product/150x150/590001794/brussels-sprouts-200-g-pack-product-images-o590001794-p590001794-0-202203170921.jpg"))
        categoryList.add(CategoriesData(4,"Marrow","MOB-06", "https://www.jiomart.com/images/product/150x150/590003548/cucumber-500-g-product-images-o590003548-p590003548-0-202203152002.jpg"))
        categoryList.add(CategoriesData(5,"Root & Tubers","MOB-07", "https://greenmylife-wpengine.netdna-ssl.com/wp-content/uploads/2017/02/Root-and-Tubers.jpg"))
        categoryList.add(CategoriesData(6,"Edible plant stem","MOB-08", "https://www.jiomart.com/images/product/150x150/590003898/celery-approx-225-g-300-g-product-images-o590003898-p590034373-0-202203151909.jpg"))
        categoryList.add(CategoriesData(7,"Bulbs","MOB-09", "https://www.jiomart.com/images/product/150x150/590002136/onion-5-kg-pack-product-images-o590002136-p590002136-0-202203141906.jpg"))

//        Vegetable categories

        categoryList.add(CategoriesData(8,"Stem","MOB-01", "https://greenmylife-wpengine.netdna-ssl.com/wp-content/uploads/2017/02/Stem.jpg"))
        categoryList.add(CategoriesData(9,"Leaf","MOB-02", "https://greenmylife-wpengine.netdna-ssl.com/wp-content/uploads/2017/02/Leaf.jpg"))
        categoryList.add(CategoriesData(10,"Flower","MOB-03", "https://greenmylife-wpengine.netdna-ssl.com/wp-content/uploads/2017/02/Flower.jpg"))
        categoryList.add(CategoriesData(11,"Seeds","MOB-04", "https://greenmylife-wpengine.netdna-ssl.com/wp-content/uploads/2017/02/Seeds.jpg"))


//        Fruits

        categoryList.add(CategoriesData(12,"Premium Fruits","MOB-01", "https://www.jiomart.com/images/product/150x150/590860298/avocado-premium-indian-1-pc-approx-350-g-425-g-0-20211112.jpg"))
        categoryList.add(CategoriesData(13,"Apples and pears","MOB-02", "https://www.bigbasket.com/media/uploads/p/l/40075385_1-fresho-apple-imported-apple-grade-b.jpg"))


        // Tag 1 is passed to CategoriesAdapter unchanged.
        setupRecycler(categoryList, 1)

    }

    private fun setupRecycler(categoryList: ArrayList<CategoriesData>, tag:Int) {
        val adapter = CategoriesAdapter(context, categoryList, tag)
        // Two columns: the 13 categories fill 7 rows, and the last row holds one cell.
        val layoutManager = GridLayoutManager(context,2)
        categoriesRecycler.layoutManager = layoutManager
        categoriesRecycler.adapter = adapter
        // With nested scrolling off, the list does not coordinate its scrolling with a scrolling
        // parent.
        categoriesRecycler.isNestedScrollingEnabled = false
    }

    private fun onBackClick(categoriesActivity: CategoriesActivity) {
        // onBackPressed here only calls the superclass, so the default back handling applies.
        categoriesActivity.onBackPressed()
    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )
        // The insets are returned unchanged, so child views still receive them.
        return insets
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Only the id and name go into the intent, and the code is only logged. Nothing in this class
     * calls this method.
     */
    fun openCategory(cd: CategoriesData, tag:Int) {
        val intent = Intent(context, CategoryItemsActivity::class.java)
        intent.putExtra("categoryId", cd.id)
        intent.putExtra("categoryName", cd.name)
        startActivity(intent)
        Log.d("Category:", cd.name + " "+ cd.code)
    }
}
