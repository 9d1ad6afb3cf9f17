// Stand-in for Koin 1.x (not served): InstanceRequest and InstanceRegistry, which keep the definitions and build instances.
package org.koin.core.instance

import kotlin.reflect.KClass
import org.koin.core.error.BeanInstanceCreationException
import org.koin.core.error.BeanOverrideException
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.parameter.ParameterDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/**
 * A request for an instance of [clazz] under [name] ("" for none); [module] is the module path to look in (null: all).
 */
class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val module: String?,
    val parameters: ParameterDefinition
)

/**
 * Holds the declared definitions, builds instances from them and keeps the singles.
 */
class InstanceRegistry {
    private val definitions = ArrayList<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any?>()

    @Synchronized
    fun declare(definition: BeanDefinition<*>) {
        val existing = definitions.firstOrNull { it.primaryType == definition.primaryType && it.name == definition.name }
        if (existing != null) {
            if (!definition.allowOverride) {
                throw BeanOverrideException("Already existing definition for $existing, can't declare $definition")
            }
            definitions.remove(existing)
            singles.remove(existing)
        }
        definitions.add(definition)
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T {
        val found = definitions.filter { it.primaryType == request.clazz && (request.name.isEmpty() || it.name == request.name) }
        // When several definitions of the class match, this stub takes the one without a name and
        // throws only if every match is named. Koin 1.x instead throws a multiple-definitions
        // error whenever more than one definition matches.
        val definition = when (found.size) {
            0 -> throw NoBeanDefFoundException("No definition found for class '${request.clazz.java.name}'" +
                    if (request.name.isEmpty()) "" else " and name '${request.name}'")
            1 -> found[0]
            else -> found.firstOrNull { it.name.isEmpty() }
                ?: throw NoBeanDefFoundException("Multiple definitions found for class '${request.clazz.java.name}': $found")
        }
        return when (definition.kind) {
            Kind.Single -> if (singles.containsKey(definition)) singles[definition]
                else create(definition, request).also { singles[definition] = it }
            Kind.Factory -> create(definition, request)
        } as T
    }

    /**
     * Builds the singles declared eager, as Koin does when it starts.
     */
    @Synchronized
    fun createEagerInstances() {
        definitions.filter { it.kind == Kind.Single && it.isEager }.forEach {
            resolve<Any?>(InstanceRequest(it.name, it.primaryType, null) { org.koin.core.parameter.ParameterList() })
        }
    }

    @Synchronized
    fun close() {
        singles.clear()
        definitions.clear()
    }

    private fun create(definition: BeanDefinition<*>, request: InstanceRequest): Any? {
        try {
            return definition.definition.invoke(request.parameters())
        } catch (e: NoBeanDefFoundException) {
            throw e
        } catch (e: Exception) {
            throw BeanInstanceCreationException("Can't create definition for $definition due to error: $e", e)
        }
    }
}
