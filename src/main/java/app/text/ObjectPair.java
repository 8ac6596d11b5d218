/*
 * Mutable two-slot holder whose equality and hash come from both slots, with null allowed in
 * either.
 */
package app.text;

public class ObjectPair {

    Object first;
    Object second;

    /**
     * Two nulls count as equal; otherwise the left object's equals decides, and a null left with a
     * non-null right is unequal.
     */
    private static boolean objectsEqual(Object left, Object right) {
        boolean equal;
        if (left == right || left != null && left.equals(right)) {
            equal = true;
        } else {
            equal = false;
        }

        return equal;
    }

    /**
     * Mutates in place, so changing a pair already used as a hash key changes its hash.
     */
    public void set(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        boolean result = false;
        if (!(other instanceof ObjectPair)) {
            return false;
        } else {
            ObjectPair pair = (ObjectPair)other;
            if (!objectsEqual(pair.first, this.first) || !objectsEqual(pair.second, this.second)) {
                result = false;
            } else {
                result = true;
            }

            return result;
        }
    }

    /**
     * XOR of both hashes, with null counted as 0; equal pairs hash alike, and a pair holding one
     * object twice hashes to 0.
     */
    public int hashCode() {
        int hashCode = 0;
        Object first = this.first;

        int firstHash;
        if (first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();
        }


        Object second = this.second;
        if (second != null) {
            hashCode = second.hashCode();
        }

        return firstHash ^ hashCode;
    }

    /**
     * For example, set("a", 1) prints as Pair{a 1}.
     */
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
