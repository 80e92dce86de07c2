/*
 * Holds a shared top-level lambda that does nothing when invoked.
 */
package com.rentera.myanmartimes.main

/**
 * Its inferred type is () -> Unit, so calling it returns Unit.
 */
val logoutNoop = {}
