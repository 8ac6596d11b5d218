/*
 * Converts an int to English words using Indian grouping (Hundred, Thousand, Lakh, Crore, Arab),
 * walking digits left to right with two lookup tables.
 */
package app.helper;

import java.util.HashMap;

public abstract class NumberToWords {
    /**
     * Zero maps to an empty word, so a zero units digit after a tens word adds nothing, as in 20
     * giving "Twenty".
     */
    private static HashMap WORDS=new HashMap();
    static {
        WORDS.put(0, "");
        WORDS.put(1, "One");
        WORDS.put(2, "Two");
        WORDS.put(3, "Three");
        WORDS.put(4, "Four");
        WORDS.put(5, "Five");
        WORDS.put(6, "Six");
        WORDS.put(7, "Seven");
        WORDS.put(8, "Eight");
        WORDS.put(9, "Nine");
        WORDS.put(10, "Ten");
        WORDS.put(11, "Eleven");
        WORDS.put(12, "Twelve");
        WORDS.put(13, "Thirteen");
        WORDS.put(14, "Fourteen");
        WORDS.put(15, "Fifteen");
        WORDS.put(16, "Sixteen");
        WORDS.put(17, "Seventeen");
        WORDS.put(18, "Eighteen");
        WORDS.put(19, "Nineteen");
        WORDS.put(20, "Twenty");
        WORDS.put(30, "Thirty");
        WORDS.put(40, "Forty");
        WORDS.put(50, "Fifty");
        WORDS.put(60, "Sixty");
        WORDS.put(70, "Seventy");
        WORDS.put(80, "Eighty");
        WORDS.put(90, "Ninety");
    }

    // Scale names keyed by the number of remaining digits (Indian numbering)
    private static HashMap SCALE_NAMES=new HashMap();
    static {
        SCALE_NAMES.put(1, "");
        SCALE_NAMES.put(3, "Hundred");
        SCALE_NAMES.put(4, "Thousand");
        SCALE_NAMES.put(6,"Lakh");
        SCALE_NAMES.put(8,"Crore");
        SCALE_NAMES.put(10,"Arab");
    }

    public static String toWords(int number) {
        String NO = Integer.toString(number);
        String res = "";
        for (int i = NO.length(); i > 0; i--) {
            char c = NO.charAt(NO.length() - i);
            if(c != '0') {
                // i counts the digits still remaining; i==2 and odd i above 3 are tens digits, so
                // a 1 there starts a teen.
                if(c == '1' && ((i > 3 && i % 2 != 0) || i==2)) {
                    // Two-digit group from 10 to 19
                    int tens = Integer.parseInt(NO.substring(NO.length() - i, NO.length() - (i - 2)));
                    // Consuming the second digit leaves i at the scale position, so 15000 moves i
                    // from 5 to 4 and gives "Fifteen Thousand".
                    i--;
                    res += WORDS.get(tens) +" ";
                } else {
                    if((i % 2 != 0 && i > 3 )|| i==2) {
                        res += WORDS.get(Character.getNumericValue(c) * 10) +" ";
                        i--;
                    }
                    // After the tens branch this reads the units digit, so 34 gives "Thirty" then
                    // "Four".
                    c = NO.charAt(NO.length() - i);
                    res += WORDS.get(Character.getNumericValue(c)) +" ";
                }
                // Added once per group whose leading digit is non-zero; for i=1 the scale is
                // empty.
                res += SCALE_NAMES.get(i) +" ";
            }
        }
        return res;
    }

}
