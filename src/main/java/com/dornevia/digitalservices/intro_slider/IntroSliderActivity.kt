/*
 * Pages through a string array in a ViewPager2, one TextView page per string. The page-change
 * callback and the Next click both compare the position with the last index. This keeps the
 * button's label and its action in step: on the last page the label becomes get started, and that
 * same page makes Next leave for PhoneAuthActivity. openLogin finishes this activity, so Back from
 * the login screen does not return to the slides.
 */
package com.dornevia.digitalservices.intro_slider

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity

/**
 * Intro slides shown at start to a user who is not logged in. Next moves through the slides;
 * Skip, or Next on the last slide, opens the login host and closes the slider.
 */
class IntroSliderActivity : AppCompatActivity() {

    /**
     * These are fields because the page callback and the click listeners read them after onCreate
     * has returned.
     */
    private lateinit var pager: ViewPager2
    private lateinit var nextButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_slider)
        val slides = resources.getStringArray(R.array.intro_slides)
        pager = findViewById(R.id.introPager)
        nextButton = findViewById(R.id.btnIntroNext)
        pager.adapter = SlideAdapter(slides)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With three slides, position 2 shows intro_get_started and positions 0 and 1 show
                // intro_next. With an empty array the last index is -1, so no position matches.
                nextButton.setText(if (position == slides.size - 1) R.string.intro_get_started else R.string.intro_next)
            }
        })
        nextButton.setOnClickListener {
            // Moves forward one page at a time until the last index. With an empty array,
            // currentItem 0 is not below -1, so Next opens login at once.
            if (pager.currentItem < slides.size - 1) pager.currentItem = pager.currentItem + 1 else openLogin()
        }
        findViewById<View>(R.id.btnIntroSkip).setOnClickListener { openLogin() }
    }

    private fun openLogin() {
        startActivity(Intent(this, PhoneAuthActivity::class.java))
        finish()
    }

    /**
     * Holds the array it is given and shows one page per string.
     */
    private class SlideAdapter(private val slides: Array<String>) : RecyclerView.Adapter<SlideAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * The root of intro_slide_item must itself be a TextView, or this cast throws
         * ClassCastException. The view is inflated against the pager's parent without attaching,
         * so its layout params apply.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.intro_slide_item, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = slides[position]
        }

        override fun getItemCount() = slides.size
    }
}
