package com.talnevel.xs.core.widget.graph

/**
 * One point of a chart: its x label and value. isGoTo = false marks a point the period has not
 * reached yet (a later hour, day or weekday); the line stops before such points.
 */
class LinePoint(val label: String, val value: Float, val isGoTo: Boolean = true)
