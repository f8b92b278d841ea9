// Stand-in for ActionBar-PullToRefresh 0.9 ActionBarPullToRefresh: the setup builder
// from(activity).insertLayoutInto(group).theseChildrenArePullable(ids).listener(l).setup(layout).
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

	private ActionBarPullToRefresh() {
	}

	public static Builder from(Activity activity) {
		return new Builder(activity);
	}

	public static final class Builder {

		private final Activity mActivity;
		private ViewGroup mInsertInto;
		private int[] mPullableIds;
		private OnRefreshListener mListener;

		private Builder(Activity activity) {
			mActivity = activity;
		}

		/**
		 * At setup, the group's children move into the PullToRefreshLayout, which then becomes
		 * the group's only child (filling it).
		 */
		public Builder insertLayoutInto(ViewGroup viewGroup) {
			mInsertInto = viewGroup;
			return this;
		}

		/**
		 * Ids of the views, inside the layout, on which a pull starts a refresh.
		 */
		public Builder theseChildrenArePullable(int... viewIds) {
			mPullableIds = viewIds;
			return this;
		}

		public Builder listener(OnRefreshListener listener) {
			mListener = listener;
			return this;
		}

		public void setup(PullToRefreshLayout layout) {
			if (mInsertInto != null) {
				while (mInsertInto.getChildCount() > 0) {
					View child = mInsertInto.getChildAt(0);
					mInsertInto.removeViewAt(0);
					layout.addView(child);
				}
				mInsertInto.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}

			List<View> pullables = new ArrayList<View>();
			if (mPullableIds != null) {
				for (int id : mPullableIds) {
					View view = layout.findViewById(id);
					if (view != null) {
						pullables.add(view);
					}
				}
			}
			layout.setUp(mActivity, pullables, mListener);
		}
	}
}
