import java.util.Random;

/**
 * Random whole numbers with both bounds included: nextInt(1) gives 0 or 1.
 */
class Randomizer {
    private Random random = new Random();

    public int nextInt(int max) {
        return nextInt(0, max);
    }

    public int nextInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
