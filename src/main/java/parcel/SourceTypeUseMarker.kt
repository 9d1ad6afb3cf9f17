/*
 * Marks a type use, and the compiler drops it, so only the source ever carries it.
 */
package parcel

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceTypeUseMarker
