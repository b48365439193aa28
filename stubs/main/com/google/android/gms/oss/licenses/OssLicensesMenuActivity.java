/*
 * Stand-in for com.google.android.gms:play-services-oss-licenses (not served): the screen that
 * lists the open-source libraries the app is built with and their licences. The library's version
 * reads data made by its Gradle plugin; this one holds the list of the libraries in pom.xml that
 * ship in the app, as plain text.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

  private static final String APACHE_2 =
      "Apache License, Version 2.0 (https://www.apache.org/licenses/LICENSE-2.0)";
  private static final String MIT = "MIT License (https://opensource.org/licenses/MIT)";

  /** Library, licence: the run-time libraries of pom.xml, each licence as its POM declares it. */
  private static final String[][] LIBRARIES = {
    {"AndroidX (activity, annotation, appcompat, arch core, cardview, collection, concurrent, "
        + "constraintlayout, coordinatorlayout, core, cursoradapter, customview, drawerlayout, "
        + "fragment, interpolator, lifecycle, loader, localbroadcastmanager, navigation, "
        + "preference, recyclerview, room, savedstate, sqlite, transition, vectordrawable, "
        + "versionedparcelable, viewpager, viewpager2, work)", APACHE_2},
    {"Material Components for Android 1.2.1", APACHE_2},
    {"Guava ListenableFuture 1.0", APACHE_2},
    {"Dagger 2.30.1 and Hilt 2.30.1-alpha", APACHE_2},
    {"javax.inject 1", APACHE_2},
    {"Gson 2.8.6", APACHE_2},
    {"Retrofit 2.9.0 and its Gson converter", APACHE_2},
    {"OkHttp 3.14.9 and its logging interceptor", APACHE_2},
    {"Okio 1.17.2", APACHE_2},
    {"Lottie for Android 3.4.0", APACHE_2},
    {"DotsIndicator 4.2", APACHE_2},
    {"CalcDialog 2.2.1", APACHE_2},
    {"Timber 4.7.1", APACHE_2},
    {"Kotlin standard library and Android extensions runtime 1.7.22", APACHE_2},
    {"kotlinx.coroutines 1.6.4", APACHE_2},
    {"JetBrains annotations 13.0", APACHE_2},
    {"jsoup 1.13.1", MIT},
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("Open-source licences");
    StringBuilder text = new StringBuilder();
    for (String[] library : LIBRARIES) {
      text.append(library[0]).append('\n').append(library[1]).append("\n\n");
    }
    TextView view = new TextView(this);
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    view.setPadding(padding, padding, padding, padding);
    view.setTextIsSelectable(true);
    view.setText(text.toString().trim());
    ScrollView scroll = new ScrollView(this);
    scroll.addView(view);
    setContentView(scroll);
  }
}
