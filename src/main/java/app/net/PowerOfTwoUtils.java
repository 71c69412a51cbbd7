/*
 * Rounds x up to a power of two: x = 5 gives dec 4, which has 29 leading zeros, so the result is 1
 * << 3 = 8; x = 8 stays 8.
 */
package app.net;

public final class PowerOfTwoUtils {

    public static int nextPowerOfTwo(int x) {
        int dec = x - 1;
        int leadingZeros = java.lang.Integer.numberOfLeadingZeros(dec);
        dec = 32 - leadingZeros;
        return 1 << dec;
    }

}
