/*
 * Marker class with no fields; its type alone is the signal.
 */
package dorrelio.medical.client.event

class LogoutEvent
