// Stand-in for ActionBar-PullToRefresh 0.9 OnRefreshListener: told when a pull on a pullable
// view starts a refresh.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

	/**
	 * Called when the user pulls down on view while it is scrolled to its top.
	 */
	void onRefreshStarted(View view);
}
