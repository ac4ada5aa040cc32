package com.sydato.chameleon

import kotlin.reflect.KClass

/**
 * Marks a themeable view as the stand-in for the framework view class that it replaces.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ReplacesView(val viewClass: KClass<*>)
