/*
 * Builds https base URLs from the EnvironmentManager hosts, read once on first access.
 */
package com.talnevel.xs.core.net

var TERMINAL_URL = "https://" + EnvironmentManager.HOST_TERMINAL

var BUSINESS_OPEN_H5_HRL = "https://" + EnvironmentManager.HOST_BUSINESS_OPEN_H5
