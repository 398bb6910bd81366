package com.example.metronome.timer

import com.example.metronome.parseToMap
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor

/**
 * Rebuilds a data-class object from its toString() form, e.g. "TimerViewModelData(hours=0,
 * minutes=15, seconds=0, showSmallTimer=true, elapsedTimeMode=false)", by the names of the primary
 * constructor's Int and Boolean parameters. Returns null when a value is missing or does not parse.
 */
fun <T : Any> String.generateViewModelObject(kClass: KClass<T>): T? {
    val values = parseToMap(this)
    val constructor = kClass.primaryConstructor ?: return null
    val args = constructor.parameters.map { parameter ->
        val text = values[parameter.name] ?: return null
        when (parameter.type.classifier) {
            // A parameter of any other type makes the whole call return null.
            Int::class -> text.toIntOrNull()
            Boolean::class -> text.toBooleanStrictOrNull()
            else -> null
        } ?: return null
    }
    // Every parameter needs a parsed value, so default values are never used; args follow the
    // constructor's parameter order.
    return constructor.call(*args.toTypedArray())
}
