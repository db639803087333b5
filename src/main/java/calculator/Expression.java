package calculator;

/**
 * One definition "name = formula" given to a Calculator, e.g. "amount = 12.5". The formula may use
 * numbers, the names of other definitions, + - * / ^ and parentheses.
 */
public class Expression {
    private final String name;
    private final String formula;

    public Expression(String definition) {
        int equals = definition.indexOf('=');
        if (equals < 0) {
            throw new IllegalArgumentException("No '=' in definition: " + definition);
        }
        this.name = definition.substring(0, equals).trim();
        this.formula = definition.substring(equals + 1).trim();
        if (name.isEmpty()) {
            throw new IllegalArgumentException("No name in definition: " + definition);
        }
    }

    public String getName() {
        return name;
    }

    public String getFormula() {
        return formula;
    }
}
