/*
 * A single-callback interface; implementers define what refreshSlidingMenu does.
 */
package com.calrobex.opticseis.helpers;

public interface menuListener {
    void refreshSlidingMenu();
}
