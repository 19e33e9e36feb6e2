/*
 * Stand-in for FlutterBoost's FlutterFragment (com.idlefish.flutterboost.containers): no Dart runs;
 * a plain Fragment with no view of its own.
 */
package com.idlefish.flutterboost.containers;

import androidx.fragment.app.Fragment;

/**
 * A Fragment in place of a FlutterBoost page.
 */
public class FlutterFragment extends Fragment {
}
