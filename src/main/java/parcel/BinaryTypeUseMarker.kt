/*
 * Marks a type use and is kept in compiled output, but it is not visible to reflection.
 */
package parcel

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class BinaryTypeUseMarker
