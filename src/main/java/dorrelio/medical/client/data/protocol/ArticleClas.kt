/*
 * Id and name pair; defaults give it a no-argument constructor.
 */
package dorrelio.medical.client.data.protocol

data class ArticleClas(
        val id: Int = 0,
        val name: String = ""
)
