/*
 * Displays the activity_my_diary layout and nothing else: no data is loaded and no views are
 * bound.
 */
package com.valvitor.dolphins.module.diary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvitor.dolphins.R;

public class MyDiaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diary);
    }
}
