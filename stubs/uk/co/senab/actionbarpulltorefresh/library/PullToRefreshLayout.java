// Stand-in for ActionBar-PullToRefresh 0.9 PullToRefreshLayout: a FrameLayout that watches
// touches; a downward pull that starts on a pullable child scrolled to its top sets it
// refreshing and calls OnRefreshListener.onRefreshStarted(child). While refreshing it shows a
// thin indeterminate progress bar across its top instead of the action-bar header.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

	/** How far (dp) a pull must go down before it starts a refresh when released. */
	private static final int REFRESH_DISTANCE_DP = 64;

	private final int mTouchSlop;
	private final int mRefreshDistance;

	private List<View> mPullables = new ArrayList<View>();
	private OnRefreshListener mListener;
	private ProgressBar mHeader;
	private boolean mRefreshing;

	private View mPullTarget;
	private float mDownY;
	private boolean mPulling;

	public PullToRefreshLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshDistance = (int) (REFRESH_DISTANCE_DP
				* context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Called by ActionBarPullToRefresh's setup once the children are in place.
	 */
	void setUp(Context context, List<View> pullables, OnRefreshListener listener) {
		mPullables = pullables;
		mListener = listener;
		if (mHeader == null) {
			mHeader = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			mHeader.setIndeterminate(true);
			mHeader.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
			addView(mHeader, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		if (mHeader != null) {
			mHeader.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		}
	}

	public void setRefreshComplete() {
		setRefreshing(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPulling = false;
			mDownY = event.getY();
			mPullTarget = mRefreshing ? null : pullableAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullTarget != null && event.getY() - mDownY > mTouchSlop
					&& isScrolledToTop(mPullTarget)) {
				mPulling = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPullTarget = null;
			mPulling = false;
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keep receiving the gesture when no child took the down event.
			return mPullTarget != null;
		case MotionEvent.ACTION_MOVE:
			if (mPullTarget != null && event.getY() - mDownY > mTouchSlop
					&& isScrolledToTop(mPullTarget)) {
				mPulling = true;
			}
			return mPullTarget != null;
		case MotionEvent.ACTION_UP:
			View target = mPullTarget;
			boolean pulled = mPulling && event.getY() - mDownY >= mRefreshDistance;
			mPullTarget = null;
			mPulling = false;
			if (target != null && pulled && !mRefreshing) {
				setRefreshing(true);
				if (mListener != null) {
					mListener.onRefreshStarted(target);
				}
			}
			return target != null;
		case MotionEvent.ACTION_CANCEL:
			mPullTarget = null;
			mPulling = false;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** The shown pullable view under (x, y) in this layout's coordinates, or null. */
	private View pullableAt(float x, float y) {
		Rect rect = new Rect();
		for (View view : mPullables) {
			if (!view.isShown()) {
				continue;
			}
			view.getDrawingRect(rect);
			offsetDescendantRectToMyCoords(view, rect);
			if (rect.contains((int) x, (int) y)) {
				return view;
			}
		}
		return null;
	}

	private static boolean isScrolledToTop(View view) {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return !view.canScrollVertically(-1);
	}
}
