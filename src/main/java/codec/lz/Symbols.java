package codec.lz;

import java.util.Arrays;

/**
 * Tables of the encoding modes: 0 upper, 1 lower, 2 digit (4-bit codes), 3 mixed, 4 punctuation.
 */
final class Symbols {
  static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

  /**
   * Cheapest way from one mode to another, per [from][to]: the high half-word holds the number of
   * bits, the low half-word the bits themselves.
   */
  static final int[][] TRANSITIONS = {
      {
          0,
          (5 << 16) + 28,              // UPPER -> LOWER
          (5 << 16) + 30,              // UPPER -> DIGIT
          (5 << 16) + 29,              // UPPER -> MIXED
          (10 << 16) + (29 << 5) + 30, // UPPER -> MIXED -> PUNCT
      },
      {
          (9 << 16) + (30 << 4) + 14,  // LOWER -> DIGIT -> UPPER
          0,
          (5 << 16) + 30,              // LOWER -> DIGIT
          (5 << 16) + 29,              // LOWER -> MIXED
          (10 << 16) + (29 << 5) + 30, // LOWER -> MIXED -> PUNCT
      },
      {
          (4 << 16) + 14,              // DIGIT -> UPPER
          (9 << 16) + (14 << 5) + 28,  // DIGIT -> UPPER -> LOWER
          0,
          (9 << 16) + (14 << 5) + 29,  // DIGIT -> UPPER -> MIXED
          (14 << 16) + (14 << 10) + (29 << 5) + 30, // DIGIT -> UPPER -> MIXED -> PUNCT
      },
      {
          (5 << 16) + 29,              // MIXED -> UPPER
          (5 << 16) + 28,              // MIXED -> LOWER
          (10 << 16) + (29 << 5) + 30, // MIXED -> UPPER -> DIGIT
          0,
          (5 << 16) + 30,              // MIXED -> PUNCT
      },
      {
          (5 << 16) + 31,              // PUNCT -> UPPER
          (10 << 16) + (31 << 5) + 28, // PUNCT -> UPPER -> LOWER
          (10 << 16) + (31 << 5) + 30, // PUNCT -> UPPER -> DIGIT
          (10 << 16) + (31 << 5) + 29, // PUNCT -> UPPER -> MIXED
          0,
      },
  };

  /**
   * Shift codes per [current mode][mode shifted to] for one following value; -1 where no shift
   * exists.
   */
  static final int[][] LITERAL_CODES = new int[6][6];

  static {
    for (int[] table : LITERAL_CODES) {
      Arrays.fill(table, -1);
    }
    LITERAL_CODES[0][4] = 0;
    LITERAL_CODES[1][4] = 0;
    LITERAL_CODES[1][0] = 28;
    LITERAL_CODES[3][4] = 0;
    LITERAL_CODES[2][4] = 0;
    LITERAL_CODES[2][0] = 15;
  }

  private Symbols() {
  }
}
