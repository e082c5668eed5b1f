/*
 * A 48-bit linear congruential generator. Each call to next computes seed = (seed * MULTIPLIER +
 * ADDEND) mod 2^48 and returns the top bits that were asked for. The public methods are built on
 * next, and equal seeds give equal sequences.
 */
package game.org;

/**
 * Linear congruential pseudo-random generator.
 */
public class SeededRandom {
    private long seed;
    private static final long MULTIPLIER = 0x5DEECE66DL;
    private static final long ADDEND = 0xBL;
    private static final long MASK = (1L << 48) - 1;
    private static final int SEED_BITS = 8;
    private static final int INT_BITS = 4;

    public SeededRandom() {
        this(System.currentTimeMillis());
    }

    public SeededRandom(long initial) {
        setSeed(initial);
    }

    public synchronized void setSeed(long newSeed) {
        seed = (newSeed ^ MULTIPLIER) & MASK;
    }

    protected synchronized int next(int bits) {
        seed = (seed * MULTIPLIER + ADDEND) & MASK;
        return (int) (seed >>> (48 - bits));
    }

    public int nextIntValue() {
        return next(32);
    }

    public int nextBounded(int bound) {
        int candidate = next(31);
        int modResult = candidate % bound;
        // The sum goes negative only when candidate lies in the last, incomplete block of size
        // bound below 2^31. Drawing again in that case keeps the results evenly spread, with no
        // modulo bias.
        while (candidate - modResult + (bound - 1) < 0) {
            candidate = next(31);
            modResult = candidate % bound;
        }
        return modResult;
    }

    public long nextLong() {
        int high = next(32);
        int low = next(32);
        // low is sign-extended before it is added. For example, high = 1 and low = -1 give
        // 0xFFFFFFFF, not 0x1FFFFFFFF.
        return ((long) high << 32) + low;
    }
}
