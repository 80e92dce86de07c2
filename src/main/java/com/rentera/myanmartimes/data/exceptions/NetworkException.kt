/*
 * IOException subtype that carries only a message, so IOException handlers also catch it.
 */
package com.rentera.myanmartimes.data.exceptions

import java.io.IOException

class NetworkException(message: String) : IOException(message)
