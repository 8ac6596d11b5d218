package app.helper;

import static org.junit.Assert.assertEquals;

import app.helpers.MobileNumberMasker;
import org.junit.Test;

/**
 * Amounts in words on receipts (Indian grouping) and the masking of numbers shown in lists.
 */
public class AmountTextTest {
    @Test
    public void amountsInWordsUseIndianGroupingAndDropPaise() {
        assertEquals("One Thousand Two Hundred Thirty Four", NumberToWords.toWords(1234).trim().replaceAll("\\s+", " "));
        assertEquals("Fifteen Lakh", NumberToWords.toWords(1500000).trim().replaceAll("\\s+", " "));
        assertEquals("Two Crore Fifty Lakh", NumberToWords.toWords(25000000).trim().replaceAll("\\s+", " "));
        assertEquals("Two Hundred Fifty", NumberWordsKt.numberToWords(250.75).trim().replaceAll("\\s+", " "));
    }

    @Test
    public void numbersAreMaskedKeepingTheirEnds() {
        assertEquals("Ravi-98XXXXX210", CardNumberMasker.Companion.maskTenDigitNumbers("Ravi-9876543210"));
        assertEquals("Ravi-XXXXXX3210", CardNumberMasker.Companion.maskTenDigitNumbersEnd("Ravi-9876543210"));
        assertEquals("98765XXXXX", MobileNumberMasker.INSTANCE.maskMobileNumber("9876543210"));
        assertEquals("12XXXX7890", AccountNumberMasker.Companion.maskAccountNumber("12-3456-7890"));
        assertEquals("98-XXX-XXX-10", PhoneMasker.Companion.maskPhone("98765 43210"));
        assertEquals("123", AccountNumberMasker.Companion.maskAccountNumber("123"));
    }
}
