/*
 * Holds values shared across the app in companion objects: a login slot for a WeChat code, and the
 * addresses of H5 pages the app opens. Every page address is built by joining a path onto H5_API,
 * so changing that one constant moves all pages at once. Most page entries end in "?p=", so
 * callers append the parameter value straight onto the string.
 */
package dorrelio.medical.base.common

/**
 * Groups nested classes whose fields sit in companion objects, so callers read them as
 * CommonData.H5Data.NEWS without creating any instance.
 */
object CommonData {
    //登录信息
    class AppData{
        /**
         * wxCode starts as null and stays null until some caller assigns it, so any reader must
         * handle null.
         */
        companion object {
            //微信返回的code 备用
            var wxCode: String? = null
        }
    }

    //h5网页
    class H5Data{
        /**
         * The const entries are inlined at compile time; the var entries are built once when this
         * companion is first loaded and can be reassigned later. In NURSING_ORDER_MSG, the empty p
         * is followed by fixed isAPP and type parameters, so appended text lands after type rather
         * than in p.
         */
        companion object {
            // h5跳转地址
            const val H5_API = "http://203.0.113.10/h5/#"
            //协议主页面
            const val AGREEMENT = H5_API + "/pages/02-agreement/agreement"
            //协议
            const val AGREEMENT_TYPE_1 = H5_API + "/pages/02-agreement/agreement?type=1"

            // 产后史
            var POSTPARTUM_INSTRUCTIONS = H5_API + "/pages/03-postpartumInstructions/postpartumInstructions?p="
            // 轮播图
            var BANNER_CONTENT = H5_API + "/pages/04-bannerContent/bannerContent?p="
            // 医院简介
            var HOSPITAL_INTRODUCTION = H5_API + "/pages/05-hospitalIntroduction/hospitalIntroduction?p="
            // 科室服务
            var DEPARTMENT_SERVICES = H5_API + "/pages/07-departmentServices/departmentServices?p="
            // 更多医生
            var MORE_DOCTORS = H5_API + "/pages/09-moreDoctors/moreDoctors?p="
            // 医生信息
            var DOCTORS_MSG = H5_API + "/pages/09-moreDoctors/doctorsMsg?p="
            // 科室
            var DEPARTMENT_SWITCHING = H5_API + "/pages/10-departmentSwitching/departmentSwitching?p="
            // 资讯
            var NEWS = H5_API + "/pages/12-newsDetails/news?p="
            // 问卷
            var MY_QUESTIONNAIRE = H5_API + "/pages/13-myQuestionnaire/pronounQuestionaire?p="
            // 购买订单
            var PURCHASE_ORDERS = H5_API + "/pages/14-Orders/purchaseOrders?p="
            // 邮寄订单
            var MAIL_ORDERS = H5_API + "/pages/14-Orders/mailOrders?p="
            //护理订单
            var NURSING_ORDERS = H5_API + "/pages/14-Orders/nursingOrders?p="
            // 押金
            var DEPOSIT = H5_API + "/pages/17-deposit/deposit-list?p="
            // 我的收藏
            var MY_COLLECTION = H5_API + "/pages/18-myCollection/myCollection?p="
            // 常见故障
            var COMMON_FAULTS = H5_API + "/pages/21-commonFaults/commonFaults?p="
            // 关于我们
            var ABOUT_US = H5_API + "/pages/22-aboutUs/aboutUs?p="
            // 意见反馈
            var USER_FEEDBACK = H5_API + "/pages/23-userFeedback/userFeedback?p="
            // 地址
            var ADDRESS = H5_API + "/pages/25-address/address?p="
            // 我的设备
            var MY_EQUIPMENT = H5_API + "/pages/26-myEquipment/myEquipment?p="
            // 支付成功
            var PAY_SUCCESS = H5_API + "/pages/27-pay-success/pay-success?p="
            // 订单结算
            var ORDER_SETTLEMENT = H5_API + "/pages/24-oarderSettlement/oarderSettlement?p="
            // 分享结果
            var SHARING_RESULTS = H5_API + "/pages/06-sharingResults/sharingResults?p="

            /**
             * This page sits in the same sharing-results folder as SHARING_RESULTS but is a
             * different page, and it also ends with an empty p parameter.
             */
            var SHARING_RESULTS2 = H5_API + "/pages/06-sharingResults/keshiSharing?p="

            // 护理详情
            var NURSING_ORDER_MSG = H5_API + "/pages/15-orderMsg/nursingOrderMsg?p=&isAPP=true&type=3"

            // 护理详情
            var NURSING_ORDER_MSG_2 = H5_API + "/pages/15-orderMsg/nursingOrderMsg?p="

        }
    }

}
