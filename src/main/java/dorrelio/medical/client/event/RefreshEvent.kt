/*
 * Event object carrying one integer index, with no range checked.
 */
package dorrelio.medical.client.event

class RefreshEvent(val index: Int)
