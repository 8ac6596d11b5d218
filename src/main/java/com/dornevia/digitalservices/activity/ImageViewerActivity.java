/*
 * Declares an activity that adds nothing to AppCompatActivity, so it sets no layout of its own.
 */
package com.dornevia.digitalservices.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ImageViewerActivity extends AppCompatActivity {
}
