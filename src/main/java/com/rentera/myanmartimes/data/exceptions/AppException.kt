/*
 * Exception type that carries only a message, with no cause or extra fields.
 */
package com.rentera.myanmartimes.data.exceptions

class AppException(message: String) : Exception(message)
