package dorrelio.medical.client.event

/**
 *  描述 ：跳往搜索位置的数据
 */
class ToSearchEvent(val searchKey: String)
