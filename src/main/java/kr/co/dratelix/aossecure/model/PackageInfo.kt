/*
 * Carries a package's id, name and module list across Android parcels. writeToParcel writes the
 * id, the name, a module count, then each module, and CREATOR reads them back in that same order,
 * so any change to one side must be mirrored in the other.
 */
package kr.co.dratelix.aossecure.model

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.soft.D
import kotlinx.parcelize.parcelableCreator

data class PackageInfo (
    val id: Long,
    val name: String,
    val modules: List<ModuleInfo>
) : Parcelable {

    override fun toString(): String {
        return "${D.Iil("")}$id${D.jjl("936") ?: D.jjl("938")}$name${D.I1j("")}$modules)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)

        // The count tells createFromParcel how many module records follow; an empty list writes
        // just zero.
        parcel.writeInt(modules.size)
        modules.forEach { module ->
            module.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PackageInfo> {
        override fun createFromParcel(parcel: Parcel): PackageInfo {
            val id = parcel.readLong()
            val name = parcel.readString()

            val moduleLength = parcel.readInt()
            val modules = ArrayList<ModuleInfo>(moduleLength)

            repeat(moduleLength) {
                modules.add(parcelableCreator<ModuleInfo>().createFromParcel(parcel))
            }

            // A null name read from the parcel throws here instead of producing a PackageInfo.
            return PackageInfo(id, name!!, modules)
        }

        override fun newArray(size: Int): Array<PackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
