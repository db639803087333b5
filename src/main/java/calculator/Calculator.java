/*
 * Holds named formulas and one rule string. calculate parses the rule with a Parser. Each
 * identifier the parser meets calls valueOf, which parses that name's formula with a new Parser
 * sharing the set of names being evaluated, so names can nest to any depth. Every error thrown
 * below is a RuntimeException, so calculate catches each one.
 */
package calculator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Evaluates a rule (setDynamicRule) over named values (addExpression). For example, with
 * "price = 10" and "qty = 3" added, the rule "price * qty + 1" gives 31. A rule that names an
 * unknown value, divides by zero or cannot be parsed gives NaN.
 */
public class Calculator {
    private final Map<String, Expression> expressions = new HashMap<>();
    private String dynamicRule = "";

    /**
     * A later definition of the same name replaces the earlier one.
     */
    public void addExpression(Expression expression) {
        expressions.put(expression.getName(), expression);
    }

    public void setDynamicRule(String dynamicRule) {
        this.dynamicRule = dynamicRule == null ? "" : dynamicRule;
    }

    public double calculate() {
        try {
            // Uses a fresh set on each call. valueOf removes a name only after it parses
            // successfully, so names left behind by a failed run do not carry over.
            return new Parser(dynamicRule, new HashSet<String>()).parse();
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private double valueOf(String name, Set<String> evaluating) {
        Expression expression = expressions.get(name);
        // A name defined through itself, directly or not, has no value.
        if (expression == null || !evaluating.add(name)) {
            throw new IllegalArgumentException("No value for " + name);
        }
        double value = new Parser(expression.getFormula(), evaluating).parse();
        // Removed after use so the same name can appear again in one rule, as in "qty * qty".
        evaluating.remove(name);
        return value;
    }

    /**
     * Recursive descent: sum of terms, term of factors, factor of a signed power.
     */
    private class Parser {
        private final String text;
        private final Set<String> evaluating;
        /**
         * Index of the next unread character. Every helper moves it forward and none moves it
         * back.
         */
        private int pos;

        Parser(String text, Set<String> evaluating) {
            this.text = text;
            this.evaluating = evaluating;
        }

        double parse() {
            double value = parseSum();
            skipSpaces();
            // Text the grammar could not consume is rejected, not ignored. For example, "2 3"
            // reads 2 and then fails at '3'.
            if (pos < text.length()) {
                throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' at " + pos);
            }
            return value;
        }

        private double parseSum() {
            double value = parseTerm();
            while (true) {
                if (eat('+')) {
                    value += parseTerm();
                } else if (eat('-')) {
                    value -= parseTerm();
                } else {
                    return value;
                }
            }
        }

        private double parseTerm() {
            double value = parseFactor();
            while (true) {
                if (eat('*')) {
                    value *= parseFactor();
                } else if (eat('/')) {
                    double divisor = parseFactor();
                    // Checked explicitly because double division by zero would otherwise give
                    // Infinity or NaN without throwing.
                    if (divisor == 0) {
                        throw new ArithmeticException("Division by zero");
                    }
                    value /= divisor;
                } else {
                    return value;
                }
            }
        }

        /**
         * A leading sign applies to the whole power, so "-2^2" gives -4. The right side of '^' is
         * parsed with parseFactor, so it groups to the right ("2^3^2" = 2^9 = 512) and accepts a
         * sign ("2^-1" = 0.5).
         */
        private double parseFactor() {
            if (eat('+')) {
                return parseFactor();
            }
            if (eat('-')) {
                return -parseFactor();
            }
            double value = parsePrimary();
            if (eat('^')) {
                value = Math.pow(value, parseFactor());
            }
            return value;
        }

        private double parsePrimary() {
            skipSpaces();
            if (eat('(')) {
                double value = parseSum();
                if (!eat(')')) {
                    throw new IllegalArgumentException("Missing ')' at " + pos);
                }
                return value;
            }
            int start = pos;
            // Digits and dots are collected together and left to Double.parseDouble, so "1.2.3" or
            // a lone "." throws NumberFormatException.
            if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                // An exponent, as Double.toString writes large values: 1.0E7, 2.5E-4
                if (pos < text.length() && (text.charAt(pos) == 'E' || text.charAt(pos) == 'e')) {
                    pos++;
                    if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                        pos++;
                    }
                    while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                        pos++;
                    }
                }
                return Double.parseDouble(text.substring(start, pos));
            }
            // A leading digit has already been taken as a number, so "2x" reads 2 and then fails
            // at 'x'.
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("Expected a value at " + pos);
            }
            return valueOf(text.substring(start, pos), evaluating);
        }

        /**
         * Skips whitespace before testing, so spaces are allowed around any operator or
         * parenthesis.
         */
        private boolean eat(char c) {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
