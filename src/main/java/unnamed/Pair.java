/*
 * Mutable holder pairing a text label with an integer count.
 */
package unnamed;

public final class Pair {
   public String label;
   public int count;
}
