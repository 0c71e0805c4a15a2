/*
 * Immutable event object that only carries a BindKSBean result.
 */
package dorrelio.medical.client.event

import dorrelio.medical.client.data.protocol.BindKSBean

class BindEvent(val result: BindKSBean)
