package com.garrarix.cslive.cslive.events;

/**
 * Events used to pass information through eventBus
 */
public class LiveUpdateEvent {
}
