package rx

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Runs a DAO query (a Room Single) on the io scheduler, off the main thread that Room refuses.
 */
object ChainAuthSource {
    fun <T> toSingle(query: Single<T>): Single<T> = query.subscribeOn(Schedulers.io())

    fun <T> of(query: Single<T>): Single<T> = toSingle(query)

    fun <T> fetch(query: Single<T>): Single<T> = toSingle(query)

    fun <T> asSingle(query: Single<T>): Single<T> = toSingle(query)
}
