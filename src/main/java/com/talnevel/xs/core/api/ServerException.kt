package com.talnevel.xs.core.api

/** An answer of the server that could not be read (decryption, signature or parse failure). */
class ServerException(val code: String, val msg: String) : RuntimeException(msg)
