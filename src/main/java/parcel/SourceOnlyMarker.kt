/*
 * Marks properties, and the compiler drops it, so it exists only in source.
 */
package parcel

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class SourceOnlyMarker
