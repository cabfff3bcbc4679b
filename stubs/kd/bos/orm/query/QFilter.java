// Stand-in for the platform's query filter: property, compare operator and value, with and(...)/or(...)
// applied left to right. The in-memory ORM tests it on a row through test().
package kd.bos.orm.query;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> nests = new ArrayList<>();
    private final List<Boolean> nestIsAnd = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(Boolean.TRUE);
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(filter);
        nestIsAnd.add(Boolean.FALSE);
        return this;
    }

    /** This filter's property and those of every filter joined to it. */
    public List<String> getProperties() {
        List<String> properties = new ArrayList<>();
        properties.add(property);
        for (QFilter nest : nests) {
            properties.addAll(nest.getProperties());
        }
        return properties;
    }

    /** Tests this filter on a row, reading each property's value through values. */
    public boolean test(Function<String, Object> values) {
        boolean result = testSelf(values.apply(property));
        for (int i = 0; i < nests.size(); i++) {
            result = nestIsAnd.get(i) ? result && nests.get(i).test(values) : result || nests.get(i).test(values);
        }
        return result;
    }

    private boolean testSelf(Object actual) {
        switch (cp) {
            case "=":
                return same(actual, value);
            case "!=":
            case "<>":
                return !same(actual, value);
            case ">":
                return compare(actual, value) > 0;
            case ">=":
                return compare(actual, value) >= 0;
            case "<":
                return actual != null && compare(actual, value) < 0;
            case "<=":
                return actual != null && compare(actual, value) <= 0;
            case "like":
                return actual != null && value != null && like(String.valueOf(actual), String.valueOf(value));
            case "in":
                for (Object candidate : values(value)) {
                    if (same(actual, candidate)) {
                        return true;
                    }
                }
                return false;
            case "is null":
                return actual == null;
            default:
                // Operators the platform's QFilter also accepts, such as "not in" and "is not
                // null", end in this exception in this stub.
                throw new IllegalArgumentException("unsupported compare operator: " + cp);
        }
    }

    private static Collection<?> values(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        return value == null ? new ArrayList<>() : Arrays.asList(value);
    }

    private static boolean like(String text, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return text.matches(regex.toString());
    }

    /** Equality of a stored value and a filter value: references by id, numbers as numbers. */
    public static boolean same(Object actual, Object expected) {
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        if (actual == null || expected == null) {
            return actual == null && expected == null;
        }
        if (actual instanceof Number || expected instanceof Number) {
            BigDecimal a = DynamicObject.toBigDecimal(actual);
            BigDecimal b = DynamicObject.toBigDecimal(expected);
            return a != null && b != null && a.compareTo(b) == 0;
        }
        if (actual instanceof Date || expected instanceof Date) {
            Date a = DynamicObject.toDate(actual);
            Date b = DynamicObject.toDate(expected);
            return a != null && a.equals(b);
        }
        return actual.toString().equals(expected.toString());
    }

    /** Order of two values: numbers as numbers, dates as dates, else as text; null first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object actual, Object expected) {
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        if (actual == null || expected == null) {
            return actual == null ? (expected == null ? 0 : -1) : 1;
        }
        if (actual instanceof Number || expected instanceof Number) {
            BigDecimal a = DynamicObject.toBigDecimal(actual);
            BigDecimal b = DynamicObject.toBigDecimal(expected);
            if (a != null && b != null) {
                return a.compareTo(b);
            }
        }
        if (actual instanceof Date || expected instanceof Date) {
            Date a = DynamicObject.toDate(actual);
            Date b = DynamicObject.toDate(expected);
            if (a != null && b != null) {
                return a.compareTo(b);
            }
        }
        if (actual instanceof Comparable && actual.getClass() == expected.getClass()) {
            return ((Comparable) actual).compareTo(expected);
        }
        return actual.toString().compareTo(expected.toString());
    }
}
