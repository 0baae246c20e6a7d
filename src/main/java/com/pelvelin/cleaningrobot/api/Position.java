package com.pelvelin.cleaningrobot.api;

/**
 * Represents the robot's position coordinates.
 *
 * @param x the x coordinate
 * @param y the y coordinate
 */
public record Position(int x, int y) {}
