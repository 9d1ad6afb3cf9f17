/*
 * Looks up the CREATOR of a Parcelable type given only as a reified type argument, and throws when
 * the field is missing or unusable.
 */
@file:JvmName("ParcelableCreatorLookup")

package parcel

import android.os.Parcelable

// Reads the static CREATOR field of T by reflection.
@Throws(IllegalAccessException::class, NoSuchFieldException::class)
inline fun <reified T : Parcelable> reflectCreator(): Parcelable.Creator<T> = run {
    // Finds only a field that T itself declares, and throws NoSuchFieldException when T has none.
    val creatorField = T::class.java.getDeclaredField("CREATOR")
    // A null receiver reads the field as static, and a null or non-Creator value ends in an
    // IllegalArgumentException.
    creatorField.get(null) as? Parcelable.Creator<T> ?: run {
        throw IllegalArgumentException("Could not access CREATOR field in class " + T::class.simpleName)
    }
}
