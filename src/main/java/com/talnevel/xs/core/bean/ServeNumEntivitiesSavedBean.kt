/*
 * Declares an empty class: no properties, constructor parameters or methods.
 */
package com.talnevel.xs.core.bean

class ServeNumEntivitiesSavedBean
