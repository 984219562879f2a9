package com.obravia.platform.device.domain;

/**
 * One frame of a device stream as IVideoPlay receives it.
 */
public class AvFrame {

	public byte[] data;
	public int dataLen;
}
