// Stand-in for Koin 1.x (not served): BeanDefinition, Kind and Definition, one registered way to build a type.
package org.koin.dsl.definition

import kotlin.reflect.KClass
import org.koin.core.parameter.ParameterList

/**
 * Single: built once and kept; Factory: built anew on each request.
 */
enum class Kind { Single, Factory }

typealias Definition<T> = ParameterList.() -> T

/**
 * How to build [primaryType] (under [name], "" for none). [isEager] singles are built when Koin starts;
 * [allowOverride] lets a later definition of the same type and name replace this one.
 */
class BeanDefinition<out T>(
    val name: String = "",
    val primaryType: KClass<*>,
    val kind: Kind,
    val isEager: Boolean = false,
    val allowOverride: Boolean = false,
    val definition: Definition<T>
) {
    override fun toString(): String = "[type:$kind, class:${primaryType.java.name}${if (name.isEmpty()) "" else ", name:$name"}]"
}
