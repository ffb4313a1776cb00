/*
 * An empty activity on the support action bar base that adds no behavior of its own.
 */
package com.example.demo;

import android.support.v7.app.ActionBarActivity;

public class MainActivity extends ActionBarActivity {
    
}
