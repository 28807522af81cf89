package com.talnevel.xs.core.bean

/**
 * An empty class with no properties or methods, so its instances carry no data.
 */
class MessageAdapterRefresh
