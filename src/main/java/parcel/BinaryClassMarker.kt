/*
 * Marks a class and is kept in compiled output, but it is not visible to reflection at runtime.
 */
package parcel

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class BinaryClassMarker
