/*
 * An empty request type that carries no fields or members.
 */
package com.talnevel.xs.core.bean

class CommonBlankRequest {
}
