package com.zenvevia.Holder;

import java.util.Random;

/**
 * The question of the parents' gate and its expected answer.
 */
public class HoldParentRandomAsc {

    private static final Random random = new Random();

    private String asc;
    private String answer;

    public HoldParentRandomAsc(String asc, String answer) {
        this.asc = asc;
        this.answer = answer;
    }

    /**
     * A sum of two numbers from 11 to 49, e.g. "23 + 38 = ?" with the answer "61".
     */
    public static HoldParentRandomAsc getAscRandom() {
        int first = 11 + random.nextInt(39);
        int second = 11 + random.nextInt(39);
        return new HoldParentRandomAsc(first + " + " + second + " = ?", String.valueOf(first + second));
    }

    public String getAsc() {
        return asc;
    }

    /**
     * Written with the digits 0-9.
     */
    public String getAnswer() {
        return answer;
    }
}
