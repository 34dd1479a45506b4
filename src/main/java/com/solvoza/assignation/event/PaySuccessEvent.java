package com.solvoza.assignation.event;

/**
 * A payment went through; posted on RxBus tag 23, so the pay page subscribed to FinishEvent closes.
 */
public class PaySuccessEvent extends FinishEvent {
}
