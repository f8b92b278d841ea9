package com.calrobex.opticseis.location;

/**
 * Receives the passive location updates and keeps the fix in LocationConstants, as
 * LocationChangedReceiver does for the active ones.
 */
public class PassiveLocationChangedReceiver extends LocationChangedReceiver {
}
