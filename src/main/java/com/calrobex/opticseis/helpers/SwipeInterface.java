/*
 * Callback contract with one method per swipe direction, each receiving a View argument.
 */
package com.calrobex.opticseis.helpers;

import android.view.View;

public interface SwipeInterface {
	public void left2right(View v);
	public void right2left(View v);
	public void top2bottom(View v);
	public void bottom2top(View v);
}
