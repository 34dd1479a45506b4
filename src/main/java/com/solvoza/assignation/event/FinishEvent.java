package com.solvoza.assignation.event;

/**
 * Asks a web pay page to close (RxBus tag 23).
 */
public class FinishEvent {
}
