package com.obravia.platform.device.model;

/**
 * The on/off state of one output of an IoT switch.
 */
public class SwitchState {

	public int status;
}
