/*
 * Unit tests for the IdentityUtils checks on names and ID card numbers. Each assertion passes the
 * input as its message, so a failure names the value that broke. Valid and invalid cases are kept
 * in separate loops, so a rule that is too loose and a rule that is too strict show up apart.
 */
package org.cocos2dx.javascript.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdentityUtilsTest {

    @Test
    public void namesAreTwoOrMoreChineseCharactersWithDotsOnlyInside() {
        for (String name : new String[]{"张三", "欧阳娜娜", "阿依·古丽"}) {
            assertTrue(name, IdentityUtils.validateName(name));
        }
        // Rejected: a single character, Latin letters, a digit, a dot at either end, two dots in a
        // row, and a space.
        for (String name : new String[]{"张", "Tom", "张3", "·张三", "张三·", "阿依··古丽", "张 三"}) {
            assertFalse(name, IdentityUtils.validateName(name));
        }
    }

    @Test
    public void idCardsNeedTheFormARealBirthDateAndTheCheckCharacter() {
        // The second number's 29 February 2000 is a real date, because 2000 is divisible by 400
        // and so is a leap year.
        for (String card : new String[]{"11010519491231002X", "510108200002294560"}) {
            assertTrue(card, IdentityUtils.validateIDCard(card));
        }
        // The same birth date as the valid 2000 case, but in 1999, has no 29 February; a birth
        // year of 3000 lies in the future.
        String[] wrong = {
                "110105194912310021", // check character
                "11010519491231002x", // lower-case check character
                "510108199902294560", // 29 February of a common year
                "510108300001014561", // not born yet
                "1101051949123100",   // too short
                "11010519491231002XX"};
        for (String card : wrong) {
            assertFalse(card, IdentityUtils.validateIDCard(card));
        }
    }
}
