package cn.asus.push;

/**
 * Stand-in for the Asus push SDK's data buffer that DataBufferInterface sends.
 */
public class DataBuffer {
}
