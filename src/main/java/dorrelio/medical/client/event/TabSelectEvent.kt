/*
 * Event object carrying one integer index, with no range checked.
 */
package dorrelio.medical.client.event

class TabSelectEvent(val index: Int)
