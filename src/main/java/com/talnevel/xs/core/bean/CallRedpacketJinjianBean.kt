/*
 * Declares an empty class with no properties or behaviour.
 */
package com.talnevel.xs.core.bean

class CallRedpacketJinjianBean {
}
