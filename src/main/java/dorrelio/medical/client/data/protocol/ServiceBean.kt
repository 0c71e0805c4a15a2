/*
 * Mutable service record where id and week are integers but price and doctorId are strings.
 */
package dorrelio.medical.client.data.protocol

data class ServiceBean(
    var id: Int= 0,
    var name: String = "",
    var thumb: String = "",
    var week: Int= 0,
    var price: String= "",
    var doctorId:String = "",
    var content:String = "",
    var extra:String = ""
)
