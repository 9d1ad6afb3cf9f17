// Stand-in for Koin 1.x (not served): the errors the container raises.
package org.koin.core.error

/** No definition builds the requested type (and name). */
class NoBeanDefFoundException(msg: String) : RuntimeException(msg)

/** A second definition of one type and name, where neither allows overriding. */
class BeanOverrideException(msg: String) : RuntimeException(msg)

/** A definition threw while its instance was built. */
class BeanInstanceCreationException(msg: String, cause: Throwable) : RuntimeException(msg, cause)
