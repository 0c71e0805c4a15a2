/*
 * Makes nine payment fields Parcelable: writeToParcel writes them in declaration order, and
 * Creator, exposed through CREATOR, reads them back in that same order.
 */
package dorrelio.medical.base.data.protocol

import android.os.Parcel
import android.os.Parcelable

data class PayBean(
    val price: String = "",
    val type: Int = 0,
    val id: Int = 0,
    val modelid: Int = 0,
    val num: Int = 0,
    val addressId: Int = 0,
    val message: String = "",
    val is_chat: Int = 0,
    val doctor: String = ""
) : Parcelable {

    /**
     * Order matters: strings and ints go out in constructor order, so adding or moving a field
     * needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeInt(type)
        parcel.writeInt(id)
        parcel.writeInt(modelid)
        parcel.writeInt(num)
        parcel.writeInt(addressId)
        parcel.writeString(message)
        parcel.writeInt(is_chat)
        parcel.writeString(doctor)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PayBean> {
        override fun createFromParcel(parcel: Parcel): PayBean {
            // The !! throws on a null string; writeToParcel writes only non-null ones.
            return PayBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PayBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayBean> = Creator()
    }
}
