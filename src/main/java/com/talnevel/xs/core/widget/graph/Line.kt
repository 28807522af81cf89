package com.talnevel.xs.core.widget.graph

/**
 * One series of a LineGraph, points in x order.
 */
class Line {

    /**
     * Drawn in insertion order; nothing here sorts the points.
     */
    val points = ArrayList<LinePoint>()

    fun addPoint(point: LinePoint) {
        points.add(point)
    }
}
