/*
 * Holds one mutable set of three Double readings.
 */
package dorrelio.medical.base.utils.data

data class BleResult(var hasOxy: Double,//氧合血红蛋白
                     var deOxy: Double,//脱氧血红蛋白
                     var tsi: Double)
