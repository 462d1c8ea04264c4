/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves.
 * A support FragmentActivity whose action bar is the framework's own.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

public class ActionBarActivity extends FragmentActivity {

	/**
	 * Gives the framework bar; appcompat returns its own ActionBar.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	// API 11+ sends <fragment> tags here; support-v4 19.1 only inflates them in the 3-argument form.
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		View view = onCreateView(name, context, attrs);
		return view != null ? view : super.onCreateView(parent, name, context, attrs);
	}
}
