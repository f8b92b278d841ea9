// Stand-in for ActionBar-PullToRefresh 0.9's ActionBarSherlock extra PullToRefreshLayout: the
// real one places its header in the Sherlock action bar; this stand-in shows the same progress
// bar as the library layout it extends, so it only gives callers the type they construct.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.content.Context;

public class PullToRefreshLayout extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout {

	public PullToRefreshLayout(Context context) {
		super(context);
	}
}
