package dorrelio.medical.client.im

/**
 * 服务集合
 */
data class ServiceBean(
        var id:Int=0,
        var name:String="",
        var thumb:String ="",
        var week:Int = 0,
        var price:String = "",
        var doctorId:String = "",
        var content:String = "",
        var extra:String = ""
)
